/*
 * Converts a D2DOutMessage to and from four named fields: a device id, an mx user identifier, the
 * event payload and a numeric user id. Unlike the child and root serializers, it implements
 * KSerializer directly. It encodes the whole event through MxEventJsonSerializer as one payload
 * element instead of splitting it into content and type. Element indexes are resolved once from
 * the descriptor and shared by deserialize and serialize.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.serializers

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier.MxUserIdentifierAsStringSerializer
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.MxEventJsonSerializer
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DOutMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object D2DOutMessageSerializer : KSerializer<D2DOutMessage> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("D2DOutMessage") {
        element("mx_device_id", String.serializer().descriptor)
        element("mx_user_id", MxUserIdentifierAsStringSerializer.descriptor)
        element("payload", MxEventJsonSerializer.descriptor)
        element("user_id", Long.serializer().descriptor)
    }
    /**
     * These are initialised after descriptor in declaration order. The name strings must match the
     * element names above, or getElementIndex returns UNKNOWN_NAME.
     */
    private val mxDeviceIdIndex = descriptor.getElementIndex("mx_device_id")
    private val mxUserIdIndex = descriptor.getElementIndex("mx_user_id")
    private val payloadIndex = descriptor.getElementIndex("payload")
    private val userIdIndex = descriptor.getElementIndex("user_id")

    override fun deserialize(decoder: Decoder): D2DOutMessage {
        decoder.beginStructure(descriptor).run {
            var deviceId: String? = null
            var userId: MxUserIdentifier? = null
            var payload: MxEvent<*>? = null
            var zennolinId: Long? = null

            // Elements are accepted in any order and stored until DECODE_DONE. An index that
            // matches none of the four resolved ones raises IllegalStateException through error.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    mxDeviceIdIndex -> deviceId = decodeStringElement(descriptor, index)
                    mxUserIdIndex -> userId = decodeSerializableElement(
                        descriptor,
                        index,
                        MxUserIdentifierAsStringSerializer
                    )
                    // The payload is decoded as a complete event by MxEventJsonSerializer, so no
                    // separate type field is needed here.
                    payloadIndex -> payload = decodeSerializableElement(
                        descriptor,
                        index,
                        MxEventJsonSerializer
                    )
                    // user_id is the numeric zennolin user, kept apart from the string mx_user_id.
                    // It decodes into zennolinId and encodes from zennolinUserID.
                    userIdIndex -> zennolinId = decodeLongElement(descriptor, index)
                    else -> error("Unexpected index: $index")
                }
            }
            // All four fields are required: a missing one throws NullPointerException during
            // construction. This happens before endStructure runs, since also only executes after
            // the object is built.
            return D2DOutMessage(deviceId!!, userId!!, payload!!, zennolinId!!).also {
                endStructure(descriptor)
            }
        }
    }

    /**
     * Writes every element in descriptor order, with zennolinUserID written as a plain long under
     * user_id.
     */
    override fun serialize(encoder: Encoder, value: D2DOutMessage) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, mxDeviceIdIndex, value.mxDeviceID)
            encodeSerializableElement(
                descriptor,
                mxUserIdIndex,
                MxUserIdentifierAsStringSerializer,
                value.mxUserID
            )
            encodeSerializableElement(
                descriptor,
                payloadIndex,
                MxEventJsonSerializer,
                value.payload
            )
            encodeLongElement(descriptor, userIdIndex, value.zennolinUserID)
            endStructure(descriptor)
        }
    }
}
