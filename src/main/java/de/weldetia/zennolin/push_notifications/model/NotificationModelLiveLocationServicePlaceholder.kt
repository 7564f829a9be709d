/*
 * Placeholder notification model for the live-location service. It wraps a newly built
 * LiveLocationPlaceholderModel and gives a fixed tag suffix and type, so it needs no push data.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.push_notifications.model.firebase_messages.LiveLocationPlaceholderModel

class NotificationModelLiveLocationServicePlaceholder : BaseNotificationModel<LiveLocationPlaceholderModel>(LiveLocationPlaceholderModel()) {

    override fun getTagSuffix(): String {
        return "live-location-service-placeholder"
    }

    override fun getNotificationType(): NotificationType {
        return NotificationType.LIVE_LOCATION_PLACEHOLDER
    }
}
