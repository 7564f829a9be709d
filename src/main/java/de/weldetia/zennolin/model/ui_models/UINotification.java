package de.weldetia.zennolin.model.ui_models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin_api.model.account.IActiveDevice;
import de.weldetia.zennolin_api.model.notfication.Content;
import de.weldetia.zennolin_api.model.notfication.Notification;
import de.weldetia.zennolin_api.model.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * UI wrapper around Notification, sorted by time.
 */
public class UINotification extends Notification
        implements SortedListBaseElement<UINotification, Long> {

    public UINotification(Notification other) {
        super(other);
    }

    public static ArrayList<UINotification> fromNotifications(Collection<Notification> notifications) {
        ArrayList<UINotification> result = new ArrayList<>(notifications.size());
        for (Notification n : notifications) {
            result.add(new UINotification(n));
        }
        return result;
    }

    /**
     * The user the notification comes from: the sender of an invitation, else the user of a key
     * request.
     */
    @Nullable
    public User getSender() {
        Content content = getContent();
        return content != null ? content.getSender() : getUser();
    }

    /**
     * The device of a new-device notification, else null.
     */
    @Nullable
    public IActiveDevice getDevice() {
        return getActiveDevice();
    }

    @Nullable
    public Date getDate() {
        return getTime();
    }

    @Override
    public UINotification copy() {
        return new UINotification(this);
    }

    @Override
    public int compareTo(@NonNull UINotification other) {
        // Ordered by time; a notification without a time counts as the oldest.
        Date time = getTime();
        Date otherTime = other.getTime();
        if (time == null || otherTime == null) {
            return Boolean.compare(time != null, otherTime != null);
        }
        return time.compareTo(otherTime);
    }

    @Override
    public boolean hasContentChanged(UINotification uiModel) {
        return this.isChanged(uiModel);
    }
}
