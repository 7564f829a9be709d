package de.weldetia.zennolin.start.megolm_login.common.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.start.megolm_login.another_device.dialogs.MegolmAuthRequestedDialog
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.user.Location
import de.zennolin.messenger.zennolin_emojis.EmojisDialog
import java.util.Date

/**
 * Provides dialogs used by the multiple steps of Megolm Login
 */
object MegolmLoginDialogProvider {
    // region General Error Dialogs

    /**
     * Shows a dialog with an error info about the authentication request
     *
     * @param context the active and valid context
     * @param onDismissed is invoked when the dialog is closed (dismissed) or
     *                    the positive button is clicked
     */
    fun showAuthRequestedError(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        // The positive button has no listener of its own. An AlertDialog button click dismisses
        // the dialog, so onDismissed is the single callback for the button, back press and outside
        // touch. When onDismissed is null, closing has no side effect.
        context.createAlertDialogBuilder()
            .setIcon(R.drawable.ic_attention_circle)
            .setTitle(R.string.megolm_login_auth_requested_error_title)
            .setMessage(R.string.megolm_login_auth_requested_error_message)
            .setPositiveButton(R.string.alright, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Shows a dialog with an error info about the key synchronization
     *
     * @param context the active and valid context
     * @param onDismissed is invoked when the dialog is closed (dismissed) or
     *                    the positive button is clicked
     */
    fun showKeySyncError(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        // Same closing rule as the auth-request error. The button only dismisses, and onDismissed
        // covers every way of closing.
        context.createAlertDialogBuilder()
            .setIcon(R.drawable.ic_attention_circle)
            .setTitle(R.string.megolm_login_key_sync_error_title)
            .setMessage(R.string.megolm_login_key_sync_error_message)
            .setPositiveButton(R.string.alright, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    // endregion


    // region Pre-Authentication

    /**
     * Creates a dialog where the user is asked to accept or decline an
     * authentication request.
     *
     * @param context the active and valid context
     * @param onAccepted is invoked when the accept-button is clicked
     * @param onDeclined is invoked when the decline-button is clicked
     *
     * @return the newly created dialog
     */
    fun createAuthRequestedDialog(
        context: Context,
        onAccepted: () -> Unit,
        onDeclined: () -> Unit
    ): AlertDialog {
        // This variant has no device details. Use createAuthRequestedDialogForDevice when name, IP
        // address or location should be shown.
        return MegolmAuthRequestedDialog(onAccepted, onDeclined).createDialog(context)
    }

    /**
     * Creates a dialog where the user is asked to authorize the device from
     * which the login request was created.
     *
     * @param context the active and valid context
     * @param device the device from which the login request was created
     * @param location the location from which the device logged in, if known
     * @param onAccepted is invoked when the accept-button is clicked
     * @param onDeclined is invoked when the decline-button is clicked
     *
     * @return the newly created dialog
     */
    fun createAuthRequestedDialogForDevice(
        context: Context,
        device: IActiveDevice,
        location: Location? = null,
        onAccepted: () -> Unit,
        onDeclined: () -> Unit
    ): AlertDialog {
        // A device without a last-login time shows the moment this dialog is built, so the
        // map-loader dialog always gets a non-null date.
        return MegolmAuthRequestedDialog(onAccepted, onDeclined).createDialogWithMapLoader(
            context,
            device.getDeviceName(),
            device.getIpAddress(),
            location,
            device.getLastLogin() ?: Date()
        )
    }
    // endregion


    // region Email Sent
    /**
     * Creates an information Dialog with the information that an email was sent
     * to the given mail address.
     *
     * @param context the active and valid context
     * @param email the recipient of the email
     * @param onNegativeClicked is called when the negative-button was clicked
     *
     * @return the newly created dialog
     */
    fun showEmailSentDialog(context: Context, email: String, onNegativeClicked: DialogInterface.OnClickListener): AlertDialog {
        // The dialog is shown here, not only created, and the returned instance is already
        // visible. The email is put into the format string before toStyledText runs, so the
        // styling applies to the text with the address included. Only the negative button reports
        // back. Close just dismisses and gives the caller no callback.
        return context
            .createAlertDialogBuilder()
            .setMessage(context.getString(R.string.megolm_email_sent_success, email).toSpannedFromHtml())
            .setTitle(R.string.megolm_email_sent)
            .setPositiveButton(R.string.close, null)
            .setNegativeButton(R.string.megolm_back_to_login, onNegativeClicked)
            .show()
    }
    // endregion


    // region Emoji Dialog
    /**
     * Creates a dialog where the user has to aprove the given emoji signature.
     *
     * This is used when an already logged-in device has to authorize another device
     * that wants to login.
     *
     * @param context the active and valid context
     * @param base64Chars the signatures to verify for secure transfer and aprove
     * @param onAccept the action to be invoked when the accept-button was clicked
     * @param onDecline the action to be invoked when the decline-button was clicked
     *
     * @return the newly created dialog
     */
    fun createAuthorizedDeviceEmojiDialog(
        context: Context,
        base64Chars: String,
        onAccept: () -> Unit,
        onDecline: () -> Unit
    ): EmojisDialog {
        // The returned dialog is already visible because show() is called before returning. Accept
        // and decline are passed by name to match the constructor's parameters.
        return EmojisDialog.MegolmEmojiAuthorizedDeviceDialog(
            context,
            base64Chars,
            onAccept = onAccept,
            onDecline = onDecline
        ).show()
    }

    /**
     * Creates a dialog where the user can verify that the received emojis match
     * with the on of the logged-in device that aproves teh self-created request.
     *
     * This is used when an unlogged-in device wants to login to an already existing
     * account.
     *
     * @param context the active and valid context
     * @param fingerprintBase64 the signatures to verify for secure transfer and aprove
     * @param onResend the action to be invoked with the dialog when resending is requested
     * @param onCancel the action to be invoked when the dialog is cancelled
     *
     * @return the newly created dialog
     */
    fun createNewDeviceEmojiDialog(
        context: Context,
        fingerprintBase64: String,
        onResend: (EmojisDialog.MegolmEmojiNewDeviceDialog) -> Unit,
        onCancel: () -> Unit
    ): EmojisDialog {
        // The resend callback receives the dialog itself, so the caller can act on the visible
        // instance without keeping its own reference. The dialog is already shown when it is
        // returned.
        return EmojisDialog.MegolmEmojiNewDeviceDialog(context, fingerprintBase64, onResend, onCancel).show()
    }

    // endregion


    // region QR Code Scan Error Dialog
    /**
     * Creates a dialog with an error info, that the QR-code is not proper pattern
     *
     * @param context the active and valid context
     * @param onDismissed is invoked when the dialog is closed (dismissed) or the
     * positive button is clicked
     */
    fun showQrCodeError(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        // The positive label is shared with the other QR dialogs. Its click only dismisses, so any
        // follow-up belongs in onDismissed.
        context.createAlertDialogBuilder()
            .setIcon(R.drawable.ic_qr_scan_error)
            .setTitle(R.string.qr_code_scan_not_possible)
            .setMessage(R.string.qr_code_code_message_error)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Creates a dialog with an error info, that scan QR code is not possible
     *
     * @param context the active and valid context
     * @param onDismissed is invoked when the dialog is closed (dismissed) or the
     * positive button is clicked
     */
    fun showQrScanNotPossible(context: Context, onDismissed: DialogInterface.OnDismissListener? = null) {
        // Same icon, title and button as the QR pattern error. Only the message differs, so
        // changing a shared string affects both dialogs.
        context.createAlertDialogBuilder()
            .setIcon(R.drawable.ic_qr_scan_error)
            .setTitle(R.string.qr_code_scan_not_possible)
            .setMessage(R.string.qr_code_scan_not_possible_message_error)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .setOnDismissListener(onDismissed)
            .show()
    }

    /**
     * Creates a dialog with an error info, that scan QR code is not possible
     * for LDAP accounts. Clicking the positive button or dismissing the dialog
     * invokes [AppCompatActivity.U3] on the given activity.
     *
     * @param activity the active and valid activity
     */
    fun showLdapScanError(activity: AppCompatActivity) {
        // The positive button only dismisses, and the dismiss listener calls U3, so every way of
        // closing the dialog reaches it, including back press and touching outside.
        activity.createAlertDialogBuilder()
            .setIcon(R.drawable.ic_qr_scan_error)
            .setTitle(R.string.qr_code_scan_not_possible)
            .setMessage(R.string.qr_code_scan_not_possible_message_ldap)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .setOnDismissListener { di -> activity.U3() }
            .show()
    }

    /**
     * Shows a dialog with the info that the QR code was scanned successfully
     *
     * @param context the active and valid context
     */
    fun showQrScanSuccess(context: Context) {
        // No dismiss listener is set, so the caller is not told when this dialog closes and cannot
        // chain a step after it.
        context.createAlertDialogBuilder()
            .setIcon(R.drawable.ic_qr_scan_success)
            .setTitle(R.string.qr_code_scan_success)
            .setMessage(R.string.qr_code_scan_success_message)
            .setPositiveButton(R.string.qr_code_scan_not_possible_pos_button, null)
            .show()
    }
    // endregion


    // region Unknown Login-Request

    /**
     * Creates an information Dialog with that informs the user about login-requests
     * that are not known
     *
     * @param context the active and valid context
     *
     * @return the newly created dialog
     */
    fun createUnknownLoginDialog(context: Context): AlertDialog {
        // A custom layout is set in addition to the message, so both appear in the dialog. The
        // dialog is shown before returning, and the positive button only dismisses.
        return context
            .createAlertDialogBuilder()
            .setTitle(R.string.megolm_unknown_login_dialog_title)
            .setMessage(R.string.megolm_unknown_login_dialog_message)
            .setView(R.layout.dialog_unknown_login)
            .setPositiveButton(R.string.megolm_unknown_login_dialog_positive_button, null)
            .show()
    }

    // endregion
}
