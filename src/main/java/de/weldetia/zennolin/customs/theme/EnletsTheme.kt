/*
 * Supplies this theme's resources for the five open DefaultTheme style getters, while
 * appBarOverlayStyle stays at the base value. The non-open aliases in DefaultTheme pick up these
 * overrides because they read the open getters.
 */
package de.weldetia.zennolin.customs.theme

import androidx.annotation.StyleRes
import de.weldetia.zennolin.R

class EnletsTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_enlets

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_enlets

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_enlets

    @get:StyleRes
    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_enlets

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_enlets }
}
