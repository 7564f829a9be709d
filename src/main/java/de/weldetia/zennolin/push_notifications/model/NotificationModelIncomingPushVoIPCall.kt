/*
 * Incoming-call notification model: avatar and tag handling come from the VoIP call base, and only
 * the type differs.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.push_notifications.model.firebase_messages.PushVoipCall

class NotificationModelIncomingPushVoIPCall(pushVoipCall: PushVoipCall) : BaseNotificationModelPushVoIPCall(pushVoipCall) {

    override fun getNotificationType(): NotificationType {
        return NotificationType.VOIP_INCOMING_CALL
    }
}
