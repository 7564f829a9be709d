/*
 * Reads and writes Notice objects as JSON through Moshi, handing each field to an adapter fetched
 * once from the given Moshi instance and reused on every call. fromJson gathers the known keys
 * into locals in any order and skips unknown keys. It then builds the Notice and sets changeDate
 * and id afterwards on the new object. toJson writes all six keys in a fixed order, including null
 * values.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.weldetia.zennolin_api.customs.APIDate

class NoticeJsonAdapter(moshi: Moshi) : JsonAdapter<Notice>() {
    /**
     * The position of each name is the index that selectName returns and that the when in fromJson
     * switches on, so reordering this list without renumbering those branches maps values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product",
            "message",
            "valid",
            "added",
            "changeDate",
            "id")

    private val productAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "product")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * One APIDate adapter serves valid, added and changeDate, since all three have the same type.
     */
    private val validAdapter: JsonAdapter<APIDate?> = moshi.adapter(APIDate::class.java, emptySet(),
            "valid")

    /**
     * Serves both reading and writing of the id field through Notice.getIDPrimitive().
     */
    private val iDPrimitiveAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    override fun fromJson(reader: JsonReader): Notice {
        var product: String? = null
        var message: String? = null
        var valid: APIDate? = null
        var added: APIDate? = null
        var readInNM: APIDate? = null
        var id: Long? = null
        // Records whether the changeDate key appeared at all, so an explicit JSON null can still
        // be told apart from an absent key.
        var iDPrimitive0 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> product = productAdapter.fromJson(reader)
                // A present but null message fails here, while a missing message only fails after
                // endObject, when the Notice is built.
                1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                    reader)
                2 -> valid = validAdapter.fromJson(reader)
                3 -> added = validAdapter.fromJson(reader)
                4 -> {
                    // changeDate is not a constructor argument, so its value is held here and
                    // applied in the apply block.
                    readInNM = validAdapter.fromJson(reader)
                    iDPrimitive0 = true
                }
                5 -> id = iDPrimitiveAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        return Notice(
                product = product,
                message = message ?: throw Util.missingProperty("message", "message", reader),
                valid = valid,
                added = added).apply {
            // With the key absent, changeDate keeps whatever Notice set for it; with "changeDate":
            // null, it is overwritten with null.
            if (iDPrimitive0) changeDate = readInNM
            // Without an id key, the value comes from getIDPrimitive() on the new Notice; an
            // explicit null id has already thrown above.
            this.id = id ?: getIDPrimitive()
        }
    }

    override fun toJson(writer: JsonWriter, value: Notice?) {
        if (value == null) {
            // The adapter is not null-safe by itself, so a null Notice fails fast instead of
            // writing a partial object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("valid")
        validAdapter.toJson(writer, value.valid)
        writer.name("added")
        validAdapter.toJson(writer, value.added)
        writer.name("changeDate")
        validAdapter.toJson(writer, value.changeDate)
        writer.name("id")
        iDPrimitiveAdapter.toJson(writer, value.getIDPrimitive())
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 28 is exactly the length of "GeneratedJsonAdapter(Notice)": 20 + 1 + 6 +
        // 1.
        return StringBuilder(28).apply {
            append("GeneratedJsonAdapter(").append("Notice").append(')')
        }.toString()
    }
}
