/*
 * Placeholder notification model for the upload service. It wraps a newly built
 * UploadServicePlaceholderModel and supplies a fixed tag suffix and type, so it needs no push
 * data.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.push_notifications.model.firebase_messages.UploadServicePlaceholderModel

class NotificationModelUploadServicePlaceholder : BaseNotificationModel<UploadServicePlaceholderModel>(UploadServicePlaceholderModel()) {

    override fun getTagSuffix(): String {
        return "upload-service-placeholder"
    }

    override fun getNotificationType(): NotificationType {
        return NotificationType.UPLOAD_SERVICE_SERVICE_PLACEHOLDER
    }
}
