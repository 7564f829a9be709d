/*
 * Shows the PIN screen in a top-bar activity with isSlidrEnabled turned off and the default
 * theme's defaultStyle.
 */
package de.zennolin.messenger.preferences.security.pin_code

import de.zennolin.messenger.activities.TopBarActivity

class PinActivity : TopBarActivity() {

    override fun isSlidrEnabled(): Boolean = false

    override fun getThemeResId(): Int {
        return getDefaultTheme().defaultStyle
    }
}
