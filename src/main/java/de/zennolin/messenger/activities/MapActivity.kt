/*
 * A TopBarActivity with Slidr turned off and the alternative slider theme.
 */
package de.zennolin.messenger.activities

class MapActivity : TopBarActivity() {

    override fun isSlidrEnabled(): Boolean {
        return false
    }

    override fun getThemeResId() = defaultTheme.sliderStyleAlt
}
