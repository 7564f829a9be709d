/*
 * Builds an Android NotificationChannelGroup from an ID and a user-visible title and returns it
 * without registering it anywhere.
 */
package de.weldetia.zennolin.push_notifications.manager;

import android.app.NotificationChannelGroup;

public final class ChannelGroupFactory {

    public static NotificationChannelGroup createChannelGroup(String id, CharSequence title) {
        return new NotificationChannelGroup(id, title);
    }
}
