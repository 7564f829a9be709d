/*
 * Parses a calendar-event push payload, from a ServerJsonObject or a JSON string, into user, type
 * and event ids, a name and an EventType. Its id combines the event and type ids instead of using
 * either one alone.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.enums.EventType
import org.json.JSONException

class CalendarEvent(jsonObject: ServerJsonObject) : Identifiable {
    val userId: Long = jsonObject.optLong("user_id", unsetLong())
    val typeId: Long = jsonObject.optLong("type_id", unsetLong())
    val eventId: Long = jsonObject.optLong("id", unsetLong())
    /**
     * The id pairs both ids (Cantor pairing), so each non-negative event and type combination
     * gives its own value.
     */
    private val compositeId: Long = (eventId + typeId) * (eventId + typeId + 1) / 2 + typeId

    val name: String = jsonObject.optString("name")
    val eventType: EventType = EventType.findByKey(jsonObject.optString("type"))

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    /**
     * Returns the pairing value computed once at construction: eventId 3 with typeId 2 gives 5 * 6
     * / 2 + 2 = 17.
     */
    override val id: Long get() {
        return compositeId
    }
}
