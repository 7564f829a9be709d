/*
 * Serializes a BigInteger as a Base64 string. Both encoding and decoding are handed to
 * CryptoUtils, so the byte layout inside the string is whatever those two helpers agree on.
 */
package de.weldetia.zennolin_api.customs

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.math.BigInteger

object BigintAsBase64StringSerializer : KSerializer<BigInteger> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigIntegerAsBase64", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BigInteger {
        return CryptoUtils.decodeBase64ToBigInteger(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: BigInteger) {
        // This must stay the inverse of decodeBase64ToBigInteger in deserialize, or values change
        // on a round trip.
        encoder.encodeString(CryptoUtils.encodeBigIntegerBase64(value))
    }
}
