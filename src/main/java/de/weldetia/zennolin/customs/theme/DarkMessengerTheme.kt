/*
 * Swaps in this theme's resources for the five open DefaultTheme style getters. Every other getter
 * either reads one of these or returns a fixed base resource, such as bottomSheetDialogStyle.
 */
package de.weldetia.zennolin.customs.theme

import androidx.annotation.StyleRes
import de.weldetia.zennolin.R

class DarkMessengerTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_darkMessenger

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_darkMessenger

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_darkMessenger

    /**
     * Repeats the StyleRes annotation from the base getter.
     */
    @get:StyleRes
    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_darkMessenger

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_darkMessenger }
}
