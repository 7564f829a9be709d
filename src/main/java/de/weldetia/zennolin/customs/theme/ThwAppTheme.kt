/*
 * Overrides DefaultTheme's five open style getters with this theme's resources, which the base
 * class's forwarding aliases then return.
 */
package de.weldetia.zennolin.customs.theme

import de.weldetia.zennolin.R

class ThwAppTheme : DefaultTheme() {
    override val noActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBar_THWApp

    override val transparentActionBarStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_THWApp

    override val noActionBarSliderStyle: Int
        get() = R.style.SCAppTheme_DayNight_NoActionBarSlider_THWApp

    /**
     * Returns the same resource as transparentActionBarStyle, so the splash screen uses this
     * theme's transparent action bar style.
     */
    override val splashScreenStyle: Int
        get() = R.style.SCAppTheme_DayNight_TransparentActionBar_THWApp

    override val nightStyle: Int
        get() { return R.style.SCAppTheme_Night_THWApp }

}
