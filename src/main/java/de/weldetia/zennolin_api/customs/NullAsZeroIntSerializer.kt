/*
 * Reads a nullable integer field as a plain Int, turning null into 0, and writes the Int
 * unchanged.
 */
package de.weldetia.zennolin_api.customs

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NullAsZeroIntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("NullAsZeroInt", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.run {
            encodeInt(value)
        }
    }

    override fun deserialize(decoder: Decoder): Int {
        // decodeNotNullMark is false when the input holds null here, so a JSON null decodes to 0.
        // Encoding writes 0 as 0, so the null is not restored on a round trip.
        return if (decoder.decodeNotNullMark()) {
            decoder.decodeInt()
        } else {
            0
        }
    }

}
