/*
 * Update event for one chat's notification; as a plain class, equality is by identity.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin_api.model.base.BaseChat

class UpdateNotificationForChatEvent(
    override val context: Context,
    override val chat: BaseChat
) : BaseChatEvent(context, chat) {

    override val name: String
        get() = "UpdateNotificationForChatEvent"
}
