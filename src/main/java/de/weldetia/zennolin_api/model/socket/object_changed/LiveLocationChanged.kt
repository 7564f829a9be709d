/*
 * Represents a socket notification that a live location changed. It pairs the shared time and
 * event with a Location model and reports its kind as LIVE_LOCATION, while its Event enum turns
 * wire strings into constants.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.user.location.Location
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.jvm.JvmStatic

class LiveLocationChanged(time: APIDate, event: ChangedEvent, location: Location) : ObjectChanged<Location>(time, event, location) {
    enum class Event(override var text: String) : ChangedEvent {
        UPDATED("updated"),CANCELED("canceled"),UNKNOWN("unknown");

        companion object {
            /**
             * Built once from each constant's text, so findByKey("canceled") returns CANCELED in a
             * single map lookup.
             */
            private val map = Event.values().associateBy(Event::text)
            @JvmStatic
            fun findByKey(key: String): Event {
                // A key that is not in the map is logged as an error and resolves to UNKNOWN, so
                // lookup never throws.
                return map.getOrElse(key) {
                    LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                    UNKNOWN
                }
            }
        }
    }

    override val type: Type
        get() = Type.LIVE_LOCATION
}
