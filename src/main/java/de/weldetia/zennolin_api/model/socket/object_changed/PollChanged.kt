/*
 * Models a socket notification about a Poll, reporting type POLL and keeping the Poll as its
 * model. The Event enum covers the poll's lifecycle, from creation through edits, watching and
 * stored answers, to deletion.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.poll.Poll
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.jvm.JvmStatic

class PollChanged(time: APIDate, event: ChangedEvent, poll: Poll) : ObjectChanged<Poll>(time, event, poll) {
    enum class Event(override var text: String) : ChangedEvent {
        CREATED("created"),
        EDITED("edited"),
        DELETED("deleted"),
        WATCHED("watched"),
        UNWATCHED("unwatched"),
        /**
         * Lookup goes by this text, so findByKey("answer_stored") returns ANSWER_STORED.
         */
        ANSWER_STORED("answer_stored"),
        UNKNOWN("unknown");

        companion object {
            private val map = Event.values().associateBy(Event::text)
            @JvmStatic
            fun findByKey(key: String): Event {
                // A key that is not in the map is logged and yields UNKNOWN instead of an
                // exception.
                return map.getOrElse(key) {
                    LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                    UNKNOWN
                }
            }
        }
    }

    override val type: Type
        get() = Type.POLL
}
