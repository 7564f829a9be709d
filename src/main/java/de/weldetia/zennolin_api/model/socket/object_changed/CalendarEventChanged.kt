/*
 * Describes a change to a calendar event pushed over the socket, pairing it with an Event kind
 * that its findByKey resolves from the server's text. Unknown texts fall back to UNKNOWN instead
 * of failing.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.jalvirio.zennolin.stashlog.LogUtils

/**
 * The model type is written fully qualified because the nested enum Event would otherwise shadow
 * it inside this class.
 */
class CalendarEventChanged(
        time: APIDate,
        event: ChangedEvent,
        model: de.weldetia.zennolin_api.model.events.Event
) : ObjectChanged<de.weldetia.zennolin_api.model.events.Event>(time, event, model) {

    override val type: Type
        get() = Type.EVENT

    enum class Event(override var text: String) : ChangedEvent {
        CREATED("created"),
        EVENT_EDITED("event_edited"),
        DELETED("deleted"),
        INVITE_CREATED("invite_created"),
        INVITE_DELETED("invite_deleted"),
        RESPOND_TO_EVENT("respond_to_event"),

        UNKNOWN("unknown");

        companion object {
            /**
             * Built once from all entries keyed by their text, so each lookup is a single map
             * access.
             */
            private val map = values().associateBy(Event::text)

            @JvmStatic
            fun findByKey(key: String): Event {
                map[key]?.let {
                    return it
                }
                // Any text not in the map, for example "updated", is logged with the Type class
                // name as tag and mapped to UNKNOWN, so the result is never null.
                LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                return UNKNOWN
            }
        }

    }
}
