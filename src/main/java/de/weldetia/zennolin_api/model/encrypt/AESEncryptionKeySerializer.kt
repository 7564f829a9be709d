/*
 * Serializes AESEncryptionKey as a structure with a required "key" and an optional
 * "encrypted_key". Each byte array is carried as a Base64 string through
 * Base64ByteDataStringSerializer. The element indices are looked up once from the descriptor and
 * shared by both directions.
 */
package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.customs.Base64ByteDataStringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for the Java class AESEncryptionKey: the plain key bytes and the optional encrypted
 * key bytes, each as a Base64 string.
 */
object AESEncryptionKeySerializer : KSerializer<AESEncryptionKey> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AESEncryptionKey") {
        element("key", Base64ByteDataStringSerializer.descriptor)
        // isOptional lets input without "encrypted_key" decode. The nullable serializer also
        // accepts an explicit null.
        element("encrypted_key", Base64ByteDataStringSerializer.nullable.descriptor, isOptional = true)
    }
    private val keyIndex = descriptor.getElementIndex("key")
    private val encryptedKeyIndex = descriptor.getElementIndex("encrypted_key")

    override fun deserialize(decoder: Decoder): AESEncryptionKey {
        decoder.beginStructure(descriptor).run {
            // Starts from a new key and sets only the fields the input contains. An absent
            // "encrypted_key" keeps what the new key holds.
            val key = AESEncryptionKey()
            loop@ while (true) {
                // Elements may arrive in any order. Any index other than the two known ones stops
                // decoding with an IllegalStateException from error.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    keyIndex -> key.keyBytes = decodeSerializableElement(descriptor, index, Base64ByteDataStringSerializer)
                    encryptedKeyIndex -> key.encryptedKeyBytes = decodeNullableSerializableElement(
                        descriptor,
                        index,
                        Base64ByteDataStringSerializer.nullable
                    )
                    else -> error("Unexpected index: $index")
                }
            }
            endStructure(descriptor)
            return key
        }
    }

    override fun serialize(encoder: Encoder, value: AESEncryptionKey) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, keyIndex, Base64ByteDataStringSerializer, value.keyBytes)
            // A null encrypted key is left out rather than written as null, so reading it back
            // finds the field absent.
            value.encryptedKeyBytes?.let {
                encodeSerializableElement(descriptor, encryptedKeyIndex, Base64ByteDataStringSerializer, it)
            }
            endStructure(descriptor)
        }
    }
}
