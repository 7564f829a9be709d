/*
 * Converts APIStatus to and from JSON with Moshi. fromJson reads the five keys in any order and
 * requires id. A bit mask tracks which defaulted arguments were present, so the primary
 * constructor is used when all were and a cached reflected default-argument constructor otherwise.
 * toJson writes the raw _notifications string, not the derived Boolean.
 */
package de.weldetia.zennolin_api.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.weldetia.zennolin_api.customs.APIDate
import java.lang.reflect.Constructor

class APIStatusJsonAdapter(moshi: Moshi) : JsonAdapter<APIStatus>() {
    private val options =
        JsonReader.Options.of("id", "name", "company_id", "created", "notifications")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(), "name"
    )

    private val apiDateAdapter: JsonAdapter<APIDate> = moshi.adapter(
        APIDate::class.java,
        kotlin.collections.emptySet(), "created"
    )


    @Volatile

    private var constructorCache: Constructor<APIStatus>? = null

    override fun fromJson(reader: JsonReader): APIStatus {
        var id: Long? = null
        var name: String? = null
        // Placeholder for the primitive long parameter of the reflected constructor, ignored
        // whenever bit 2 is still set.
        var companyID: Long? = 0L
        var created: APIDate? = null
        var _notifications: String? = null
        // Bit 0 belongs to id, which has no default and is never cleared; bits 1 to 4 are cleared
        // for name, company_id, created and notifications.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id is required, so reading it clears no bit; its absence is caught after the
                // loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    companyID = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("companyID", "company_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    created = apiDateAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // The notifications key is read as a string, so a JSON boolean there makes the
                    // string adapter fail.
                    _notifications = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("_notifications", "notifications", reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()

        // -0x1f is -1 with bits 1 to 4 cleared, meaning every key arrived. For {"id":5,"name":"A"}
        // the mask is -3, the reflected path runs and the defaults give companyID -1, created null
        // and _notifications "0", so notifications is false.
        return if (mask == -0x1f) {
            APIStatus(
                id ?: throw Util.missingProperty("id", "id", reader),
                name!!,
                companyID!!,
                created,
                _notifications!!,
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            var ctor = constructorCache
            if (ctor == null) {
                val types = arrayOf(
                    java.lang.Long.TYPE,
                    String::class.java,
                    java.lang.Long.TYPE,
                    APIDate::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                ctor = APIStatus::class.java.getDeclaredConstructor(*types)
                    .also { constructorCache = it }
            }
            // Checked before newInstance so a missing id surfaces as Moshi's missing-property
            // error naming the key.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }

            ctor.newInstance(
                id,
                name,
                companyID,
                created,
                _notifications,
                mask,
                null   // Default parameter marker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: APIStatus?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("company_id")
        longAdapter.toJson(writer, value_.companyID)
        writer.name("created")
        apiDateAdapter.toJson(writer, value_.created)
        writer.name("notifications")
        // A notifications value changed after construction is not written, since only
        // _notifications is serialized.
        stringAdapter.toJson(writer, value_._notifications)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 31 is the exact output length: 21 for "GeneratedJsonAdapter(", 9 for
        // "APIStatus" and 1 for the closing parenthesis.
        return StringBuilder(31)
            .append("GeneratedJsonAdapter(")
            .append("APIStatus")
            .append(')')
            .toString()
    }
}
