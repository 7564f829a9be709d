package de.weldetia.zennolin.push_notifications.events

/**
 * An event about the shown notifications, posted to the PushNotificationManager's event bus.
 */
interface NotificationEvent {

    /** Names the event in the log. */
    val name: String
}
