/*
 * Deletes a notification on the server from a notification action. The ID to delete comes from an
 * intent extra; after a successful delete the notification manager is set up with the context and
 * refreshed in the background, a rejected delete shows an error toast, and a request error goes to
 * showErrorMessage. finishAction runs as soon as the request is issued.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData
import de.zennolin.messenger.app_notifications.NotificationDataManager

/**
 * Broadcast Receiver to delete notifications
 */
class ActionDeleteNotificationReceiver : NotificationActionBroadcastReceiver() {

    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_DELETE_NOTIFICATION") {
            // A missing extra gives -1, which is still sent in the delete request.
            val notificationToDeleteId = intent.getLongExtra("notification_to_delete_id", -1L)
            val notificationDeleteData = NotificationDeleteData(notificationToDeleteId)

            ConnectionUtils.getConnection().getNotiConn().deleteNotification(notificationDeleteData, { success ->
                if (success) {
                    // Runs before updateNotifications and, unlike the other receivers' refreshes,
                    // is not limited to a started activity; the refresh uses the BACKGROUND call
                    // source.
                    NotificationDataManager.INSTANCE.initRequirements(context)
                    NotificationDataManager.INSTANCE.updateNotifications(DataHolder.CallSource.BACKGROUND)
                } else {
                    showToast(context, R.string.error_occurred)
                }
            }, { error ->
                showErrorMessage(context, error)
            })
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }
        finishAction(context)
    }
}
