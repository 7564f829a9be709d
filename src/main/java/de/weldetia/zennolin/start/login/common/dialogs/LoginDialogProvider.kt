/*
 * Builds and immediately shows the login flow's alert dialogs from one stateless object. Each
 * function fills a builder from createMaterialAlertDialog or its centered variant with fixed
 * string resources, then calls show. Callers react through the button callbacks or dismiss
 * listeners they pass in. The two build functions return the shown AlertDialog so the caller can
 * still dismiss it. Nothing is kept between calls, so the functions can run in any order.
 */
package de.weldetia.zennolin.start.login.common.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.start.login.another_device.authed_device.LoginMoreInformationFragment

object LoginDialogProvider {

    /**
     * The negative button has a null listener, so it only closes the dialog. onDismiss fires
     * however the dialog closes, including after the positive button has launched the fragment.
     */
    fun buildLoginFailedDialog(
        context: Context,
        onDismiss: (() -> Unit)? = null
    ): AlertDialog {
        return context.createMaterialAlertDialog()
            .setTitle(R.string.login_another_device_failed_dialog_title)
            .setMessage(R.string.login_another_device_failed_dialog_description)
            .setNegativeButton(R.string.login_another_device_failed_dialog_neg_button, null)
            .setPositiveButton(
                R.string.login_another_device_failed_dialog_pos_button
            ) { _, _ ->
                // Fall back to the current activity when the context itself cannot launch fragments
                val bai = (context as? BaseActivityInterface)
                    ?: (App.getCurrentActivity() as? BaseActivityInterface)
                // If neither the context nor the current activity implements
                // BaseActivityInterface, bai is null and the tap only closes the dialog without
                // launching anything.
                bai?.launchFragmentFromBundle(LoginMoreInformationFragment.createCreationBundle())
            }
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }

    /**
     * No dismiss listener is set here, unlike the login-failed dialog, so closing it any way other
     * than its two buttons calls neither onAccepted nor onDeclined.
     */
    fun buildEmailLoginRequestDialog(
        context: Context,
        onAccepted: () -> Unit,
        onDeclined: () -> Unit
    ): AlertDialog {
        return context.createMaterialAlertDialog()
            .setTitle(R.string.email_login_request_dialog_title)
            .setMessage(R.string.email_login_request_dialog_description)
            .setPositiveButton(R.string.email_login_request_dialog_positive) { _, _ -> onAccepted() }
            .setNegativeButton(R.string.email_login_request_dialog_negative) { _, _ -> onDeclined() }
            .show()
    }

    /**
     * The single button has no listener, so onDismissed is the only hook a caller gets. When it is
     * left null, closing the dialog triggers nothing.
     */
    fun showAuthRequestedError(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        context.createMaterialAlertDialogCentered(true)
            .setIcon(R.drawable.ic_error_circle)
            .setTitle(R.string.login_auth_requested_error_title)
            .setMessage(R.string.login_auth_requested_error_message)
            .setPositiveButton(R.string.alright, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Built exactly like showAuthRequestedError, with the same icon and button, and differs only
     * in its title and message resources.
     */
    fun showKeySyncError(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        context.createMaterialAlertDialogCentered(true)
            .setIcon(R.drawable.ic_error_circle)
            .setTitle(R.string.login_key_sync_error_title)
            .setMessage(R.string.login_key_sync_error_message)
            .setPositiveButton(R.string.alright, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Tells that a rejected login request has been processed; onDismissed runs however it closes.
     */
    fun showProcessedDialog(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        // Uses the same centered builder as the two error dialogs above but sets no error icon.
        context.createMaterialAlertDialogCentered(true)
            .setTitle(R.string.login_auth_request_processed_title)
            .setMessage(R.string.login_auth_request_processed_message)
            .setPositiveButton(R.string.alright, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Uses the plain builder and shares its title and button label with showInvalidQrCode; the two
     * differ only in their message.
     */
    fun showQrCodeError(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        context.createMaterialAlertDialog()
            .setTitle(R.string.qr_code_scan_not_possible)
            .setMessage(R.string.qr_code_code_message_error)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    fun showInvalidQrCode(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        context.createMaterialAlertDialog()
            .setTitle(R.string.qr_code_scan_not_possible)
            .setMessage(R.string.qr_code_scan_not_possible_message_invalid_code)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Dismissing by back or an outside tap also reaches finish, not only the button, so every way out
     * of this dialog ends in that call.
     */
    fun showQrScanFailure(activity: AppCompatActivity) {
        // Both the button's click listener and the dismiss listener call finish on the activity,
        // so a button tap reaches finish through each of them.
        activity.createMaterialAlertDialog()
            .setTitle(R.string.qr_code_scan_not_possible)
            .setMessage(R.string.qr_code_scan_not_possible_message)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button) { _, _ ->
                activity.finish()
            }
            .setOnDismissListener { activity.finish() }
            .show()
    }

    /**
     * Returns nothing and sets no dismiss listener, so callers cannot observe when it closes. Its
     * button reuses the label of the scan-failure dialogs.
     */
    fun showQrScanSuccess(context: Context) {
        context.createMaterialAlertDialog()
            .setTitle(R.string.qr_code_scan_success)
            .setMessage(R.string.qr_code_scan_success_message)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .show()
    }
}
