/*
 * Kotlinx-serializable result of a device query: the devices found per user, plus a list of ids
 * reported as invalid.
 */
package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QueryDeviceResult(
    val devices: List<Device>,
    val invalid: List<Long>
) {
    /**
     * One user's entry: a numeric id, an Mx user id parsed from a string by its custom serializer,
     * and device id strings.
     */
    @Serializable
    data class Device(
        @SerialName("user_id")  val userID: Long,
        @SerialName("mx_user_id")  @Serializable(
            with = MxUserIdentifier.MxUserIdentifierAsStringSerializer::class
        ) val mxUserID: MxUserIdentifier,
        @SerialName("mx_device_ids")  val devices: List<String>
    )
}
