package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import de.weldetia.zennolin_api.retrofit.RetrofitClient

/**
 * Reads and writes an interface type through the adapter of the class that implements it.
 */
class InterfaceToClassAdapter<I, C : I>(private val implementation: Class<C>) : JsonAdapter<I>() {

    private val delegate: JsonAdapter<C> by lazy { RetrofitClient.moshi.adapter(implementation) }

    override fun fromJson(reader: JsonReader): I? = delegate.fromJson(reader)

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value: I?) = delegate.toJson(writer, value as C?)
}
