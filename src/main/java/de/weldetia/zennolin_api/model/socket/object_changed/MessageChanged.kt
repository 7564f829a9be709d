/*
 * Describes a socket notification about a Message, with its type fixed to MESSAGE. Each Event can
 * name the message fields the notification concerns, so a consumer can read only those. Events
 * without such a set, such as DELETED or MESSAGE_CHANGED, carry null. Wire keys resolve to events
 * through findByKey.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.messages.Message
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.jvm.JvmStatic

class MessageChanged(time: APIDate, event: ChangedEvent, message: Message) : ObjectChanged<Message>(time, event, message) {
    /**
     * relevantFields overrides the ChangedEvent property; null means no field subset was declared,
     * which is the case for every entry built from its text alone.
     */
    enum class Event(override var text: String, override val relevantFields: Set<String>? = null) : ChangedEvent {
        LIKED("liked", setOf("id", "kind", "type", "likes")),
        UNLIKED("unliked", setOf("id", "kind", "type", "likes", "liked")),
        DELETED("deleted"),
        MESSAGE_CHANGED("message_changed"),
        /**
         * The wire key is "read", not the constant's name, so findByKey("read") returns
         * MESSAGE_READ while findByKey("message_read") falls back to UNKNOWN.
         */
        MESSAGE_READ("read", setOf("id", "kind", "type", "unread")),
        FLAGGED("flagged", setOf("id", "kind", "type", "flagged")),
        UNFLAGGED("unflagged", setOf("id", "kind", "type", "flagged")),
        UNKNOWN("unknown");

        // An empty list of fields means no relevant fields at all
        constructor(text: String, vararg relevantFields: String) : this(
            text,
            if (relevantFields.isNotEmpty()) setOf(*relevantFields) else null
        )

        companion object {
            private val map = Event.values().associateBy(Event::text)
            @JvmStatic
            fun findByKey(key: String): Event {
                // A key that is not in the map is logged and mapped to UNKNOWN, whose
                // relevantFields is null.
                return map.getOrElse(key) {
                    LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                    UNKNOWN
                }
            }
        }
    }

    override val type: Type
        get() = Type.MESSAGE
}
