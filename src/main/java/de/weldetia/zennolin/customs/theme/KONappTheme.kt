/*
 * Overrides the no-action-bar, transparent, slider, splash and night getters of DefaultTheme with
 * this theme's resources. The base class's forwarding aliases, such as defaultStyle, then return
 * these values without further overrides.
 */
package de.weldetia.zennolin.customs.theme

import androidx.annotation.StyleRes
import de.weldetia.zennolin.R

class KONappTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_KonApp

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_KonApp

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_KonApp

    @get:StyleRes
    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_KonApp

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_KonApp }
}
