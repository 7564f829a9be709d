/*
 * Describes a change to a channel pushed over the socket, a ChatChanged whose Event kinds can also
 * carry a set of relevant field names. Entries declared with extra strings get those strings as
 * their field set, while entries given only a text end up with null. findByKey resolves the
 * server's text and falls back to UNKNOWN.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.Channel
import de.jalvirio.zennolin.stashlog.LogUtils

class ChannelChanged(time: APIDate, event: ChangedEvent, channel: Channel) :
        ChatChanged(time, event, channel) {

    override val type: Type
        get() = Type.CHANNEL

    enum class Event(
            override var text: String,
            override val relevantFields: Set<String>? = null
    ) : ChangedEvent {
        CREATED("created"),
        SUBSCRIBED_CHANNELS("subscribed_channels"),
        DELETED("deleted"),
        /**
         * The strings after the event text become relevantFields, here {"id", "type", "company",
         * "name", "group_id"}.
         */
        NAME_CHANGED("name_changed", "id", "type", "company", "name", "group_id"),
        DESCRIPTION_CHANGED("description_changed", "id", "type", "company", "description", "group_id"),
        MEMBERS_CHANGED("members_changed"),
        UNREAD_COUNT_CHANGED("unread_count_changed", "id", "type", "company", "unread", "group_id"),

        ENCRYPTED("encrypted"),
        FAVORITE_CHANGED("favorite_changed", "id", "type", "company", "favorite", "group_id"),
        KEY_REQUEST("key_request"),
        /**
         * MUTE and UNMUTE list "membership" where the other field sets list "company".
         */
        MUTE("mute", "id", "type", "membership", "group_id"),
        UNMUTE("unmute", "id", "type", "membership", "group_id"),

        UNKNOWN("unknown");

        /**
         * Turns trailing strings into a set, or into null when there are none. MUTE becomes a
         * four-element set, and a call with only a text gives null.
         */
        constructor(text: String, vararg fields: String)
                : this(text, if (fields.isEmpty()) null else setOf(*fields))

        companion object {
            private val map = values().associateBy(Event::text)

            @JvmStatic
            fun findByKey(key: String): Event {
                map[key]?.let {
                    return it
                }
                // Texts without a matching entry are logged and resolved to UNKNOWN.
                LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                return UNKNOWN
            }
        }

    }
}
