/*
 * Reads and writes AuthRequestingDevice as JSON with Moshi, using one delegate adapter per field.
 * fromJson walks the object and records in a bit mask which of the three keys appeared. It then
 * builds the object through the primary constructor, or, if any key was missing, through Kotlin's
 * synthetic default-arguments constructor, which it finds by reflection and caches. toJson always
 * writes all three keys.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.weldetia.zennolin_api.model.account.APIActiveDevice
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation
import java.lang.reflect.Constructor

class AuthRequestingDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthRequestingDevice>() {
    /**
     * Positions here are the indexes that selectName returns, matching the when branches 0 to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "device_public_key", "device_wanting_auth",
        "ip_geolocation"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "devicePublicKey"
    )

    private val deviceAdapter: JsonAdapter<APIActiveDevice?> =
        moshi.adapter(
            APIActiveDevice::class.java,
            emptySet(), "deviceWantingAuth"
        )

    private val locationAdapter: JsonAdapter<KeySyncRequestLocation?> =
        moshi.adapter(
            KeySyncRequestLocation::class.java, emptySet(),
            "ipGeolocation"
        )

    @Volatile
    private var constructorRef: Constructor<AuthRequestingDevice>? = null

    override fun fromJson(reader: JsonReader): AuthRequestingDevice {
        var devicePublicKey: String? = null
        var deviceWantingAuth: APIActiveDevice? = null
        var ipGeolocation: KeySyncRequestLocation? = null
        // Starts with all bits set; keys 0, 1 and 2 clear bits 0, 1 and 2, and a bit still set
        // later tells the default constructor to use that parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped with their values; a repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for this key is rejected, unlike the two nullable
                    // fields.
                    devicePublicKey = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "devicePublicKey",
                        "device_public_key",
                        reader
                    )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    deviceWantingAuth = this.deviceAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    ipGeolocation = this.locationAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFF8 means the low three bits are cleared, so every key was present.
        if (mask == 0xFFFFFFF8.toInt()) {
            // All parameters exist, call the constructor directly

            return AuthRequestingDevice(devicePublicKey as String, deviceWantingAuth, ipGeolocation)
        } else {
            // Use the reflection constructor with defaults
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = AuthRequestingDevice::class.java.getDeclaredConstructor(
                    String::class.java,
                    APIActiveDevice::class.java,
                    KeySyncRequestLocation::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Example: with only device_public_key and ip_geolocation present, mask is 0xFFFFFFFA,
            // so bit 1 stays set and deviceWantingAuth takes its default null; the trailing null
            // fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                devicePublicKey,
                deviceWantingAuth, ipGeolocation, mask, null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthRequestingDevice?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_public_key")
        this.stringAdapter.toJson(writer, value_.devicePublicKey)
        writer.name("device_wanting_auth")
        this.deviceAdapter.toJson(writer, value_.deviceWantingAuth)
        writer.name("ip_geolocation")
        this.locationAdapter.toJson(writer, value_.ipGeolocation)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthRequestingDevice)"
    }


}
