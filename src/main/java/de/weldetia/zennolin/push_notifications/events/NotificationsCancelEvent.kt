/*
 * Bulk cancel event mapping tags to IDs, so each tag holds only one ID.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context

data class NotificationsCancelEvent(
    val context: Context,
    val notificationDataMap: Map<String, Int>
) : NotificationEvent {
    override val name: String
        get() = "NotificationsCancelEvent"
}
