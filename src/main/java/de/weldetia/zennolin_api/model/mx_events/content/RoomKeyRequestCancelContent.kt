/*
 * Represents a room key request cancellation: it carries the request and device IDs, and its
 * action starts as CANCEL.
 */
package de.weldetia.zennolin_api.model.mx_events.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomKeyRequestCancelContent(
    @SerialName("request_id")
    override var requestID: String,
    @SerialName("requesting_device_id")
    override var requestingDeviceId: String
) : RoomKeyRequestBaseContent() {
    /**
     * Not a constructor parameter, so each new instance starts as CANCEL, though the var can still
     * be reassigned.
     */
    override var action: Action = Action.CANCEL
}
