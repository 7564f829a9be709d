/*
 * Converts APIPublicKeyInfo to and from JSON with Moshi, using the keys userID, type, publicKey,
 * keyFormat, signature, serverSignature, id and changeDate. fromJson collects each value in a
 * local, rejects explicit nulls for the four required fields and records in a bit mask whether the
 * two signatures appeared. It then builds the object through the plain constructor, or through the
 * reflective default-argument constructor when a signature key was absent. Afterwards it overlays
 * id and changeDate, which are not constructor parameters. toJson always writes all eight keys.
 */
package de.weldetia.zennolin_api.model.encrypt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType

import java.lang.reflect.Constructor

class APIPublicKeyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<APIPublicKeyInfo>() {
    /**
     * Filled lazily on the first input that lacks a signature key; it is volatile so other threads
     * see the cached constructor, and a race only means looking it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<APIPublicKeyInfo>? = null
    /**
     * selectName returns the position in this list, so the when branches 0 to 7 must stay in this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userID", "type", "publicKey", "keyFormat", "signature", "serverSignature", "id", "changeDate")
    /**
     * Also reused for the id key, which holds a long too.
     */
    private val userIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userID")
    private val typeAdapter: JsonAdapter<KeyPairType> = moshi.adapter(KeyPairType::class.java, emptySet(), "type")
    private val publicKeyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "publicKey")
    private val keyFormatAdapter: JsonAdapter<KeyFormat> = moshi.adapter(KeyFormat::class.java, emptySet(), "keyFormat")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "signature")
    private val changeDateAdapter: JsonAdapter<APIDate> =
        moshi.adapter(APIDate::class.java, emptySet(), "changeDate")

    override fun toString(): String {
        val sb: StringBuilder =
            StringBuilder(38).append("GeneratedJsonAdapter(").append("APIPublicKeyInfo").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): APIPublicKeyInfo {
        reader.beginObject()
        var userId: Long? = null
        var id: Long? = null
        var type: KeyPairType? = null
        var publicKey: String? = null
        var keyFormat: KeyFormat? = null
        var signature: String? = null
        var serverSignature: String? = null
        // bits of the parameters that were read and thus must not take their default value
        var mask0 = -1
        var changeDate: APIDate? = null
        var changeDate_set = false
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped together with their value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = userIdAdapter.fromJson(reader)
                    // An explicit null is rejected here; a key that never appears is caught after
                    // the loop with missingProperty instead.
                    if (userId == null) {
                        throw `Util`.unexpectedNull("userID", "userID", reader)
                    }
                }
                1 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw `Util`.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    publicKey = publicKeyAdapter.fromJson(reader)
                    if (publicKey == null) {
                        throw `Util`.unexpectedNull("publicKey", "publicKey", reader)
                    }
                }
                3 -> {
                    keyFormat = keyFormatAdapter.fromJson(reader)
                    if (keyFormat == null) {
                        throw `Util`.unexpectedNull("keyFormat", "keyFormat", reader)
                    }
                }
                4 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 4 marks the fifth constructor parameter as supplied, even when
                    // its JSON value is null.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    serverSignature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    id = userIdAdapter.fromJson(reader)
                    if (id == null) {
                        throw `Util`.unexpectedNull("id", "id", reader)
                    }
                }
                7 -> {
                    changeDate = changeDateAdapter.fromJson(reader)
                    // The flag separates an absent key, which leaves the base class's change date
                    // untouched, from an explicit null, which is assigned.
                    changeDate_set = true
                }
            }
        }
        reader.endObject()

        val obj: APIPublicKeyInfo
        // Both signature bits cleared leaves mask0 equal to 0x30.inv(); if, for example, only
        // signature was read, mask0 is 0x10.inv(), bit 5 is still set and the else branch runs.
        if (mask0 == 0x30.inv()) {
            // all parameters with default values were present
            if (userId == null) {
                throw `Util`.missingProperty("userID", "userID", reader)
            }
            if (type == null) {
                throw `Util`.missingProperty("type", "type", reader)
            }
            if (publicKey == null) {
                throw `Util`.missingProperty("publicKey", "publicKey", reader)
            }
            if (keyFormat == null) {
                throw `Util`.missingProperty("keyFormat", "keyFormat", reader)
            }

            obj = APIPublicKeyInfo(
                userID = userId,
                type = type,
                publicKey = publicKey,
                keyFormat = keyFormat,
                signature = signature,
                serverSignature = serverSignature,
            )
        } else {
            // use the synthetic constructor so that missing parameters take their default values
            val localConstructor: Constructor<APIPublicKeyInfo> = this.constructorRef
                ?: APIPublicKeyInfo::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    KeyPairType::class.java,
                    String::class.java,
                    KeyFormat::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    `Util`.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            if (userId == null) {
                throw `Util`.missingProperty("userID", "userID", reader)
            }
            if (type == null) {
                throw `Util`.missingProperty("type", "type", reader)
            }
            if (publicKey == null) {
                throw `Util`.missingProperty("publicKey", "publicKey", reader)
            }
            if (keyFormat == null) {
                throw `Util`.missingProperty("keyFormat", "keyFormat", reader)
            }
            // The trailing mask tells the synthetic constructor which parameters to replace with
            // their defaults; with mask0 at 0x10.inv(), serverSignature becomes null while
            // signature keeps the read value. The final null fills the marker parameter.
            obj = localConstructor.newInstance(
                userId,
                type,
                publicKey,
                keyFormat,
                signature,
                serverSignature,
                mask0,
                null
            )
        }
        // Without an id key, id is set from getIDPrimitive(); with one, say userID 5 and id 7, id
        // becomes 7 and the userID getter, which reads id, then also returns 7.
        obj.id = id ?: obj.getIDPrimitive()
        if (changeDate_set)
            obj.changeDate = changeDate
        return obj
    }

    override fun toJson(writer: JsonWriter, value_: APIPublicKeyInfo?) {
        // Nulls are refused; wrapping this adapter with nullSafe makes a null value be written as
        // JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("userID")
        // userID is read back through the base id, so the value written here is whatever id the
        // object holds.
        userIdAdapter.toJson(writer, value_.userID)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("publicKey")
        publicKeyAdapter.toJson(writer, value_.publicKey)
        writer.name("keyFormat")
        keyFormatAdapter.toJson(writer, value_.keyFormat)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value_.signature)
        writer.name("serverSignature")
        nullableStringAdapter.toJson(writer, value_.serverSignature)
        writer.name("id")
        userIdAdapter.toJson(writer, value_.getIDPrimitive())
        writer.name("changeDate")
        changeDateAdapter.toJson(writer, value_.changeDate)
        writer.endObject()
    }
}
