/*
 * Models the reply to a device-to-device send: a success flag and the deliveries reported invalid.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class OlmSendDeviceToDeviceMessagesRsp(
    val success: Boolean,
    val invalid: List<Invalid>,
) {
    /**
     * The user_id and mx_device_id keys map to the renamed fields, and the payload is kept as
     * untyped JSON.
     */
    @Serializable
    data class Invalid(
        @SerialName("user_id")
        val userID: Long,
        @SerialName("mx_device_id")
        val mxDeviceId: String,
        val payload: JsonElement,
    )
}
