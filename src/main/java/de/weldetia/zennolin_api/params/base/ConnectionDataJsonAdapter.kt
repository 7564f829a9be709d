/*
 * Reads and writes ConnectionData as a JSON object with the keys client_key and device_id. Reading
 * starts from a fresh ConnectionData, whose fields default to the APIConfig values, and overwrites
 * only the keys found in the input. Writing goes through the getters, so a field whose flag is off
 * is written as null.
 */
package de.weldetia.zennolin_api.params.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectionData>() {
    /**
     * Index 0 is client_key and 1 is device_id; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_key",
            "device_id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "clientKey")

    override fun toString(): String = "GeneratedJsonAdapter(ConnectionData)"

    override fun fromJson(reader: JsonReader): ConnectionData {
        reader.beginObject()
        var clientKey: String? = null
        // The Set flags separate a key sent as null from a missing key, so only present keys
        // replace the defaults; e.g. {"device_id":null} clears the device id but keeps the
        // APIConfig client key.
        var clientKeySet = false
        var deviceId: String? = null
        var deviceIdSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clientKey = stringAdapter.fromJson(reader)
                    clientKeySet = true
                }
                1 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    deviceIdSet = true
                }
                -1 -> {
                    // Unknown names are consumed together with their values so the loop can reach
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectionData().apply {
            if (clientKeySet) setClientKey(clientKey)
            if (deviceIdSet) setDeviceId(deviceId)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConnectionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_key")
        stringAdapter.toJson(writer, value_.getClientKey())
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.getDeviceId())
        writer.endObject()
    }
}
