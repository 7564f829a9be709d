package de.weldetia.zennolin.push_notifications.events

/**
 * Told once the notification of a [NotificationCancelEvent] was cancelled.
 */
fun interface OnNotificationCancelListener {
    fun onNotificationCancelled()
}
