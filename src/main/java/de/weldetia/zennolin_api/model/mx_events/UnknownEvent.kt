package de.weldetia.zennolin_api.model.mx_events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement

/**
 * Combined type that stores all event types that are unsupported or unknown.
 */
@Serializable
class UnknownEvent(
    override var content: JsonElement,
    // The raw event type is kept under the serialized key "type".
    @SerialName("type")
    var typeString: String
) : MxEvent<JsonElement>() {
    /**
     * Transient keeps this property out of the serialized form, so the "type" key holds the raw
     * typeString instead and unknown event types survive a round trip unchanged.
     */
    @Transient
    override var type: MxEventType = MxEventType.UNKNOWN
}
