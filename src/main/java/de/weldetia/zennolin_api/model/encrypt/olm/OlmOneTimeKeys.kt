/*
 * Builds the signed one-time keys an Olm account publishes and converts them to and from JSON. The
 * secondary constructor reads the account's curve25519 one-time keys. Each becomes an
 * OlmSignedOneTimeKey that signs itself when created, filed under the given user ID and an ed25519
 * key identifier for the device ID. The custom serializer writes and reads the keys as a bare map
 * from key identifier to signed key.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import de.weldetia.zennolin_api.customs.Serializers
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import org.matrix.olm.OlmAccount
import org.matrix.olm.OlmException

@Serializable(with = OlmOneTimeKeys.OlmOneTimeKeysSerializer::class)
data class OlmOneTimeKeys(
    val oneTimeKeys: Map<OlmKeyIdentifier, OlmSignedOneTimeKey>
) : OlmUploadKeys {

    /**
     * If the account has no curve25519 entry, the safe cast yields null and the result is an empty
     * map rather than an error.
     */
    @Throws(OlmException::class)
    constructor(
        olmAccount: OlmAccount,
        deviceID: String,
        userID: MxUserIdentifier,
        serializer: Json = Serializers.encodingJson
    ) :
            this(mutableMapOf<OlmKeyIdentifier, OlmSignedOneTimeKey>().apply {
                (olmAccount.oneTimeKeys()["curve25519"] as Map<String, String>?)?.forEach {
                    // The entry's key, the key ID, goes into the identifier. The whole entry is
                    // passed on so the signed key can take the public key from its value.
                    this[OlmKeyIdentifier(
                        OlmKeyIdentifier.SignedKeyAlgorithm.SIGNED_CURVE25519,
                        it.component1()
                    )] = OlmSignedOneTimeKey(it, olmAccount, deviceID, userID, serializer)
                }
            })

    @OptIn(ExperimentalSerializationApi::class)
    class OlmOneTimeKeysSerializer : KSerializer<OlmOneTimeKeys> {
        private val mapSerializer = MapSerializer(
            OlmKeyIdentifier.serializer(),
            OlmSignedOneTimeKey.serializer()
        )
        // Reuses the map's descriptor under the serial name "OneTimeKeys", so formats see a map,
        // not a class with one field.
        override val descriptor: SerialDescriptor = SerialDescriptor("OneTimeKeys", mapSerializer.descriptor)

        override fun deserialize(decoder: Decoder): OlmOneTimeKeys {
            // A null marker decodes to an empty key set instead of null.
            return if (decoder.decodeNotNullMark()) {
                val data = decoder.decodeSerializableValue(mapSerializer)
                OlmOneTimeKeys(data)
            } else {
                OlmOneTimeKeys(mapOf())
            }

        }

        override fun serialize(encoder: Encoder, value: OlmOneTimeKeys) {
            // Only the map is written, so the JSON has no wrapping oneTimeKeys property, and
            // deserialize reads the same flat shape.
            encoder.encodeSerializableValue(mapSerializer, value.oneTimeKeys)
        }
    }

    @Serializable
    data class OlmSignedOneTimeKey(
        val key: String,
        var signatures: Map<MxUserIdentifier, Map<MxKeyIdentifier, String>>? = null
    ) {

        @Throws(OlmException::class)
        constructor(
            pair: Map.Entry<String, String>,
            olmAccount: OlmAccount,
            deviceID: String,
            userID: MxUserIdentifier,
            serializer: Json = Serializers.nullableJson
        ) :
                this(pair.component2(), null) {
            // Signing runs during construction, so every key built from an account is already
            // signed. An OlmException here aborts the outer constructor too.
            sign(olmAccount, deviceID, userID, serializer)
        }

        @Throws(OlmException::class)
        fun sign(olmAccount: OlmAccount, deviceID: String, userID: MxUserIdentifier, serializer: Json = Serializers.nullableJson) {
            // The signature covers this object as serialized right now, so signatures is cleared
            // first for it to cover the key alone.
            signatures = null
            val signature = olmAccount.signMessage(
                Serializers.serializeCompact(Companion.serializer(), this)
            )
            // Replaces any earlier signatures, so the key ends with exactly one entry: this user
            // and this device's ed25519 identifier.
            signatures = mapOf(
                userID to mapOf(
                    MxKeyIdentifier(
                        MxKeyIdentifier.KeyAlgorithm.ED25519,
                        deviceID
                    ) to signature
                )
            )
        }
    }
}
