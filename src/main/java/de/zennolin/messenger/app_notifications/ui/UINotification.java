package de.zennolin.messenger.app_notifications.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin_api.model.notfication.Notification;

/**
 * UI wrapper around Notification for the sorted notification list.
 */
public class UINotification extends Notification implements SortedListBaseElement<UINotification, Long> {

    public UINotification(Notification other) {
        super(other);
    }

    /**
     * Wraps each notification in a new copy, in iteration order.
     */
    public static ArrayList<UINotification> fromNotifications(Collection<Notification> notifications) {
        ArrayList<UINotification> result = new ArrayList<>(notifications.size());
        for (Notification notification : notifications) {
            result.add(new UINotification(notification));
        }
        return result;
    }

    @Override
    public UINotification copy() {
        return new UINotification(this);
    }

    /**
     * Oldest first; a notification without a time counts as the oldest.
     */
    @Override
    public int compareTo(UINotification other) {
        Date time = getTime();
        Date otherTime = other.getTime();
        return Long.compare(time != null ? time.getTime() : 0L, otherTime != null ? otherTime.getTime() : 0L);
    }

    @Override
    public boolean hasContentChanged(UINotification other) {
        return isChanged(other);
    }
}
