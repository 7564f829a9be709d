/*
 * Chat notification update tied to a deleted message; its name drops the class's trailing "Event",
 * so name matches need that exact text.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.messages.Message

data class UpdateNotificationForChatEventOnMessageDeletedEvent(
    override val context: Context,
    override val chat: BaseChat,
    val deletedMessage: Message
) : BaseChatEvent(context, chat) {
    override val name: String
        get() = "UpdateNotificationForChatEventOnMessageDeleted"
}
