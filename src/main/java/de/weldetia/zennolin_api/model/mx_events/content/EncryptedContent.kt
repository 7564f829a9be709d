/*
 * Models encrypted event content: an algorithm that defaults to OLM, the sender's key, and a
 * cipher text holding one Olm message per recipient identity key. OlmMessage converts to and from
 * the olm library's message class by copying body and type, so encryption output can be stored and
 * decrypted input rebuilt.
 */
package de.weldetia.zennolin_api.model.mx_events.content

import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class EncryptedContent(
    val algorithm: MxKeyIdentifier.KeyAlgorithm = MxKeyIdentifier.KeyAlgorithm.OLM,
    @SerialName("ciphertext") val ciphertext: OlmCipherText,
    @SerialName("sender_key") val senderKey: String
) {
    /**
     * Using this serializer makes the ciphertext JSON the map itself, with no wrapping messages
     * field.
     */
    @Serializable(with = OlmCipherText.OlmCipherTextSerializer::class)
    data class OlmCipherText(
        val messages: Map<String, OlmMessage>
    ) {

        /**
         * Builds a cipher text for a single recipient.
         */
        constructor(identityKey: String, message: OlmMessage) : this(mapOf(identityKey to message))

        // Encodes the cipher text as a plain map from identity key to message.
        class OlmCipherTextSerializer : KSerializer<OlmCipherText> {
            private val mapSerializer = MapSerializer(String.serializer(), OlmMessage.serializer())

            // Reuses the map's descriptor so formats treat this type as that map.
            override val descriptor = SerialDescriptor("OlmCipherText", mapSerializer.descriptor )

            override fun deserialize(decoder: Decoder): OlmCipherText {
                return OlmCipherText(decoder.decodeSerializableValue(mapSerializer))
            }

            override fun serialize(encoder: Encoder, value: OlmCipherText) {
                encoder.encodeSerializableValue(mapSerializer, value.messages)
            }
        }
    }

    @Serializable
    data class OlmMessage(
        val body: String,
        val type: Long
    ) {
        constructor(message: org.matrix.olm.OlmMessage): this(message.mCipherText, message.mType)

        /**
         * Creates a fresh olm message on each call and fills in its type and cipher text.
         */
        fun toMatrixOlmMessage(): org.matrix.olm.OlmMessage {
            val message = org.matrix.olm.OlmMessage()

            message.mType = type
            message.mCipherText = body

            return message
        }
    }
}
