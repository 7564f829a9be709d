/*
 * Describes a change to a call pushed over the socket, with an Event kind resolved from the
 * server's text. Its findByKey returns UNKNOWN for texts it does not know.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.voip.Call
import de.jalvirio.zennolin.stashlog.LogUtils

class CallChanged(time: APIDate, event: ChangedEvent, call: Call) :
        ObjectChanged<Call>(time, event, call) {

    override val type: Type
        get() = Type.CALL

    enum class Event(override var text: String) : ChangedEvent {
        CREATED("created"),
        CHANGED("changed"),

        UNKNOWN("unknown");

        companion object {
            /**
             * Keyed by each entry's text; a lookup for "changed" returns CHANGED.
             */
            private val map = values().associateBy(Event::text)

            @JvmStatic
            fun findByKey(key: String): Event {
                map[key]?.let {
                    return it
                }
                // An unmatched key is logged and answered with UNKNOWN, so callers never receive
                // null.
                LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                return UNKNOWN
            }
        }
    }
}
