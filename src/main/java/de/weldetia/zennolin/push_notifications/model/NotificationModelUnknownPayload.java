/*
 * Wraps an UnknownPayload and exposes its raw data through getPayload; the fixed suffix gives all
 * such notifications one shared tag, and the type is always UNKNOWN_PAYLOAD.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.UnknownPayload;

public class NotificationModelUnknownPayload extends BaseNotificationModel<UnknownPayload> {

    public NotificationModelUnknownPayload(@NonNull UnknownPayload model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        return "unknown-payload";
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.UNKNOWN_PAYLOAD;
    }

    public @NonNull
    String getPayload() {
        return getModel().getPayloadData();
    }
}
