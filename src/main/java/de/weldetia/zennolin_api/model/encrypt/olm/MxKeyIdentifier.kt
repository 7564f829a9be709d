/*
 * Represents a key identifier made of an algorithm and a device identifier, stored as one string
 * of the form algorithm:device through the nested serializer. Decoding matches the text before the
 * first colon against each algorithm's string value and throws IllegalArgumentException when none
 * matches; encoding joins the two parts again with a colon.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = MxKeyIdentifier.MxKeyIdentifierAsStringSerializer::class)
data class MxKeyIdentifier(
    val keyAlgorithm: KeyAlgorithm,
    val deviceIdentifier: String
) {

    @Serializable
    enum class KeyAlgorithm(val algorithm: String) {
        /**
         * Each serial name equals its algorithm string, but the identifier serializer matches on
         * the algorithm property rather than on these names.
         */
        @SerialName("ed25519") ED25519("ed25519"),
        @SerialName("curve25519") CURVE25519("curve25519"),
        @SerialName("signed_curve25519") SIGNED_CURVE25519("signed_curve25519"),
        @SerialName("aes") AES("aes"),
        @SerialName("m.megolm.v1.aes-sha2") MEGOLM("m.megolm.v1.aes-sha2"),
        @SerialName("m.olm.v1.curve25519-aes-sha2") OLM("m.olm.v1.curve25519-aes-sha2"),
    }

    /**
     * This serializer converts a [MxKeyIdentifier] to a
     * String with format "key_algorithm:device_identifier"
     */
    object MxKeyIdentifierAsStringSerializer : KSerializer<MxKeyIdentifier> {
        override val descriptor = PrimitiveSerialDescriptor("MxKeyIdentifier", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): MxKeyIdentifier {
            val stringValue = decoder.decodeString()

            // Splits at every colon and keeps only the first two pieces, so "curve25519:ABC" gives
            // CURVE25519 and "ABC"; text without a colon fails at tmp[1].
            val tmp = stringValue.split(":")

            val algorithm = KeyAlgorithm.values().find { it.algorithm == tmp[0] } ?: throw IllegalArgumentException("Unknown key algorithm: ${tmp[0]}")

            return MxKeyIdentifier(algorithm, tmp[1])
        }

        override fun serialize(encoder: Encoder, value: MxKeyIdentifier) {
            encoder.encodeString(value.keyAlgorithm.algorithm + ":" + value.deviceIdentifier)
        }
    }
}
