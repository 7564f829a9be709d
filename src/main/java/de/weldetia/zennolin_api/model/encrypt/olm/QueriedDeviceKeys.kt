package de.weldetia.zennolin_api.model.encrypt.olm

import de.weldetia.zennolin_api.response.RequestBodyFieldName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Container Data Class for a response to a device keys query.
 *
 * @property userID Identifier of a zennolin user
 * @property mxUserID Identifier of a user in the Matrix Protocol
 * @property devices List of all registered devices of the user
 */
@Serializable
@RequestBodyFieldName(names = ["device_keys"])
data class QueriedDeviceKeys(
    @SerialName("user_id")
    val userID: Long,
    @SerialName("mx_user_id")
    @Serializable(with = MxUserIdentifier.MxUserIdentifierAsStringSerializer::class)
    val mxUserID: MxUserIdentifier,
    val devices: List<OlmDeviceKeys>
)
