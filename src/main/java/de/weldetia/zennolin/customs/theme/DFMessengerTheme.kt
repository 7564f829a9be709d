/*
 * Overrides the five DefaultTheme style getters with this theme's resources. Aliases such as
 * noActionBarStyleSecondary and transparentBarStyle read the open getters, so they resolve here,
 * while appBarOverlayStyle keeps the base value.
 */
package de.weldetia.zennolin.customs.theme

import de.weldetia.zennolin.R

class DFMessengerTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_DFMessenger

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_DFMessenger

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_DFMessenger

    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_DFMessenger

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_DFMessenger }

}
