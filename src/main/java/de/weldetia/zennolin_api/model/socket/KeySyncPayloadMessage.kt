/*
 * Models a device's key sync message whose payload carries an encrypted private key as a PEM
 * string or a JWK object. keyFormat and toKeyString check the two fields in the same order, so
 * they agree on the form used.
 */
package de.weldetia.zennolin_api.model.socket

import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.encrypt.jwk.PrivateKeyJwk
import de.weldetia.zennolin_api.model.enums.KeyFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class KeySyncPayloadMessage(
    @SerialName("device_id") val deviceID: String,
    val payload: Payload,
    val timestamp: Long = 0L
) {

    @Serializable
    data class Payload(
        @SerialName("encrypted_private_key")
        val encryptedKeyPem: String? = null,
        @SerialName("encrypted_private_key_jwk")
        val encryptedKeyJWK: PrivateKeyJwk? = null
    ) {

        val keyFormat: KeyFormat
            get() = when {
                // JWK wins when both are set: a payload holding both a PEM string and a JWK
                // reports JWK.
                encryptedKeyJWK != null -> KeyFormat.JWK
                // A null or blank PEM string counts as absent, giving UNKNOWN.
                !encryptedKeyPem.isNullOrBlank() -> KeyFormat.PEM
                else -> KeyFormat.UNKNOWN
            }

        // A JWK key is returned as its JSON form, a PEM key as is.
        fun toKeyString(): String {
            // When neither key is usable, this returns an empty string rather than null.
            return when {
                encryptedKeyJWK != null -> Serializers.encodingJson.encodeToString(encryptedKeyJWK)
                !encryptedKeyPem.isNullOrBlank() -> encryptedKeyPem
                else -> ""
            }
        }
    }
}
