/*
 * Maps the five overridable DefaultTheme style getters to this theme's resources. Each base alias
 * reads an open getter on every access, so values like sliderStyleQuinary follow these overrides
 * with no extra code.
 */
package de.weldetia.zennolin.customs.theme

import androidx.annotation.StyleRes
import de.weldetia.zennolin.R

class KiksChatTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_kiks

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_kiks

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_kiks

    @get:StyleRes
    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SplashScreen_kiks

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_kiks }
}
