/*
 * Converts VerifiedKeyData to and from a JSON object with Moshi, matching keys by their index in a
 * fixed options list. fromJson reads the fields into locals. It throws if userID, keyFingerprint
 * or signature is JSON null or missing. It then builds the object and passes the optional
 * client_key and device_id through setters. toJson writes all five keys in the same order. The
 * adapter keeps no state between calls, only the adapters built from the Moshi instance given to
 * the constructor.
 */
package de.weldetia.zennolin_api.params.encrypt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifiedKeyDataJsonAdapter(moshi: Moshi) : JsonAdapter<VerifiedKeyData>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * cases 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userID", "keyFingerprint",
        "signature", "client_key", "device_id"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "userID"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "keyFingerprint"
    )

    /**
     * This adapter accepts JSON null, so an explicit null for client_key or device_id is stored
     * rather than rejected; both optional fields share it.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "clientKey"
    )

    override fun fromJson(reader: JsonReader): VerifiedKeyData {

        var userID: Long? = null
        var keyFingerprint: String? = null
        var signature: String? = null
        var client_key: String? = null
        // These flags tell an absent key apart from one sent as null. Only keys that appeared
        // reach the setters, so an absent key leaves VerifiedKeyData's own value untouched.
        var client_keyInitialized = false
        var device_id: String? = null
        var device_idInitialized = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field throws right away, while a missing key is only
                // caught when the object is built.
                0 -> userID = longAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("userID", "userID", reader)
                }
                1 -> keyFingerprint = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("keyFingerprint", "keyFingerprint", reader)
                }
                2 -> signature = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("signature", "signature", reader)
                }
                3 -> {
                    client_key = stringNullableAdapter.fromJson(reader)
                    client_keyInitialized = true
                }
                4 -> {
                    device_id = stringNullableAdapter.fromJson(reader)
                    device_idInitialized = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The required values are checked after the whole object has been read; for example,
        // {"keyFingerprint":"a","signature":"b"} fails here because userID is missing.
        val result = VerifiedKeyData(
            userID = userID ?: throw Util.missingProperty(
                "userID",
                "userID", reader
            ),
            keyFingerprint = keyFingerprint ?: throw Util.missingProperty(
                "keyFingerprint",
                "keyFingerprint", reader
            ),
            signature = signature ?: throw Util.missingProperty(
                "signature",
                "signature", reader
            )
        )
        if (client_keyInitialized) {
            result.setClientKey(client_key)
        }
        if (device_idInitialized) {
            result.setDeviceId(device_id)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: VerifiedKeyData?) {
        // Writing a null value throws, so a caller that needs null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userID")
        longAdapter.toJson(writer, value.userID)
        writer.name("keyFingerprint")
        stringAdapter.toJson(writer, value.keyFingerprint)
        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)
        // Both optional keys are always named, and a null value is handed on to the writer.
        writer.name("client_key")
        stringNullableAdapter.toJson(writer, value.getClientKey())
        writer.name("device_id")
        stringNullableAdapter.toJson(writer, value.getDeviceId())
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("VerifiedKeyData").append(')')
        return sb.toString()
    }
}
