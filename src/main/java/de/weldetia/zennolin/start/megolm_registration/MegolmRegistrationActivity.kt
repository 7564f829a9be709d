/*
 * Hosts the registration screens, adjusts the inherited app bar and adds an info menu that opens
 * the bundled registration info resource.
 */
package de.weldetia.zennolin.start.megolm_registration

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import de.weldetia.zennolin.R
import de.weldetia.zennolin.start.common.StartBaseActivity
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.ui_models.AppBarModel
import de.zennolin.messenger.utils.MediaUtils

class MegolmRegistrationActivity : StartBaseActivity() {

    override fun setupAppBar(appBarModel: AppBarModel) {
        super.setupAppBar(appBarModel)
        // The navigation icon shows only when a positive resource id is set, and zero or less
        // hides it.
        appBarModel.isNavigationIconVisible = appBarModel.navigationIcon > 0
    }

    override fun createMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_megolm_registration, menu)
    }

    override fun onMenuItemClicked(menuItem: MenuItem): Boolean {
        // Returns true only for the info item, marking it handled, and false for any other item,
        // reporting it unhandled.
        return when (menuItem.itemId) {
            R.id.action_info -> {
                MediaUtils.openFile(
                    fileProvider = RawResourceFileProvider(R.raw.registration_info),
                    context = this@MegolmRegistrationActivity,
                    title = getString(R.string.info)
                )
                true
            }

            else -> false
        }
    }
}
