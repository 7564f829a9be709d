/*
 * Wraps a parsed MessageDeleted payload; it reports the UNDEFINED type and keys its tag by message
 * id, for example message-deleted-15, so each deleted message gets its own tag.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin_api.customs.APIDate;

public class NotificationModelMessageDeleted extends BaseNotificationModel<MessageDeleted> {

    public NotificationModelMessageDeleted(@NonNull MessageDeleted model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        return "message-deleted-" + getMessageId();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.UNDEFINED;
    }

    public @Nullable
    APIDate getDeletedDate() {
        return getModel().getDeletedDate();
    }

    public long getMessageId() {
        // Unboxes the Long from getId; the parser stores -1 when the payload had no id.
        return getModel().getId();
    }
}
