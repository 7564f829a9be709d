/*
 * Event for a newly created notification, given by tag and ID; not being a data class, it compares
 * by identity.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin.push_notifications.model.DBPushNotification

class NotificationCreatedEvent(
    override val context: Context,
    notificationTag: String,
    notificationID: Int
) : BaseDBNotificationEvent(context, DBPushNotification(notificationTag, notificationID)) {

    override val name: String
        get() = "NotificationCreatedEvent"
}
