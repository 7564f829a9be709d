/*
 * Moshi adapter for Int fields: JSON null turns into -1, and every other value goes to the next
 * Int adapter.
 */
package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads JSON null as the unset int -1.
 */
class NullToUnsetIntAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<Int>): Int =
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed, or the reader would still stand on it.
            reader.nextNull<Int>()
            -1
        } else {
            // If the next adapter yields null, -1 is used as well.
            delegate.fromJson(reader) ?: -1
        }

    @ToJson
    fun toJson(writer: JsonWriter, value: Int, delegate: JsonAdapter<Int>) = delegate.toJson(writer, value)
}
