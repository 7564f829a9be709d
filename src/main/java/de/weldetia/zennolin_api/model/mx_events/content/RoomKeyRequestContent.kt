/*
 * Holds serializable content for a key request: the request and requesting device IDs plus a body
 * naming algorithm, room, sender key and session, each mapped to a snake_case serial name.
 */
package de.weldetia.zennolin_api.model.mx_events.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomKeyRequestContent(
    @SerialName("request_id")
    override var requestID: String,
    @SerialName("requesting_device_id")
    override var requestingDeviceId : String,
    var body: RoomKeyRequestBody) : RoomKeyRequestBaseContent() {

    /**
     * Declared in the class body rather than the constructor, so every instance starts as REQUEST
     * and callers cannot set it at construction.
     */
    override var action: Action = Action.REQUEST

    @Serializable
    data class RoomKeyRequestBody(
        var algorithm: String,
        @SerialName("room_id")
        var roomID: String,
        @SerialName("sender_key")
        var senderKey: String,
        @SerialName("session_id")
        var sessionID: String
    )
}
