package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.push_notifications.model.NotificationType
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Payload of the notification that keeps the live location service in the foreground.
 * Its id is the type identifier of [NotificationType.LIVE_LOCATION_PLACEHOLDER], so there is one such notification.
 */
class LiveLocationPlaceholderModel : Identifiable {

    override val id: Long get() = NotificationType.LIVE_LOCATION_PLACEHOLDER.typeIdentifier.toLong()
}
