/*
 * Describes a device as other users see it. It can be read through kotlinx serialization with
 * snake_case keys, or from a ServerJsonObject through the secondary constructor.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.customs.ServerJsonObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a user's device to other users.
 */
@Serializable
data class MxSocketDevice(@SerialName("user_id") val userID: Long,
                          @SerialName("device_id") val deviceID: String,
                          @SerialName("mx_device_id") val mcDeviceID: String,
                          @SerialName("mx_user_id") val mxUserId: MxUserIdentifier,
                          @SerialName("mx_device_key") val deviceKeys: OlmDeviceKeys? = null,
                          @SerialName("signature") val signature: String? = null) {
    /**
     * Nested values come in as JSON strings and are decoded with Serializers.encodingJson. When
     * optString returns its null fallback for mx_device_key or signature, no key decoding runs and
     * that field stays null.
     */
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.getLong("user_id"),
        jsonObject.getString("device_id"),
        jsonObject.getString("mx_device_id"),
        Serializers.encodingJson.decodeFromString(MxUserIdentifier.serializer(), jsonObject.optString("mx_user_id")),
        jsonObject.optString("mx_device_key", null)?.let { Serializers.encodingJson.decodeFromString(OlmDeviceKeys.serializer(), it) },
        jsonObject.optString("signature", null)
    )
}
