/*
 * Update tied to a read message; as with the deleted-message event, its name lacks the trailing
 * "Event", yet this is no data class.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.messages.Message

class UpdateNotificationForChatEventOnMessageReadEvent(
    override val context: Context,
    override val chat: BaseChat,
    val message: Message
) : BaseChatEvent(context, chat) {

    override val name: String
        get() = "UpdateNotificationForChatEventOnMessageRead"
}
