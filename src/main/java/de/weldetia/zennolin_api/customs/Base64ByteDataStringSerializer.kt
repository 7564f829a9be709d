/*
 * Serializes a ByteArray as one Base64 string using the Socket.IO engine's Base64 helper. Both
 * directions use NO_WRAP, so the encoded text carries no line breaks, and input is decoded in that
 * same form.
 */
package de.weldetia.zennolin_api.customs

import io.socket.engineio.parser.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object Base64ByteDataStringSerializer : KSerializer<ByteArray> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ByteArrayAsBase64", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ByteArray {
        return Base64.decode(decoder.decodeString(), Base64.NO_WRAP)
    }

    override fun serialize(encoder: Encoder, value: ByteArray) {
        // Encoding and then decoding gives back the same bytes, because both sides use the same
        // flag.
        encoder.encodeString(Base64.encodeToString(value, Base64.NO_WRAP))
    }
}
