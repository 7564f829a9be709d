/*
 * A top-bar screen titled by pinTitle whose header is always off.
 */
package de.zennolin.messenger.activities

class PinActivity : TopBarActivity() {

    override fun getTitleResId(): Int {
        return getTitleResources().pinTitle()
    }

    override fun isHeaderEnabled(): Boolean {
        return false
    }

}
