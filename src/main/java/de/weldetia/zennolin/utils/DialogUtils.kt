/*
 * Builds and shows Material alert dialogs for three cases: too many push registrations, missing
 * notification permission, and stopping a live location share. Button clicks and cancel or dismiss
 * events go through small private helpers, which either close the dialog or forward it to the
 * caller's ActionDelegate. These helpers drop the clicked-button index and pass on only the
 * DialogInterface. Stopping a live location is started on an IO coroutine from the positive
 * button.
 */
package de.weldetia.zennolin.utils

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dialogs.ActionDelegate
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository

/** Description:
 * A collection of util functions or dialogs
 */
object DialogUtils {

    // region action delegate dismiss
    private fun dismissDialog(di: DialogInterface?, i: Int) = di?.dismiss()
    // endregion

    // region action delegate functions
    private fun invokePositiveAction(actionDelegate: ActionDelegate, di: DialogInterface, i: Int) =
        actionDelegate.onPositiveClicked(di)

    /**
     * Like the positive helper, this gives the delegate only the dialog, so the delegate cannot
     * tell which button index was pressed.
     */
    private fun invokeNegativeAction(actionDelegate: ActionDelegate, di: DialogInterface, i: Int) =
        actionDelegate.onNegativeClicked(di)

    /**
     * Both the cancel and dismiss listeners are attached, and cancelling an Android dialog also
     * dismisses it, so a delegate can get onCancel followed by onDismiss for the same dialog.
     */
    private fun invokeCancelAction(actionDelegate: ActionDelegate, di: DialogInterface) =
        actionDelegate.onCancel(di)

    private fun invokeDismissAction(actionDelegate: ActionDelegate, di: DialogInterface) =
        actionDelegate.onDismiss(di)
    // endregion

    private fun stopLiveLocation(model: BaseChatMessageModel, di: DialogInterface, i: Int) {
        // The repository call runs on an IO coroutine, so the click handler returns at once and
        // does not wait for the stop to finish.
        launchIo {
            // The live location is identified only by the message's id.
            LiveLocationRepository.stopLiveLocation(model.messageId)
        }
    }

    /**
     * Purely informational: the single button just closes the dialog, and the caller gets no
     * callback.
     */
    fun showTooManyRegistrationsError(context: Context) {
        context.createMaterialAlertDialog()
            .setTitle(R.string.dialog_fcm_error_too_many_registrations_title)
            .setMessage(R.string.dialog_fcm_error_too_many_registrations_msg)
            .setPositiveButton(R.string.dialog_fcm_error_too_many_registrations_btn_positive) { di, i ->
                dismissDialog(di, i)
            }
            .show()
    }

    /**
     * Shows a dialog to make changes to the notification settings, if permission is not granted
     * by the system.
     *
     * @param context        Context
     * @param actionDelegate to call actions on accept or decline
     */
    fun showNotificationPermissionDialog(context: Context, actionDelegate: ActionDelegate) {
        // The app name is put into the message string, and the result is parsed as HTML so its
        // markup is rendered.
        val string =
            context.getString(R.string.dialog_notification_permission_msg, context.getString(R.string.app_name))
                .toSpannedFromHtml()
        // The formatted text is used as the title, and no separate message is set.
        createMaterialAlertDialogCentered(context, true).setIcon(R.drawable.ic_notification)
            .setTitle(string)
            .setPositiveButton(R.string.dialog_notification_permission_btn_positive) { di, i ->
                invokePositiveAction(
                    actionDelegate,
                    di,
                    i
                )
            }
            .setNegativeButton(R.string.dialog_notification_permission_btn_negative) { di, i ->
                invokeNegativeAction(
                    actionDelegate,
                    di,
                    i
                )
            }
            .setOnCancelListener { di -> invokeCancelAction(actionDelegate, di) }
            .setOnDismissListener { di -> invokeDismissAction(actionDelegate, di) }
            .show()
    }

    fun showStopLiveLocationDialog(fragment: Fragment, messageModel: BaseChatMessageModel?) {
        // With no message there is nothing to stop, so a warning is logged and no dialog appears.
        if (messageModel == null) { this.logWarning("Message model is null"); return }
        // The negative button has a null listener, so pressing it only closes the dialog.
        fragment.createMaterialAlertDialogForFragment(true)
            .setIcon(R.drawable.ic_live_location_off)
            .setTitle(R.string.dialog_title_live_location_stop)
            .setMessage(R.string.dialog_message_live_location_stop)
            .setPositiveButton(R.string.dialog_positive_btn_live_location_stop) { di, i -> stopLiveLocation(
                messageModel,
                di,
                i
            ) }
            .setNegativeButton(R.string.dialog_negative_btn_live_location_stop, null)
            .show()
    }
}
