/*
 * Converts APIActiveDevice to and from a JSON object with Moshi, mapping keys such as user_id and
 * ip_address onto its properties. fromJson reads the keys in any order through one options table.
 * A bit mask records which of the fifteen constructor arguments were present. The object is then
 * built with the primary constructor, or, if any argument is missing, with a reflected
 * default-argument constructor that is looked up once and cached. The id and changeDate keys are
 * not constructor arguments and are assigned to the finished object afterwards, and toJson writes
 * all seventeen keys in a fixed order.
 */
package de.weldetia.zennolin_api.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.weldetia.zennolin_api.customs.APIDate
import java.lang.reflect.Constructor

class APIActiveDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<APIActiveDevice>() {
    /**
     * selectName returns a key's position in this list, so this order must match the case numbers
     * in fromJson: 0 is user_id, 15 is id and 16 is changeDate.
     */
    private val options =
        JsonReader.Options.of(
            "user_id",
            "encryption",
            "key_transfer_support",
            "callable",
            "connected",
            "last_login",
            "last_request",
            "lease",
            "app_name",
            "device_id",
            "ip_address",
            "socket",
            "socketID",
            "service_device_id",
            "service",
            "id",
            "changeDate"
        )

    /**
     * Shared by the user_id and id keys; the last argument only names the property in Moshi's
     * error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "userID"
    )

    /**
     * Reads the encryption, key_transfer_support and callable flags, which are held as Byte
     * values, not booleans.
     */
    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(
        Byte::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "encryptionEnabled"
    )

    /**
     * Used for all five date keys; its results are never null-checked, so a JSON null for any of
     * them is accepted.
     */
    private val apiDateAdapter: JsonAdapter<APIDate> = moshi.adapter(
        APIDate::class.java,
        kotlin.collections.emptySet(), "connected"
    )

    /**
     * Results from this adapter are rejected when null, so app_name, device_id, ip_address, socket
     * and socketID must not be JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(), "appName"
    )

    /**
     * Same type as stringAdapter, but used for service_device_id and service, whose nulls are kept
     * and not rejected.
     */
    private val serviceStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(), "serviceDeviceID"
    )


    /**
     * Holds the reflected default-argument constructor after the first fromJson call that needs
     * it; volatile so a lookup done on one thread is seen by others, and a race at most repeats
     * the same lookup.
     */
    @Volatile

    private var constructorCache: Constructor<APIActiveDevice>? = null

    override fun fromJson(reader: JsonReader): APIActiveDevice {
        // The primitive fields start at zero, not null, because the reflected constructor takes
        // primitive long and byte parameters; for a missing key the set mask bit makes the
        // constructor ignore this placeholder.
        var userID: Long? = 0L
        var encryptionEnabled: Byte? = 0
        var keyTransferSupportEnabled: Byte? = 0
        var callable: Byte? = 0
        var connected: APIDate? = null
        var lastLogin: APIDate? = null
        var lastRequest: APIDate? = null
        var lease: APIDate? = null
        var appName: String? = null
        var deviceID: String? = null
        var ipAddress: String? = null
        var socket: String? = null
        var socketID: String? = null
        var serviceDeviceID: String? = null
        var service: String? = null
        var id: Long? = null
        var hasChangeDate = false
        var changeDate: APIDate? = null
        // All bits start set; bit n is cleared once constructor argument n is read, so a bit still
        // set marks an argument that takes its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so both the name and its
                    // value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for user_id throws here instead of being stored, since userID
                    // later goes to a non-null Long parameter.
                    userID = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userID", "user_id", reader
                    )
                    // Clears bit 0; the later cases clear bits 1 through 14 in argument order,
                    // ending with 0x4000 for service.
                    mask = mask and (1.inv())
                }
                1 -> {
                    encryptionEnabled = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "encryptionEnabled", "encryption", reader
                    )
                    mask = mask and (2.inv())
                }
                2 -> {
                    keyTransferSupportEnabled = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "keyTransferSupportEnabled", "key_transfer_support", reader
                    )
                    mask = mask and (4.inv())
                }
                3 -> {
                    callable = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "callable", "callable", reader
                    )
                    mask = mask and (8.inv())
                }
                4 -> {
                    // No null check, so connected and the other dates can be null either from a
                    // JSON null or from a missing key.
                    connected = apiDateAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    lastLogin = apiDateAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    lastRequest = apiDateAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    lease = apiDateAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appName",
                        "app_name",
                        reader
                    )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    deviceID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceID", "device_id", reader
                    )
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    ipAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ipAddress", "ip_address", reader
                    )
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    socket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "socket", "socket", reader
                    )
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    socketID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "socketID", "socketID", reader
                    )
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    serviceDeviceID = serviceStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    service = serviceStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    // id is read but clears no bit, because it is not a constructor argument and
                    // is applied after construction.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                16 -> {
                    // Tracked separately so an explicit JSON null for changeDate overwrites the
                    // object's value, while a missing key leaves that value as constructed.
                    hasChangeDate = true
                    changeDate = apiDateAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // -0x8000 is -1 with bits 0 through 14 cleared, so all fifteen arguments were present; if
        // only lease was missing, bit 7 stays set, mask is -0x7F80 and the reflected path runs.
        val result: APIActiveDevice = if (mask == -0x8000) {
            // Every constructor property was read, so the primary constructor can be used
            APIActiveDevice(
                userID!!,
                encryptionEnabled!!,
                keyTransferSupportEnabled!!,
                callable!!,
                connected,
                lastLogin,
                lastRequest,
                lease,
                appName!!,
                deviceID!!,
                ipAddress!!,
                socket!!,
                socketID!!,
                serviceDeviceID,
                service
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            var ctor = constructorCache
            if (ctor == null) {
                // Parameter types in constructor order, followed by the Int mask and the marker
                // type Kotlin appends to default-argument constructors; a change to
                // APIActiveDevice's constructor must be mirrored here.
                val types = arrayOf(
                    java.lang.Long.TYPE,
                    java.lang.Byte.TYPE,
                    java.lang.Byte.TYPE,
                    java.lang.Byte.TYPE,
                    APIDate::class.java,
                    APIDate::class.java,
                    APIDate::class.java,
                    APIDate::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                ctor = APIActiveDevice::class.java.getDeclaredConstructor(*types)
                    .also { constructorCache = it }
            }

            ctor.newInstance(
                userID,
                encryptionEnabled,
                keyTransferSupportEnabled,
                callable,
                connected,
                lastLogin,
                lastRequest,
                lease,
                appName,
                deviceID,
                ipAddress,
                socket,
                socketID,
                serviceDeviceID,
                service,
                mask,
                null   // Default parameter marker
            )
        }

        return result.apply {
            // When the id key was absent, id falls back to the value the new object's
            // getIDPrimitive() returns.
            this.id = (id ?: this.getIDPrimitive())
            if (hasChangeDate) {
                this.changeDate = changeDate
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: APIActiveDevice?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userID)
        writer.name("encryption")
        byteAdapter.toJson(writer, value_.encryptionEnabled)
        writer.name("key_transfer_support")
        byteAdapter.toJson(writer, value_.keyTransferSupportEnabled)
        writer.name("callable")
        byteAdapter.toJson(writer, value_.callable)
        writer.name("connected")
        apiDateAdapter.toJson(writer, value_.connected)
        writer.name("last_login")
        apiDateAdapter.toJson(writer, value_.lastLogin)
        writer.name("last_request")
        apiDateAdapter.toJson(writer, value_.lastRequest)
        writer.name("lease")
        apiDateAdapter.toJson(writer, value_.lease)
        writer.name("app_name")
        stringAdapter.toJson(writer, value_.appName)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceID)
        writer.name("ip_address")
        stringAdapter.toJson(writer, value_.ipAddress)
        writer.name("socket")
        stringAdapter.toJson(writer, value_.socket)
        writer.name("socketID")
        stringAdapter.toJson(writer, value_.socketID)
        writer.name("service_device_id")
        serviceStringAdapter.toJson(writer, value_.serviceDeviceID)
        writer.name("service")
        serviceStringAdapter.toJson(writer, value_.service)
        writer.name("id")
        // id is written from getIDPrimitive(), the same source fromJson falls back to when the key
        // is missing.
        longAdapter.toJson(writer, value_.getIDPrimitive())
        writer.name("changeDate")
        apiDateAdapter.toJson(writer, value_.changeDate)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 15
        // for the class name and 1 for the closing parenthesis.
        return StringBuilder(37)
            .append("GeneratedJsonAdapter(")
            .append("APIActiveDevice")
            .append(')')
            .toString()
    }
}
