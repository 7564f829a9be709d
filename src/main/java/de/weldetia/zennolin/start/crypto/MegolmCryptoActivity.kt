/*
 * Hosts the megolm crypto step of the start flow. Its menu offers an info action that shows an
 * encryption explanation in a WebViewFragment. cancelAndFinish ends the screen with
 * RESULT_CANCELED. Navigation shows only when the app bar has an icon, and saving state clears the
 * global back interception.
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
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.ui_models.AppBarModel

class MegolmCryptoActivity : StartBaseActivity() {

    /**
     * The calling screen gets RESULT_CANCELED with no data Intent.
     */
    fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_megolm_registration, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_info) {
            // A failure while loading the raw resource or showing the fragment is logged and
            // returns false.
            return try {
                val title = App.context.getString(R.string.encryption_info_fragment_title)
                val content = ResourceUtils.loadThemedRawResource(this, R.raw.encryption)
                showFragment(WebViewFragment.newInstance(title, content, true))
                true
            } catch (ex: Exception) {
                logError("Failed to start encryption info fragment", ex)
                false
            }
        }
        // Every other item id goes unhandled.
        return false
    }

    override fun configureAppBar(appBarModel: AppBarModel) {
        super.configureAppBar(appBarModel)
        // An icon resource id above zero means an icon is set; zero hides navigation.
        appBarModel.navigationVisible = appBarModel.getNavigationIcon() > 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reset the back press interception.
        App.backInterceptionEnabled = false
    }
}
