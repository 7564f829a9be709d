package de.weldetia.zennolin.push_notifications.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras

/**
 * Base of the receivers of notification actions. Reads the action, tag and id that the
 * notification builder put into the intent, then hands the intent to [processIntent].
 */
abstract class NotificationActionBroadcastReceiver : BroadcastReceiver(), NotificationAction {

    override var action: String? = null

    override var notificationKey: String = ""

    override var notificationId: Int = 0

    override fun setNotificationTag(tag: String) {
        notificationKey = tag
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            handleNullIntent(context)
            return
        }
        action = intent.getStringExtra(NotificationActionsExtras.EXTRA_ACTION)
        intent.getStringExtra(NotificationActionsExtras.NOTIFICATION_TAG)?.let { setNotificationTag(it) }
        notificationId = intent.getIntExtra(NotificationActionsExtras.NOTIFICATION_ID, notificationId)
        processIntent(context, intent)
    }
}
