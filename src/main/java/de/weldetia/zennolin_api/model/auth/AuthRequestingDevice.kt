/*
 * Models a device that asks to be authenticated, built from JSON either by Moshi's generated
 * adapter or by the ServerJsonObject constructor; isChanged compares two snapshots.
 */
package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.account.APIActiveDevice
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation

@JsonClass(generateAdapter = true)
public data class AuthRequestingDevice internal constructor(

    @Json(name = "device_public_key")
    public var devicePublicKey: String = "",

    @Json(name = "device_wanting_auth")
    public var deviceWantingAuth: APIActiveDevice? = null,

    @Json(name = "ip_geolocation")
    public var ipGeolocation: KeySyncRequestLocation? = null
) {

    @Keep
    public constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optString("device_public_key"),
        jsonObject.optObject("device_wanting_auth", APIActiveDevice::class.java),
        jsonObject.optObject("ip_geolocation", KeySyncRequestLocation::class.java)
    )

    public fun isChanged(obj: AuthRequestingDevice): Boolean {
        // True if this device record reports a change against the other's or the locations differ
        // by equals; a null deviceWantingAuth here counts as unchanged, and devicePublicKey is
        // ignored.
        return this.deviceWantingAuth?.isChangedNullable(obj.deviceWantingAuth) == true || this.ipGeolocation != obj.ipGeolocation
    }
}
