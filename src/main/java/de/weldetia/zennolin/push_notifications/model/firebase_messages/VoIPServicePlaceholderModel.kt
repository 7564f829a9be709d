package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.push_notifications.model.NotificationType
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Payload of the notification that keeps the call service in the foreground.
 * Its id is the type identifier of [NotificationType.VOIP_SERVICE_PLACEHOLDER], so there is one such notification.
 */
class VoIPServicePlaceholderModel : Identifiable {

    override val id: Long get() = NotificationType.VOIP_SERVICE_PLACEHOLDER.typeIdentifier.toLong()
}
