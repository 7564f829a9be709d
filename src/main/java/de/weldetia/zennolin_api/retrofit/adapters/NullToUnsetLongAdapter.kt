/*
 * Moshi adapter for Long fields: JSON null becomes -1, and any other value is left to the next
 * Long adapter.
 */
package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads JSON null as the unset long -1.
 */
class NullToUnsetLongAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<Long>): Long =
        if (reader.peek() == JsonReader.Token.NULL) {
            // Consumes the null so the reader moves past it.
            reader.nextNull<Long>()
            -1
        } else {
            delegate.fromJson(reader) ?: -1
        }

    /**
     * Writing passes the value on unchanged, so an unset -1 is written as -1 and not as null.
     */
    @ToJson
    fun toJson(writer: JsonWriter, value: Long, delegate: JsonAdapter<Long>) = delegate.toJson(writer, value)
}
