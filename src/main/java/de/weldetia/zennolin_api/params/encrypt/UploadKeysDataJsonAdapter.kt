/*
 * Reads and writes UploadKeysData as JSON with Moshi, using one delegate adapter per property type
 * and a name table matched by index. fromJson collects the four constructor fields plus
 * "client_key" and "device_id". It builds the object through either the plain constructor or a
 * cached reflective default-argument constructor, then applies the two extra values through
 * setters only when their names appeared. toJson writes all six names, so fromJson can read its
 * output back.
 */
package de.weldetia.zennolin_api.params.encrypt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.weldetia.zennolin_api.model.encrypt.olm.OlmUploadKeys
import java.lang.reflect.Constructor

class UploadKeysDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadKeysData>() {

    /**
     * The position of each name here is the index that selectName returns and the when branches
     * match, from 0 for type to 5 for device_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "mxDeviceId",
        "keys", "fingerprintKeySignature", "client_key", "device_id")

    private val typeAdapter: JsonAdapter<UploadKeysData.Type> =
        moshi.adapter(UploadKeysData.Type::class.java, setOf(), "type")

    private val mxDeviceIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "mxDeviceId")

    private val keysAdapter: JsonAdapter<OlmUploadKeys> =
        moshi.adapter(OlmUploadKeys::class.java, setOf(), "keys")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "fingerprintKeySignature")

    @Volatile
    private var constructorCache: Constructor<UploadKeysData>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): UploadKeysData {
        var deviceId: String? = null
        var clientKey: String? = null

        var clientKeySet = 0
        var deviceIdSet = 0

        reader.beginObject()
        var type: UploadKeysData.Type? = null
        var mxDeviceId: String? = null
        var keys: OlmUploadKeys? = null
        var fingerprintKeySignature: String? = null
        // This is the bit mask of defaulted parameters for the default-argument constructor; -1
        // marks all as defaulted, and reading fingerprintKeySignature clears bit 3 (value 8),
        // leaving -9.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = this.typeAdapter.fromJson(reader)

                    // A required field that is present but null throws at once, while an absent
                    // one is only reported after the object ends.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    mxDeviceId = this.mxDeviceIdAdapter.fromJson(reader)

                    if (mxDeviceId == null) {
                        throw Util.unexpectedNull("mxDeviceId", "mxDeviceId", reader)
                    }
                }
                2 -> {
                    keys = this.keysAdapter.fromJson(reader)

                    if (keys == null) {
                        throw Util.unexpectedNull("keys", "keys", reader)
                    }
                }
                3 -> {
                    fingerprintKeySignature = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    clientKey = this.nullableStringAdapter.fromJson(reader)
                    // because client key and devices key can be null, there must be another indicator of whether it is set or not
                    clientKeySet = 1
                }
                5 -> {
                    deviceId = this.nullableStringAdapter.fromJson(reader)
                    deviceIdSet = 1
                }
            }
        }

        reader.endObject()

        // -9 means fingerprintKeySignature was present, even as null, so every argument is known
        // and the plain constructor is used; otherwise its default must apply.
        val result =  if (mask0 == -9) {

            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }

            if (mxDeviceId == null) {
                throw Util.missingProperty("mxDeviceId", "mxDeviceId", reader)
            }

            if (keys == null) {
                throw Util.missingProperty("keys", "keys", reader)
            }

            UploadKeysData(type, mxDeviceId, keys, fingerprintKeySignature)
        } else {
            var constructor = this.constructorCache

            if (constructor == null) {
                // This is Kotlin's synthetic default-argument constructor: the four properties,
                // then the int mask, then a marker parameter.
                constructor = UploadKeysData::class.java.getDeclaredConstructor(UploadKeysData.Type::class.java, String::class.java, OlmUploadKeys::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = constructor
            }

            // Slots 0 to 3 hold the properties, slot 4 the mask and slot 5 the marker, passed as
            // null; bit 3 still set makes the constructor use the default for
            // fingerprintKeySignature.
            val objArray = arrayOfNulls<Any>(6)

            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }
            objArray[0] = type

            if (mxDeviceId == null) {
                throw Util.missingProperty("mxDeviceId", "mxDeviceId", reader)
            }
            objArray[1] = mxDeviceId

            if (keys == null) {
                throw Util.missingProperty("keys", "keys", reader)
            }
            objArray[2] = keys
            objArray[3] = fingerprintKeySignature
            objArray[4] = mask0
            objArray[5] = null

            constructor.newInstance(*objArray)
        }

        // These values are applied after construction because they are not constructor parameters;
        // an absent name leaves the object untouched, while an explicit null is passed on.
        if(clientKeySet != 0) {
            result.setClientKey(clientKey)
        }
        if(deviceIdSet != 0) {
            result.setDeviceId(deviceId)
        }

        return result
    }

    /**
     * Null values for fingerprintKeySignature, client_key and device_id are handed to the nullable
     * adapter here rather than skipped.
     */
    override fun toJson(writer: JsonWriter, value_: UploadKeysData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value_.type)
        writer.name("mxDeviceId")
        this.mxDeviceIdAdapter.toJson(writer, value_.mxDeviceId)
        writer.name("keys")
        this.keysAdapter.toJson(writer, value_.keys)
        writer.name("fingerprintKeySignature")
        this.nullableStringAdapter.toJson(writer, value_.fingerprintKeySignature)
        writer.name("client_key")
        this.nullableStringAdapter.toJson(writer, value_.getClientKey())
        writer.name("device_id")
        this.nullableStringAdapter.toJson(writer, value_.getDeviceId())
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36)
            .append("GeneratedJsonAdapter(")
            .append("UploadKeysData")
            .append(')')
            .toString()
    }
}
