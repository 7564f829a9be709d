/*
 * Notification model for discarded Firebase messages; its tag suffix is fixed, so every instance
 * maps to the same tag, and its type is always DISCARDED_FIREBASE_MESSAGES.
 */
package de.weldetia.zennolin.push_notifications.model;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.DiscardedModel;

public class NotificationModelDiscardedFirebaseMessages extends BaseNotificationModel<DiscardedModel> {

    public NotificationModelDiscardedFirebaseMessages(DiscardedModel model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        return "discarded-firebase-messages";
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.DISCARDED_FIREBASE_MESSAGES;
    }
}
