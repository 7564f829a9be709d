/*
 * Reads and writes an SCResponseStatus as a JSON object with the keys value, short_message and
 * message, using Moshi. fromJson matches each name against a prebuilt options table, decodes it
 * with a delegate adapter and skips unknown keys. It builds the status only after the object ends,
 * throwing if any of the three fields is missing or null. toJson writes the same three keys in a
 * fixed order and rejects a null status.
 */
package de.weldetia.zennolin_api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @suppress
 */
class SCResponseStatusJsonAdapter(moshi: Moshi) : JsonAdapter<SCResponseStatus>() {

    /**
     * The index order here sets the branch numbers in fromJson: 0 is value, 1 is short_message and
     * 2 is message.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "short_message", "message")

    private val valueAdapter: JsonAdapter<SCResponseStatus.Value> =
        moshi.adapter(SCResponseStatus.Value::class.java, emptySet(), "value")

    /**
     * This one String adapter decodes and encodes both short_message and message.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shortMessage")

    override fun fromJson(reader: JsonReader): SCResponseStatus {
        reader.beginObject()

        var value: SCResponseStatus.Value? = null
        var shortMessage: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here at once, instead of at the
                // missing-property check after the loop.
                0 -> value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader
                )

                1 -> shortMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shortMessage",
                    "short_message",
                    reader
                )

                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader
                )

                -1 -> {
                    // selectName returns -1 for a name not in options, so skipName and then
                    // skipValue drop that key and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins; an absent key throws here with the
        // reader's path.
        return SCResponseStatus(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            shortMessage = shortMessage ?: throw Util.missingProperty("shortMessage", "short_message", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SCResponseStatus?) {
        if (value_ == null) {
            // To read or write null, callers must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("short_message")
        stringAdapter.toJson(writer, value_.shortMessage)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * The capacity of 38 is exactly the length of the fixed text built below.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SCResponseStatus").append(')')
    }
}
