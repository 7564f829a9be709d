/*
 * Carries a socket notification that a company membership changed, where the model is only the
 * company id as a Long rather than a full object. The type is fixed to COMPANY_MEMBERSHIP, and
 * "changed" is the only key that maps to a real event.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.jvm.JvmStatic

class MembershipChanged(time: APIDate, event: ChangedEvent, companyID: Long) : ObjectChanged<Long>(time, event, companyID) {
    enum class Event(override var text: String) : ChangedEvent {
        CHANGED("changed"),
        UNKNOWN("unknown");

        companion object {
            private val map = Event.values().associateBy(Event::text)
            @JvmStatic
            fun findByKey(key: String): Event {
                // Any key other than "changed" or "unknown" is logged as an error and resolved to
                // UNKNOWN.
                return map.getOrElse(key) {
                    LogUtils.errorTag(MembershipChanged::class.java.simpleName, "%s not found in the keys map", key)
                    UNKNOWN
                }
            }
        }
    }

    override val type: Type
        get() = Type.COMPANY_MEMBERSHIP
}
