/*
 * Hosts the registration fragments. It shows a progress bar with a maximum of 3, which the
 * fragments move through updateProgress. The back icon is enabled only when the back stack is not
 * empty, and an info menu item opens a bundled PDF.
 */
package de.weldetia.zennolin.start.registration

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.start.common.StartBaseActivity
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.ui_models.AppBarModel
import de.zennolin.messenger.utils.MediaUtils

/**
 *  Übernimmt die Container Rolle für alle Registrierungsfragmente.
 */
class RegistrationActivity : StartBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress view is nullable in the binding, so every call on it is skipped when the
        // layout has no such view.
        binding.progress?.visibility = View.VISIBLE
        binding.progress?.max = 3
    }

    fun updateProgress(step: Int) {
        // An unset step hides the bar. Any other value shows it and animates to that step, so step
        // 2 of 3 fills two thirds.
        if (step.isUnsetInt()) {
            binding.progress?.visibility = View.GONE
        } else {
            binding.progress?.visibility = View.VISIBLE
            binding.progress?.setProgress(step, true)
        }
    }

    override fun setAppBarModel(appBarModel: AppBarModel) {
        super.setAppBarModel(appBarModel)
        // On the first screen the back stack count is 0, so the navigation icon stays disabled.
        appBarModel.setNavIconEnabled(appBarModel.backstackCount > 0)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_registration, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for the info item, so other items are passed on for handling
        // elsewhere.
        return if (menuItem.itemId == R.id.action_info) {
            MediaUtils.openPdfWithTitle(
                RawResourceFileProvider(R.raw.registration_info),
                this,
                getString(R.string.info)
            )
            true
        } else {
            false
        }
    }
}
