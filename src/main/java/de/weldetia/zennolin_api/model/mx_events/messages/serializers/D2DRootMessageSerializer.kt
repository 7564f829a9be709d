/*
 * Converts a D2DRootMessage to and from content, id, sender and type fields using the shared
 * MxMessageBaseSerializer helpers. As in the child serializer, the event travels as raw JSON
 * content plus a type string. It is rebuilt with toMxEvent after all fields are read, and split
 * again by encodeContent and encodeType when writing. The id is the only optional field on input.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.serializers

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier.MxUserIdentifierAsStringSerializer
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DRootMessage
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object D2DRootMessageSerializer : MxMessageBaseSerializer<D2DRootMessage>() {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("D2DRootMessage") {
        element("content", JsonElement.serializer().descriptor)
        element("id", Long.serializer().descriptor)
        element("sender", MxUserIdentifierAsStringSerializer.descriptor)
        element("type", String.serializer().descriptor)
    }

    /**
     * These are resolved by name once the descriptor exists, so the when-branches of deserialize
     * do not depend on the element order in the descriptor.
     */
    private val contentIndex = descriptor.getElementIndex("content")
    private val idIndex = descriptor.getElementIndex("id")
    private val senderIndex = descriptor.getElementIndex("sender")
    private val typeIndex = descriptor.getElementIndex("type")


    override fun deserialize(decoder: Decoder): D2DRootMessage {
        decoder.beginStructure(descriptor).run {
            var content: JsonElement? = null
            var type: String? = null
            var id: Long? = null
            var sender: MxUserIdentifier? = null

            // Fields are only stored inside the loop because type may appear before or after
            // content. Unknown indexes raise IllegalStateException through error.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    contentIndex -> {
                        content = decodeSerializableElement(
                            descriptor, index, JsonElement.serializer()
                        )
                    }
                    typeIndex -> {
                        type = decodeSerializableElement(
                            descriptor, index, String.serializer()
                        )
                    }
                    idIndex -> {
                        id = decodeLongElement(descriptor, index)
                    }
                    senderIndex -> {
                        sender = decodeSerializableElement(
                            descriptor, index, MxUserIdentifierAsStringSerializer
                        )
                    }
                    else -> error("Unexpected index: $index")
                }
            }
            // content, type and sender must be present, or the !! operators throw
            // NullPointerException. A missing id becomes 0, so input without an id decodes as if
            // it had id 0.
            val event: MxEvent<*> = toMxEvent(content!!, type!!)
            endStructure(descriptor)
            return D2DRootMessage(
                event, sender!!, id ?: 0
            )
        }
    }

    override fun serialize(encoder: Encoder, value: D2DRootMessage) {
        encoder.beginStructure(descriptor).run {
            // The qualified reference names this serializer's descriptor from inside the run
            // block, whose receiver is the composite encoder. id is always written, so a message
            // decoded without an id is written back with id 0.
            encodeContent(value, this@D2DRootMessageSerializer.descriptor, contentIndex)
            encodeLongElement(this@D2DRootMessageSerializer.descriptor, idIndex, value.id)
            encodeSerializableElement(
                this@D2DRootMessageSerializer.descriptor,
                senderIndex,
                MxUserIdentifierAsStringSerializer,
                value.sender
            )
            encodeType(value, this@D2DRootMessageSerializer.descriptor, typeIndex)
            endStructure(this@D2DRootMessageSerializer.descriptor)
        }
    }
}
