/*
 * Gives DefaultTheme's five open style getters this theme's resources, while
 * bottomSheetDialogStyle, nightAppBarOverlayStyle and appBarOverlayStyle keep the shared base
 * values.
 */
package de.weldetia.zennolin.customs.theme

import de.weldetia.zennolin.R

class NimesTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_Nimes

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_Nimes

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_Nimes

    /**
     * Set separately from noActionBarStyle, since DefaultTheme does not derive the splash style
     * from it.
     */
    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_Nimes

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_Nimes }
}
