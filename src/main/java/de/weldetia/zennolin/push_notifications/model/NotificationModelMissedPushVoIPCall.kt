/*
 * Missed-call notification model: it shares avatar and tag handling with the VoIP call base and
 * differs only in type.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.push_notifications.model.firebase_messages.PushVoipCall

class NotificationModelMissedPushVoIPCall(pushVoipCall: PushVoipCall) : BaseNotificationModelPushVoIPCall(pushVoipCall) {

    override fun getNotificationType(): NotificationType {
        return NotificationType.VOIP_MISSED_CALL
    }
}
