/*
 * Base for chat-scoped notification events; the chat may be null here.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin_api.model.base.BaseChat

abstract class BaseChatEvent(
    open val context: Context,
    open val chat: BaseChat?
) : NotificationEvent
