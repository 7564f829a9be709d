package de.weldetia.zennolin.controller.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.zennolin.messenger.preferences.security.pin_code.LockScreenFragment
import de.zennolin.messenger.settings.Settings
import java.lang.ref.WeakReference

/**
 * Enforces the company setting that a PIN is required: while no PIN is set, a dialog asks the
 * user to set one and its button opens the PIN creation screen.
 */
class CompanySettingPINDialog(private val activity: Activity?) {

    /**
     * Checks the PIN setting again. Returns true when a PIN is set (an open dialog is then closed);
     * otherwise shows the dialog, if an activity is at hand and it is not open yet, and returns
     * false.
     */
    fun refresh(): Boolean {
        if (Settings.getInstance().privacySettings.pinEnabled) {
            currentDialog()?.dismiss()
            return true
        }
        val activity = activity ?: return false
        if (!isDialogOpen()) {
            val dialog = SettingDialogBuilder(
                activity,
                R.drawable.ic_lock,
                R.string.company_setting_pin_title,
                R.string.company_setting_pin_message
            )
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    (activity as? BaseActivityInterface)?.launchFragmentFromBundle(
                        LockScreenFragment.createBundle(mode = LockScreenFragment.Mode.CREATE_PIN)
                    )
                }
                .show()
            dialogRef = WeakReference(dialog)
        }
        return false
    }

    companion object {
        private var dialogRef: WeakReference<AlertDialog>? = null

        /** The dialog shown last, while it is still referenced. */
        @JvmStatic
        fun currentDialog(): AlertDialog? = dialogRef?.get()

        @JvmStatic
        fun isDialogOpen(): Boolean = currentDialog()?.isShowing == true
    }
}
