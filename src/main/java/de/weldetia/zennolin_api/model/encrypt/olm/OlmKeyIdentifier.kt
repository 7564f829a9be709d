/*
 * Holds a key identifier as an algorithm plus a device identifier, and the nested serializer turns
 * it into a single JSON string of the algorithm name, a colon, then the device identifier, and
 * back again.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = OlmKeyIdentifier.MxKeyIdentifierAsStringSerializer::class)
data class OlmKeyIdentifier(
    val keyAlgorithm: SignedKeyAlgorithm,
    val deviceIdentifier: String
) {
    object MxKeyIdentifierAsStringSerializer : KSerializer<OlmKeyIdentifier> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("MxKeyIdentifier", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: OlmKeyIdentifier) {
            // For example, SIGNED_CURVE25519 with device identifier ABC encodes as
            // signed_curve25519:ABC.
            encoder.encodeString("${value.keyAlgorithm.algorithm}:${value.deviceIdentifier}")
        }

        override fun deserialize(decoder: Decoder): OlmKeyIdentifier {
            val split = decoder.decodeString().split(":")
            // The first segment must equal an enum algorithm string exactly; any other value
            // throws IllegalArgumentException.
            val algorithm = SignedKeyAlgorithm.values().find { it.algorithm == split[0] } ?: throw IllegalArgumentException("Unknown key algorithm: ${split[0]}")
            // A string with no colon throws IndexOutOfBoundsException when split[1] is read here.
            return OlmKeyIdentifier(
                algorithm,
                split[1]
            )
        }
    }

    @Serializable
    enum class SignedKeyAlgorithm(val algorithm: String) {
        SIGNED_CURVE25519("signed_curve25519")
    }
}
