/*
 * Start activity that hosts the key update flow with isSlidrEnabled turned off, adds no menu items
 * and reports every menu selection as unhandled.
 */
package de.weldetia.zennolin.start.crypto.key_update

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import de.weldetia.zennolin.start.common.StartBaseActivity

class CryptoKeyUpdateActivity : StartBaseActivity() {
    override fun isSlidrEnabled(): Boolean = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }
}
