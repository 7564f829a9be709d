/*
 * Supplies this theme's style resources by overriding five DefaultTheme getters. The non-open
 * aliases in the base class, such as defaultStyle or sliderStyleAlt, read these overrides and so
 * follow them.
 */
package de.weldetia.zennolin.customs.theme

import de.weldetia.zennolin.R

class CDUDirectTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_CDUDirect

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_CDUDirect

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_CDUDirect

    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_CDUDirect

    override val nightStyle: Int
        get() = R.style.SCAppTheme_Night_CDUDirect
}
