package de.weldetia.zennolin.push_notifications.model.local

import de.weldetia.zennolin.push_notifications.model.NotificationType
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Payload of the notice that new messages are waiting on the server.
 * Its id is the type identifier of [NotificationType.NEW_MESSAGES_AVAILABLE], so there is one such notification.
 */
class NewMessagesAvailable : Identifiable {

    override val id: Long get() = NotificationType.NEW_MESSAGES_AVAILABLE.typeIdentifier.toLong()
}
