package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads a byte flag sent as string, e.g. "1"; a string that is no number is unset (-1). Other
 * values go to the next adapter.
 */
class StringToByteAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<Byte>): Byte =
        if (reader.peek() == JsonReader.Token.STRING) {
            reader.nextString().toByteOrNull() ?: -1
        } else {
            delegate.fromJson(reader) ?: -1
        }

    @ToJson
    fun toJson(writer: JsonWriter, value: Byte, delegate: JsonAdapter<Byte>) = delegate.toJson(writer, value)
}
