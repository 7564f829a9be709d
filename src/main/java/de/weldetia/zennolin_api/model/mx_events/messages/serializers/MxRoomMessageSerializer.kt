/*
 * Serializes MxRoomMessage as an object with content, room_id and type fields. Deserialization
 * uses decodeEvent for content and type and handles only room_id in its callback. Serialization
 * writes the three fields with the base helpers for content and type.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.serializers

import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxRoomMessage
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object MxRoomMessageSerializer : MxMessageBaseSerializer<MxRoomMessage>() {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MxRoomMessage") {
        element("content", JsonElement.serializer().descriptor)
        element("room_id", String.serializer().descriptor)
        element("type", String.serializer().descriptor)
    }

    /**
     * Looked up once from the descriptor, so the indices stay in step with the element order
     * declared above: 0, 1 and 2.
     */
    private val contentIndex = descriptor.getElementIndex("content")
    private val roomIdIndex = descriptor.getElementIndex("room_id")
    private val typeIndex = descriptor.getElementIndex("type")

    override fun deserialize(decoder: Decoder): MxRoomMessage {
        var roomIdValue: String? = null
        val mxEvent = decodeEvent(
            decoder = decoder,
            descriptor = descriptor,
            indexContent = contentIndex,
            indexType = typeIndex
        ) { dec, index ->
            roomIdValue = when (index) {
                // The callback only receives indices other than content and type, so room_id is
                // the one field expected here.
                roomIdIndex -> dec.decodeStringElement(descriptor, index)
                else -> {
                    // Any other element stops decoding with IllegalStateException.
                    error("Unexpected index: $index")
                }
            }
        }
        // If room_id was missing, roomIdValue is still null and the !! throws after the event has
        // already been decoded.
        return MxRoomMessage(event = mxEvent, roomID = roomIdValue!!)
    }

    override fun serialize(encoder: Encoder, value: MxRoomMessage) {
        val enc = encoder.beginStructure(descriptor)

        // Writes content, room_id and type in the same order the descriptor declares them.
        enc.encodeContent(
            d2dMessage = value,
            descriptor = descriptor,
            contentType = contentIndex
        )

        enc.encodeStringElement(
            descriptor,
            roomIdIndex,
            value.roomID
        )

        enc.encodeType(
            d2dMessage = value,
            descriptor = descriptor,
            indexType = typeIndex
        )

        enc.endStructure(descriptor)
    }
}
