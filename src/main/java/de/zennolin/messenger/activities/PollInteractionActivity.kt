/*
 * A top-bar screen titled by pollInteractionTitle whose header is always disabled.
 */
package de.zennolin.messenger.activities

class PollInteractionActivity : TopBarActivity() {
    override fun getTitleResId(): Int {
        return getTitleResources().pollInteractionTitle()
    }

    override fun isHeaderEnabled(): Boolean {
        return false
    }
}
