/*
 * Reacts to a notification being dismissed by calling cancelNotification; any other action is only
 * logged, and finishAction is never called.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.push_notifications.logging.PushLogger

/**
 * Broadcast Receiver for DeleteIntents
 */
class ActionDeleteIntentReceiver : NotificationActionBroadcastReceiver() {
    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_CANCEL_NOTIFICATION") {
            cancelNotification(context)
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }
    }
}
