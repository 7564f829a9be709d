/*
 * Placeholder notification model for the VoIP service. It wraps a newly built
 * VoIPServicePlaceholderModel and gives a fixed tag suffix and type, so it needs no push data.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.push_notifications.model.firebase_messages.VoIPServicePlaceholderModel

class NotificationModelVoIPServicePlaceholder : BaseNotificationModel<VoIPServicePlaceholderModel>(VoIPServicePlaceholderModel()) {

    override fun getTagSuffix(): String {
        return "voip-service-placeholder"
    }

    override fun getNotificationType(): NotificationType {
        return NotificationType.VOIP_SERVICE_PLACEHOLDER
    }
}
