/*
 * Converts a D2DChildMessage to and from seven named fields, building on the shared
 * MxMessageBaseSerializer. The event is not a single field in this structure: it is carried as a
 * raw JSON content element plus a type string. deserialize collects these two separately and hands
 * them to toMxEvent once the structure is read, while serialize writes them back through
 * encodeContent and encodeType. Key maps and user identifiers go through their own element
 * serializers, and the element indexes below are resolved once from the descriptor so both
 * directions agree on them.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.serializers

import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier.MxUserIdentifierAsStringSerializer
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DChildMessage
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object D2DChildMessageSerializer : MxMessageBaseSerializer<D2DChildMessage>() {

    /**
     * Element names here are the wire keys, and the index fields below are looked up by these
     * names. Adding or renaming an element must be matched there, in the when-branches of
     * deserialize and in serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("D2DChildMessage") {
        element("content", JsonElement.serializer().descriptor)
        element("keys", MapSerializer(String.serializer(), String.serializer()).descriptor)
        element("recipient", MxUserIdentifierAsStringSerializer.descriptor)
        element(
            "recipient_keys",
            MapSerializer(MxKeyIdentifier.KeyAlgorithm.serializer(), String.serializer()).descriptor
        )
        element("sender", MxUserIdentifierAsStringSerializer.descriptor)
        element("sender_device", String.serializer().descriptor)
        element("type", String.serializer().descriptor)
    }

    /**
     * These are resolved once when the object initialises, after descriptor, because property
     * initialisers run in declaration order. Moving them above descriptor would read it before it
     * is set.
     */
    private val contentIndex = descriptor.getElementIndex("content")
    private val typeIndex = descriptor.getElementIndex("type")
    private val keysIndex = descriptor.getElementIndex("keys")
    private val recipientIndex = descriptor.getElementIndex("recipient")
    private val recipientKeysIndex = descriptor.getElementIndex("recipient_keys")
    private val senderIndex = descriptor.getElementIndex("sender")
    private val senderDeviceIndex = descriptor.getElementIndex("sender_device")

    override fun deserialize(decoder: Decoder): D2DChildMessage {
        decoder.beginStructure(descriptor).run {
            var content: JsonElement? = null
            var type: String? = null
            // keys, recipientKeys and senderDevice may be absent from the input, and then fall
            // back to empty maps and an empty string. The nullable fields are required.
            var keys: Map<String, String> = mapOf()
            var recipient: MxUserIdentifier? = null
            var recipientKeys: Map<MxKeyIdentifier.KeyAlgorithm, String> = mapOf()
            var sender: MxUserIdentifier? = null
            var senderDevice = ""

            // Fields may arrive in any order, so each one is only stored here; nothing is built
            // until DECODE_DONE ends the loop.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    contentIndex -> {
                        content = decodeSerializableElement(
                            descriptor,
                            index,
                            JsonElement.serializer()
                        )
                    }
                    typeIndex -> {
                        type = decodeSerializableElement(
                            descriptor,
                            index,
                            String.serializer()
                        )
                    }
                    keysIndex -> {
                        keys = decodeSerializableElement(
                            descriptor,
                            index,
                            MapSerializer(String.serializer(), String.serializer())
                        )
                    }
                    recipientIndex -> {
                        recipient = decodeSerializableElement(
                            descriptor,
                            index,
                            MxUserIdentifierAsStringSerializer
                        )
                    }
                    // Map keys are decoded with the KeyAlgorithm enum serializer, so a key name
                    // that is not one of its constants makes decoding fail.
                    recipientKeysIndex -> {
                        recipientKeys = decodeSerializableElement(
                            descriptor, index, MapSerializer(
                                MxKeyIdentifier.KeyAlgorithm.serializer(),
                                String.serializer()
                            )
                        )
                    }
                    senderIndex -> {
                        sender = decodeSerializableElement(
                            descriptor,
                            index,
                            MxUserIdentifierAsStringSerializer
                        )
                    }
                    senderDeviceIndex -> {
                        senderDevice = decodeSerializableElement(
                            descriptor,
                            index,
                            String.serializer()
                        )
                    }
                    else -> error("Unexpected index: $index")
                }
            }
            // Content and type are combined only after the loop because either may come first, for
            // example type before content in the JSON. A missing content, type, recipient or
            // sender throws a NullPointerException through the !! operators.
            val event: MxEvent<*> = toMxEvent(content!!, type!!)
            endStructure(descriptor)
            return D2DChildMessage(
                event,
                keys,
                recipient!!,
                recipientKeys,
                sender!!,
                senderDevice
            )
        }
    }

    /**
     * Writes content first and type last, which differs from the descriptor order; the decoding
     * loop above accepts either order. keys, recipientKeys and senderDevice are always written,
     * even when they are empty.
     */
    override fun serialize(encoder: Encoder, value: D2DChildMessage) {
        encoder.beginStructure(descriptor).run {
            encodeContent(value, descriptor, contentIndex)
            encodeSerializableElement(
                descriptor,
                keysIndex,
                MapSerializer(String.serializer(), String.serializer()),
                value.keys
            )
            encodeSerializableElement(
                descriptor,
                recipientIndex,
                MxUserIdentifierAsStringSerializer,
                value.recipient
            )
            encodeSerializableElement(
                descriptor, recipientKeysIndex, MapSerializer(
                    MxKeyIdentifier.KeyAlgorithm.serializer(),
                    String.serializer()
                ), value.recipientKeys
            )
            encodeSerializableElement(
                descriptor,
                senderIndex,
                MxUserIdentifierAsStringSerializer,
                value.sender
            )
            encodeStringElement(descriptor, senderDeviceIndex, value.senderDevice)
            encodeType(value, descriptor, typeIndex)
            endStructure(descriptor)
        }
    }
}
