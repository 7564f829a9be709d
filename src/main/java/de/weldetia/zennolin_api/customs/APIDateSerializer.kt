/*
 * Serializes an APIDate as a single long of whole seconds since the epoch rather than
 * milliseconds.
 */
package de.weldetia.zennolin_api.customs

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object APIDateSerializer : KSerializer<APIDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LongAsAPIDate", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): APIDate = decoder.run {
        // Seconds are scaled back to milliseconds, so 1 decodes to 1000 ms.
        APIDate(decodeLong() * 1000)
    }

    override fun serialize(encoder: Encoder, value: APIDate): Unit = encoder.run {
        // Integer division drops the sub-second part, so 1500 ms is written as 1 and reads back as
        // 1000 ms.
        encodeLong(value.time / 1000)
    }
}
