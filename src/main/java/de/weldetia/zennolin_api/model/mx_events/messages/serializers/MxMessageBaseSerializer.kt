/*
 * Supplies shared decode and encode steps for serializers of messages that carry an MxEvent as
 * separate content and type fields. decodeEvent reads the structure, keeps the content JSON and
 * the type string, and passes every other element to the caller's callback. It then rebuilds the
 * event through toMxEvent. encodeContent and encodeType write those two fields back, so subclasses
 * call them between beginStructure and endStructure.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.serializers

import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.mx_events.InvalidEvent
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.MxEventJsonSerializer
import de.weldetia.zennolin_api.model.mx_events.messages.MxEventMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

sealed class MxMessageBaseSerializer<T> : KSerializer<T> {

    /**
     * Decodes the content and type elements into an [MxEvent]; every other element index is passed to [block].
     */
    fun decodeEvent(
        decoder: Decoder,
        descriptor: SerialDescriptor,
        indexContent: Int,
        indexType: Int,
        block: (CompositeDecoder, index: Int) -> Unit
    ): MxEvent<*> {
        val dec = decoder.beginStructure(descriptor)
        var contentElement: JsonElement? = null
        var typeElement: String? = null
        // Loops until DECODE_DONE, so the fields may arrive in any order.
        loop@ while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                indexContent -> contentElement =
                    dec.decodeNullableSerializableElement(descriptor, index, JsonElement.serializer())
                indexType -> typeElement =
                    dec.decodeNullableSerializableElement(descriptor, index, String.serializer())
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> {
                    block(dec, index)
                }
            }
        }
        // Throws NullPointerException if content or type was absent or null, but a bad event body
        // does not throw here because toMxEvent turns it into InvalidEvent.
        val mxEvent = toMxEvent(contentElement!!, typeElement!!)
        dec.endStructure(descriptor)
        return mxEvent
    }

    fun CompositeEncoder.encodeContent(
        d2dMessage: MxEventMessage,
        descriptor: SerialDescriptor,
        contentType: Int,
    ) {
        // Serializes the whole event with strictJson and writes only its "content" member; the !!
        // fails if that JSON has no content key.
        encodeSerializableElement(
            descriptor,
            contentType,
            JsonElement.serializer(),
            Serializers.strictJson.encodeToJsonElement(
                MxEventJsonSerializer,
                d2dMessage.event
            ).jsonObject["content"]!!
        )
    }

    fun CompositeEncoder.encodeType(
        d2dMessage: MxEventMessage,
        descriptor: SerialDescriptor,
        indexType: Int,
    ) {
        encodeStringElement(
            descriptor,
            indexType,
            d2dMessage.event.type.type
        )
    }

    fun toMxEvent(
        content: JsonElement,
        type: String
    ): MxEvent<*> {
        return try {
            // Rebuilds a {"content": ..., "type": ...} object so MxEventJsonSerializer can choose
            // the concrete event from the type.
            Serializers.nullableJson.decodeFromJsonElement(
                MxEventJsonSerializer,
                buildJsonObject {
                    put("content", content)
                    put("type", type)
                }
            )
        } catch (e: Exception) {
            // Any failure, such as an unknown type or malformed content, yields an InvalidEvent
            // holding the raw inputs and the cause, so the enclosing message still decodes.
            InvalidEvent(content, type, e)
        }
    }
}
