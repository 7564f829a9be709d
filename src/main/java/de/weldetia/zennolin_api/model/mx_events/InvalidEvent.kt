package de.weldetia.zennolin_api.model.mx_events

import kotlinx.serialization.json.JsonElement

/**
 * Holds the raw JSON content of an event that could not be read as a known event,
 * together with its type string and the exception that occurred, if any.
 */
class InvalidEvent(
    override var content: JsonElement,
    var typeString: String? = null,
    val exception: Exception? = null
) : MxEvent<JsonElement>() {
    /**
     * Always UNKNOWN, whatever typeString holds; the original type string is kept separately in
     * typeString.
     */
    override var type: MxEventType = MxEventType.UNKNOWN
}
