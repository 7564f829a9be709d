package de.weldetia.zennolin_api.model.encrypt.olm

import android.os.Parcelable
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Unique identifier of a user on a homeserver (Matrix server)
 *
 * @param userID identifier of a user without signing char or server url
 * @param serverUrl base url of a homeserver (Matrix server)
 *
 * @constructor MxUserIdentifier Unique identifier of a user on a homeserver (Matrix server)
 */
@Serializable(with = MxUserIdentifier.MxUserIdentifierAsStringSerializer::class)
@Parcelize
data class MxUserIdentifier(val userID: String, val serverUrl: String) : Parcelable {

    /**
     * Numeric user ids are stored as their decimal text, so 42 becomes "42".
     */
    constructor(userID: Long, serverUrl: String) : this(userID.toString(), serverUrl)

    override fun toString(): String {
        return "@$userID:$serverUrl"
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmStatic
        fun fromString(string: String?): MxUserIdentifier? {
            // Null, empty or whitespace-only input yields null rather than an identifier.
            if (string.isNullOrBlank()) return null
            val parsed = string.replace("@", "").split(":", limit = 2)
            // Every "@" is removed and the rest is split at the first ":", so "@alice:example.org"
            // gives userID "alice" and serverUrl "example.org". Text with no ":" throws
            // IndexOutOfBoundsException, and a server part with a port keeps the port.
            return MxUserIdentifier(parsed[0], parsed[1])
        }
    }

    /**
     * Encodes the identifier as one JSON string, which also lets it serve as a map key in
     * signature maps.
     */
    object MxUserIdentifierAsStringSerializer : KSerializer<MxUserIdentifier> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("MxUserIdentifier", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): MxUserIdentifier {
            val decodedString: String = decoder.decodeString()
            // A null from fromString becomes an IllegalArgumentException, so a blank string fails
            // decoding instead of producing a null field.
            return MxUserIdentifier.fromString(decodedString)
                ?: throw IllegalArgumentException("Invalid MxUserIdentifier: $decodedString")
        }

        override fun serialize(encoder: Encoder, value: MxUserIdentifier) {
            encoder.encodeString(value.toString())
        }
    }
}
