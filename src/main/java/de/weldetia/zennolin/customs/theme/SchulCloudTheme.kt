/*
 * Overrides four DefaultTheme style getters with this theme's resources but not splashScreenStyle.
 * The splash screen therefore gets the base resource SCAppTheme_DayNight_NoActionBar rather than
 * this theme's noActionBarStyle.
 */
package de.weldetia.zennolin.customs.theme

import de.weldetia.zennolin.R

class SchulCloudTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_SchulCloud

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_SchulCloud

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_SchulCloud

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_SchulCloud }
    
}
