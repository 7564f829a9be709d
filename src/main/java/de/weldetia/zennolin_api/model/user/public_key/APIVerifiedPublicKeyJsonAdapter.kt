/*
 * Converts APIVerifiedPublicKey to and from JSON objects keyed by its property names, including
 * the base model's id and changeDate. fromJson reads keys in any order into local variables, then
 * builds the object and applies id and changeDate to it afterwards. toJson always writes all six
 * keys in a fixed order.
 */
package de.weldetia.zennolin_api.model.user.public_key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.customs.APIDate

internal class APIVerifiedPublicKeyJsonAdapter(moshi: Moshi) : JsonAdapter<APIVerifiedPublicKey>() {

    /**
     * The indices 0 to 5 returned by selectName match the branches in fromJson. Reordering this
     * list would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userID", "keyFingerprint", "keySignature",
        "time", "id", "changeDate"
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
     * time and changeDate share this adapter. No null check follows their reads, so a JSON null is
     * stored as null.
     */
    private val timeAdapter: JsonAdapter<APIDate?> = moshi.adapter(
        APIDate::class.java, emptySet(),
        "time"
    )

    override fun fromJson(reader: JsonReader): APIVerifiedPublicKey {
        reader.beginObject()

        var userID: Long? = null
        var keyFingerprint: String? = null
        var keySignature: String? = null
        var time: APIDate? = null
        var changeDate: APIDate? = null
        var id: Long? = null
        // Records whether the changeDate key appeared at all. An explicit null is then applied,
        // while an absent key leaves the base model's value untouched.
        var setChangeDate = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped together with their values, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    userID = longAdapter.fromJson(reader)
                    // A key that is present but null fails here at once. A key that is absent
                    // fails later, through missingProperty, when the object is built.
                    if (userID == null) {
                        throw Util.unexpectedNull("userID", "userID", reader)
                    }
                }

                1 -> {
                    keyFingerprint = stringAdapter.fromJson(reader)
                    if (keyFingerprint == null) {
                        throw Util.unexpectedNull(
                            "keyFingerprint", "keyFingerprint",
                            reader
                        )
                    }
                }

                2 -> {
                    keySignature = stringAdapter.fromJson(reader)
                    if (keySignature == null) {
                        throw Util.unexpectedNull(
                            "keySignature", "keySignature",
                            reader
                        )
                    }
                }

                3 -> {
                    time = timeAdapter.fromJson(reader)
                }

                4 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id",
                            reader
                        )
                    }
                }

                5 -> {
                    changeDate = timeAdapter.fromJson(reader)
                    setChangeDate = true
                }
            }
        }
        reader.endObject()
        // Every required field must have appeared. For example, JSON holding only userID and
        // keyFingerprint throws missingProperty for keySignature.
        return APIVerifiedPublicKey(
            userID ?: throw Util.missingProperty("userID", "userID", reader),
            keyFingerprint ?: throw Util.missingProperty("keyFingerprint", "keyFingerprint", reader),
            keySignature ?: throw Util.missingProperty("keySignature", "keySignature", reader),
            time
        ).apply {
            // If the JSON had no id, getIDPrimitive is assigned back, which keeps the id the base
            // model already holds.
            this.id = id ?: this.getIDPrimitive()
            if (setChangeDate) {
                this.setChangeDate(changeDate)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: APIVerifiedPublicKey?) {
        // Nullable values are rejected here; a nullSafe wrapper has to handle them before this
        // method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userID")
        longAdapter.toJson(writer, value_.userID)
        writer.name("keyFingerprint")
        stringAdapter.toJson(writer, value_.keyFingerprint)
        writer.name("keySignature")
        stringAdapter.toJson(writer, value_.keySignature)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        // The id comes from getIDPrimitive, the same accessor fromJson falls back to when no id is
        // present.
        longAdapter.toJson(writer, value_.getIDPrimitive())
        writer.name("changeDate")
        timeAdapter.toJson(writer, value_.changeDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("APIVerifiedPublicKey").append(')')
    }
}
