/*
 * Describes a change to a conversation pushed over the socket, a ChatChanged with its own Event
 * kinds. Several of its texts match ChannelChanged ones, such as "mute" and "favorite_changed",
 * but its entries carry only a text, with no field sets. findByKey maps the server's text to an
 * entry or to UNKNOWN.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.messages.Conversation
import de.jalvirio.zennolin.stashlog.LogUtils

class ConversationChanged(time: APIDate, event: ChangedEvent, conversation: Conversation) :
        ChatChanged(time, event, conversation) {

    override val type: Type
        get() = Type.CONVERSATION

    enum class Event(override var text: String) : ChangedEvent {
        CREATED("created"),
        NAME_CHANGED("name_changed"),
        UNREAD_COUNT_CHANGED("unread_count_changed"),
        ARCHIVED("archived"),
        UNARCHIVED("unarchived"),

        ENCRYPTED("encrypted"),
        FAVORITE_CHANGED("favorite_changed"),
        KEY_REQUEST("key_request"),
        MUTE("mute"),
        UNMUTE("unmute"),

        UNKNOWN("unknown");

        companion object {
            /**
             * Keyed by text, so "archived" resolves to ARCHIVED.
             */
            private val map = values().associateBy(Event::text)

            @JvmStatic
            fun findByKey(key: String): Event {
                map[key]?.let {
                    return it
                }
                // A missing key is logged with the Type class name as tag and answered with
                // UNKNOWN rather than null.
                LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                return UNKNOWN
            }
        }

    }
}
