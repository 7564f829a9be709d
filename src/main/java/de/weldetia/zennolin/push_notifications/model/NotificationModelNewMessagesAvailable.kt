/*
 * Model for the general new-messages-available notification: it wraps a NewMessagesAvailable and
 * gives a fixed tag suffix and type.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.push_notifications.model.local.NewMessagesAvailable

class NotificationModelNewMessagesAvailable(model: NewMessagesAvailable) : BaseNotificationModel<NewMessagesAvailable>(model) {

    override fun getTagSuffix(): String {
        return "new-messages-available"
    }

    override fun getNotificationType(): NotificationType {
        return NotificationType.NEW_MESSAGES_AVAILABLE
    }
}
