package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads a JSON boolean into a byte flag: true is 1, false is 0. Other values go to the next adapter.
 */
class BooleanToByteAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<Byte>): Byte =
        if (reader.peek() == JsonReader.Token.BOOLEAN) {
            if (reader.nextBoolean()) 1 else 0
        } else {
            delegate.fromJson(reader) ?: -1
        }

    @ToJson
    fun toJson(writer: JsonWriter, value: Byte, delegate: JsonAdapter<Byte>) = delegate.toJson(writer, value)
}
