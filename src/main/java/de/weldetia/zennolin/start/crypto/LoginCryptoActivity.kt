/*
 * Hosts the crypto steps of the start flow on top of StartBaseActivity. It adds the registration
 * menu, whose info item opens a web view with themed encryption text, and it shows the back icon
 * only when fragments are on the back stack.
 */
package de.weldetia.zennolin.start.crypto

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import de.weldetia.zennolin.R
import de.weldetia.zennolin.fragments.WebViewFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.start.common.StartBaseActivity
import de.weldetia.zennolin.utils.ResourceUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.ui_models.AppBarModel

class LoginCryptoActivity : StartBaseActivity() {

    fun cancelAndFinish(){
        // Reports a cancelled result without data to the launching caller before finishing.
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // An exception from loading the raw resource or launching the fragment is logged, and
            // the item is then reported as not handled.
            R.id.action_info -> try {
                launchFragmentFromBundle(
                    WebViewFragment.buildStringBundle(
                        App.context.getString(R.string.encryption_info_fragment_title),
                        ResourceUtils.loadThemedRawResource(this, R.raw.encryption),
                        true
                    )
                )
                return true
            } catch (e: Exception) {
                logErrorWithException("Failed to start encryption info fragment", e)
                return false
            }
        }
        // Any other menu item id falls through as not handled.
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_registration, menu)
    }

    override fun setAppBarModel(appBarModel: AppBarModel) {
        super.setAppBarModel(appBarModel)
        // With a back stack count of 0 the nav icon is disabled, and with 1 or more it is enabled.
        appBarModel.setNavIconEnabled(appBarModel.backstackCount > 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears the foreground flag after the base class has saved its state.
        App.appInForeground = false
    }
}
