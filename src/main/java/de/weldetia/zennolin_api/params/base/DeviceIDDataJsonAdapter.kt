/*
 * Reads and writes DeviceIDData in the same client_key and device_id JSON shape as ConnectionData.
 * DeviceIDData turns its client key off and its device id on, so toJson always passes a null
 * client key and the stored device id. A client key read by fromJson is stored but stays hidden
 * behind the getter.
 */
package de.weldetia.zennolin_api.params.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceIDDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceIDData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_key",
            "device_id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "clientKey")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceIDData)"

    override fun fromJson(reader: JsonReader): DeviceIDData {
        reader.beginObject()
        var clientKey: String? = null
        // As in the base adapter, these flags let keys missing from the input keep the APIConfig
        // defaults set by the constructor.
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceIDData().apply {
            // This value is kept in the field, but getClientKey returns null for DeviceIDData, so
            // it is lost on the next toJson.
            if (clientKeySet) setClientKey(clientKey)
            if (deviceIdSet) setDeviceId(deviceId)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceIDData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_key")
        // Always null here, because isClientKeyEnabled is false for this type.
        stringAdapter.toJson(writer, value_.getClientKey())
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.getDeviceId())
        writer.endObject()
    }
}
