/*
 * Session-expiry notification model that wraps a new SessionExpiry, typed only as Identifiable;
 * its fixed tag suffix means every session-expiry notification shares one tag.
 */
package de.weldetia.zennolin.push_notifications.model;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.SessionExpiry;
import de.weldetia.zennolin_api.interfaces.Identifiable;

public class NotificationModelSessionExpiry extends BaseNotificationModel<Identifiable> {

    public NotificationModelSessionExpiry() {
        super(new SessionExpiry());
    }

    @Override
    String getTagSuffix() {
        return "session-expiry";
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.SESSION_EXPIRY;
    }
}
