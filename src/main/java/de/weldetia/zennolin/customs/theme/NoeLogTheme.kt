/*
 * Replaces the five open DefaultTheme style getters with this theme's resources. Aliases in
 * DefaultTheme, such as noActionBarStyleAlt and sliderStyleSenary, forward to these overrides on
 * every read.
 */
package de.weldetia.zennolin.customs.theme

import de.weldetia.zennolin.R

class NoeLogTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_noelog

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_noelog

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_noelog

    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_noelog

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_noelog }
}
