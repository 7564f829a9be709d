/*
 * Poll notification model; getPollId, getCreator and getPollName all read the poll object nested
 * in the NewPoll payload.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewPoll;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.user.IUser;

public class NotificationModelPoll extends BaseNotificationModel<NewPoll> {

    public NotificationModelPoll(@NonNull NewPoll model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        // Uses the payload's own id rather than the nested poll's, for example poll-3, so it can
        // differ from getPollId.
        return "poll-" + getModel().getId();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.POLLS;
    }

    @CanBeUnset
    public long getPollId() {
        return getModel().getPoll().getId();
    }

    public @Nullable
    IUser getCreator() {
        return getModel().getPoll().getCreator();
    }

    public @Nullable String getPollName() {
        return getModel().getPoll().getName();
    }

}
