/*
 * Notification model for socket push-service messages that exposes the wrapped message text as its
 * payload.
 */
package de.weldetia.zennolin.push_notifications.model;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.SocketPushServiceNotification;

public class NotificationModelSocketPushService extends BaseNotificationModel<SocketPushServiceNotification> {
    public NotificationModelSocketPushService(SocketPushServiceNotification model) {
        super(model);
    }

    @Override
    public int getTypeId() {
        // Uses the model id as the type id and ignores typeOverride; the int cast keeps only the
        // low 32 bits of ids outside the int range.
        return (int)getModelId();
    }

    @Override
    String getTagSuffix() {
        return "socket-push-service";
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.SOCKET_PUSH_SERVICE;
    }

    public String getPayload() {
        return getModel().getMessage();
    }
}
