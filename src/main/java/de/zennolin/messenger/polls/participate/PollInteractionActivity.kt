/*
 * Top-bar activity with Slidr turned off and the default theme's style applied.
 */
package de.zennolin.messenger.polls.participate

import de.zennolin.messenger.activities.TopBarActivity

class PollInteractionActivity : TopBarActivity() {
    override fun isSlidrEnabled() = false

    override fun getThemeResId() = getDefaultTheme().defaultStyle
}
