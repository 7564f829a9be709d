/*
 * Cancel event for a collection of chats; it implements NotificationEvent directly rather than
 * extending BaseChatEvent.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin_api.model.base.BaseChat

data class CancelNotificationsForChatsEvent(
    val context: Context,
    val chatCollection: Collection<BaseChat>
) : NotificationEvent {
    override val name: String
        get() = "CancelNotificationsForChatsEvent"
}
