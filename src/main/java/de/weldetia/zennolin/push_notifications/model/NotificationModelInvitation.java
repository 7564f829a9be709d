/*
 * Channel-invitation notification model whose getters read the wrapped ChannelInvitation on every
 * call instead of caching values, so setModel changes both the getters and the tag.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.ChannelInvitation;

public class NotificationModelInvitation extends BaseNotificationModel<ChannelInvitation> {

    public NotificationModelInvitation(@NonNull ChannelInvitation model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        // Keyed by the reference id that getChannelId returns, for example channel-invitation-12.
        return "channel-invitation-" + getChannelId();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CHANNEL_INVITATION;
    }

    @Override
    public boolean hasValidId() {
        // Valid only when the base id is non-zero, the sender and channel names are non-empty, and
        // the channel, sender and reference ids are all positive.
        return super.hasValidId() && !getModel().getSenderName().isEmpty() && !getModel().getChannelName().isEmpty() && getModel().getChannelId() > 0 && getModel().getSenderId() > 0 && getModel().getReferenceId() > 0;
    }

    public @NonNull
    String getChannelName() {
        return getModel().getChannelName();
    }

    public long getUserId() {
        return getModel().getChannelCompanyId();
    }

    public long getChannelId() {
        return getModel().getReferenceId();
    }

    public long getTargetId() {
        return getModel().getSenderId();
    }

    public @NonNull
    String getChannelKey() {
        return getModel().getSenderName();
    }

    public @NonNull
    String getInviteToken() {
        return getModel().getText();
    }
}
