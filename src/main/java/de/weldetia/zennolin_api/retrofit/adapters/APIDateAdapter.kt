package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import de.weldetia.zennolin_api.customs.APIDate

/**
 * Reads and writes [APIDate] as the server sends it: whole seconds since 1970, or null.
 */
class APIDateAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): APIDate? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<APIDate>() else APIDate(reader.nextLong() * 1000)

    @ToJson
    fun toJson(writer: JsonWriter, value: APIDate?) {
        if (value == null) writer.nullValue() else writer.value(value.time / 1000)
    }
}
