/*
 * Shows an alert dialog about a failed sign-in through another device, in one of two variants
 * picked by isUnknownLogin: an unknown device or a failed attempt. The flag chooses the title,
 * message, button labels and the numbered list shown in the custom view. Only in the
 * unknown-device variant does the positive button open AccountPreferenceFragment inside
 * TopBarActivity.
 */
package de.weldetia.zennolin.start.megolm_login.another_device.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.UiThread
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.MegolmAnotherDeviceAuthFailedBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.zennolin.messenger.preferences.account.AccountPreferenceFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.zennolin.messenger.activities.TopBarActivity

class MegolmAnotherDeviceAuthErrorDialog(
    private val isUnknownLogin: Boolean = true,
) {
    /**
     * Each show call replaces it with the newest inflation; reading it before any show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MegolmAnotherDeviceAuthFailedBinding

    // Falls back to the app's current activity when the context itself is no BaseActivityInterface
    private fun findBaseActivity(context: Context): BaseActivityInterface? =
        if (context is BaseActivityInterface) context else (App.getCurrentActivity() as? BaseActivityInterface)

    private fun onPositiveClick(context: Context, dialogInterface: DialogInterface, which: Int){
        // In the failed variant the click does nothing beyond the dialog's own handling.
        if(isUnknownLogin){
            // If neither the context nor the current activity is a BaseActivityInterface, the ?.
            // call skips navigation without error.
            findBaseActivity(context)?.startActivityWithFragment(
                TopBarActivity::class.java,
                AccountPreferenceFragment::class.java
            )
        }
    }

    @UiThread
    fun show(context: Context) {
        val binding = MegolmAnotherDeviceAuthFailedBinding.inflate(LayoutInflater.from(context))
        binding.numberedListView.setArrayResource(
            if (isUnknownLogin) {
                R.array.megolm_another_device_emoji_unknown_device
            } else {
                R.array.megolm_another_device_emoji_failed
            }
        )
        this.binding = binding

        // The positive lambda captures the same context used to show the dialog, which
        // onPositiveClick needs for its lookup; the negative button gets no listener.
        context.createAlertDialogBuilder()
            .setTitle(
                if (isUnknownLogin) R.string.megolm_another_device_unknown_device_dialog_title
                else R.string.megolm_another_device_failed_dialog_title
            )
            .setMessage(
                if (isUnknownLogin) R.string.megolm_another_device_unknown_device_dialog_description
                else R.string.megolm_another_device_failed_dialog_description
            )
            .setView(binding.root)
            .setNegativeButton(
                if (isUnknownLogin) R.string.megolm_another_device_unknown_device_dialog_neg_button
                else R.string.megolm_another_device_failed_dialog_neg_button,
                null
            )
            .setPositiveButton(
                if (isUnknownLogin) R.string.megolm_another_device_unknown_device_dialog_pos_button
                else R.string.megolm_another_device_failed_dialog_pos_button
            ){d, i -> onPositiveClick(context, d, i)}
            .show()
    }
}
