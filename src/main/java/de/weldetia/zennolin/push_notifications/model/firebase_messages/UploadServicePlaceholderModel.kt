package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.push_notifications.model.NotificationType
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Payload of the notification that keeps the upload service in the foreground.
 * Its id is the type identifier of [NotificationType.UPLOAD_SERVICE_SERVICE_PLACEHOLDER], so there is one such notification.
 */
class UploadServicePlaceholderModel : Identifiable {

    override val id: Long get() = NotificationType.UPLOAD_SERVICE_SERVICE_PLACEHOLDER.typeIdentifier.toLong()
}
