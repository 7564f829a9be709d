/*
 * Membership-request notification model that exposes the channel and the requesting user from the
 * wrapped MembershipRequest, and builds its tag from both.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.push_notifications.model.firebase_messages.MembershipRequest;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.user.IUser;

public class NotificationModelMembershipRequest extends BaseNotificationModel<MembershipRequest> {

    public NotificationModelMembershipRequest(@NonNull MembershipRequest model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        // Example: channel 7 and requester 3 give membership-request-7-3; when the request carries
        // no channel, the value from unsetLong takes the channel id's place, so requests from
        // different users for the same channel still get separate tags.
        return "membership-request-" + getChannelId() + "-" + getRequester().getId();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MEMBERSHIP_REQUEST;
    }

    public @Nullable
    Channel getChannel() {
        return getModel().getChannel();
    }

    public Long getChannelId() {
        return getChannel() != null ? getChannel().getId() : BaseExtensionsKt.unsetLong();
    }

    public @NonNull
    IUser getRequester() {
        return getModel().getUser();
    }

}
