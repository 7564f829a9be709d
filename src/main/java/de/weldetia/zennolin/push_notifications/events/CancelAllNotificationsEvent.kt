/*
 * Cancel-all event holding only a Context, with no chat or ID.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context

data class CancelAllNotificationsEvent(val context: Context) : NotificationEvent {
    override val name: String
        get() = "CancelAllNotificationsEvent"
}
