/*
 * Cancel event for one chat; overriding chat with a non-null BaseChat narrows the base class's
 * nullable chat.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin_api.model.base.BaseChat

data class CancelNotificationForChatEvent(
    override val context: Context,
    override val chat: BaseChat
) : BaseChatEvent(context, chat) {
    override val name: String
        get() = "CancelNotificationForChatEvent"
}
