package de.weldetia.zennolin_api.model.encrypt.olm

import de.weldetia.zennolin_api.response.RequestBodyFieldName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Data class representing the one-time keys claimed for a user.
 *
 * @property userId The id of the user.
 * @property mxUserID The mxUserIdentifier of the user.
 * @property oneTimeKeys The claimed one-time keys.
 */
@Serializable
@RequestBodyFieldName(["onetime_keys"])
data class ClaimedOneTimeKey(
    @SerialName("user_id") val userId: Long,
    @SerialName("mx_user_id")
    @Serializable(with = MxUserIdentifier.MxUserIdentifierAsStringSerializer::class)
    val mxUserID: MxUserIdentifier? = null,
    @SerialName("onetime_keys")
    @JsonNames("one_time_keys")
    val oneTimeKeys: List<OneTimeKeyInfo>?
) {
    /**
     * One entry per device that had a key claimed; the signed key object is read as
     * OlmOneTimeKeys. Both fields are required, so an entry missing either one fails
     * deserialization of the whole response.
     */
    @Serializable
    data class OneTimeKeyInfo(
        @SerialName("mx_device_id") val mxDeviceId: String,
        @SerialName("signed_olm_key_object") val signedOlmKeyObject: OlmOneTimeKeys
    )
}
