/*
 * Models one active device session of a user account as a mutable data class built from Moshi
 * JSON, from a ServerJsonObject, from another IActiveDevice or from a Parcel. Every secondary
 * constructor delegates to the primary one and then sets the base-model id separately, because id
 * is not a constructor parameter. Parcel writing and reading must follow the same order, with id
 * and the change date after the fifteen device fields. Equality and hashing rest on id alone, so
 * devices whose other fields differ still compare equal when their ids match.
 */
package de.weldetia.zennolin_api.model.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel

@JsonClass(generateAdapter = true)
data class APIActiveDevice @JvmOverloads constructor(
    @Json(name = "user_id")
    override var userID: Long = -1,
    @Json(name = "encryption")
    override var encryptionEnabled: Byte = -1,
    @Json(name = "key_transfer_support")
    override var keyTransferSupportEnabled: Byte = -1,
    override var callable: Byte = -1,
    override var connected: APIDate? = null,
    @Json(name = "last_login")
    override var lastLogin: APIDate? = null,
    @Json(name = "last_request")
    override var lastRequest: APIDate? = null,
    override var lease: APIDate? = null,
    @Json(name = "app_name")
    override var appName: String = "unknown",
    @Json(name = "device_id")
    override var deviceID: String = "unknown",
    @Json(name = "ip_address")
    override var ipAddress: String = "unknown",
    override var socket: String = "unknown",
    override var socketID: String = "unknown",
    @Json(name = "service_device_id")
    override var serviceDeviceID: String? = "unknown",
    override var service: String? = "unknown",

    ) : ChangeableBaseModel<APIActiveDevice>(),
    IActiveDevice {


    /**
     * Reads each field by its snake_case server key; only user_id states its fallback of -1 here,
     * the other values come as the opt helpers return them rather than from the declared defaults.
     */
    @Keep
    constructor(obj: ServerJsonObject) : this(
                obj.optLong("user_id", -1),
                obj.optByte("encryption"),
                obj.optByte("key_transfer_support"),
                obj.optByte("callable"),
                obj.optAPIDate("connected"),
                obj.optAPIDate("last_login"),
                obj.optAPIDate("last_request"),
                obj.optAPIDate("lease"),
                obj.optString("app_name"),
                obj.optString("device_id"),
                obj.optString("ip_address"),
                obj.optString("socket"),
                obj.optString("socket_id"),
                obj.optString("service_device_id"),
                obj.optString("service")
                ) {
        // The id is set after delegation, falling back to -1 when the key is missing.
        id = obj.optLong("id", -1)
    }

    /**
     * Copies every field and also the id, which lets copy() return an instance that equals the
     * original.
     */
    constructor(device: IActiveDevice) : this(
                device.userID,
                device.encryptionEnabled,
                device.keyTransferSupportEnabled,
                device.callable,
                device.connected,
                device.lastLogin,
                device.lastRequest,
                device.lease,
                device.appName,
                device.deviceID,
                device.ipAddress,
                device.socket,
                device.socketID,
                device.serviceDeviceID,
                device.service
                ) {
        id = device.id
    }

    /**
     * A null string in the parcel becomes an empty string here, not the "unknown" default, so a
     * null serviceDeviceID or service comes back as "".
     */
    constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readByte(),
                parcel.readByte(),
                parcel.readByte(),
                ParcelUtils.readParcelable(parcel) as APIDate?,
                ParcelUtils.readParcelable(parcel) as APIDate?,
                ParcelUtils.readParcelable(parcel) as APIDate?,
                ParcelUtils.readParcelable(parcel) as APIDate?,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
                ) {
        // Id and change date are read last because writeToParcel writes them after all device
        // fields; reading them earlier would shift every following value.
        id = parcel.readLong()
        setChangeDate(ParcelUtils.readParcelable(parcel) as APIDate?)
    }


    override fun copy(): APIActiveDevice = APIActiveDevice(this)

    override fun isChanged(other: APIActiveDevice) = isDeviceChanged(other)

    override fun mergeMissingFromOld(other: APIActiveDevice) = mergeMissing(other)

    override fun toString(): String {
        return "APIActiveDevice(userID=$userID, encryptionEnabled=$encryptionEnabled, " + "keyTransferSupportEnabled=$keyTransferSupportEnabled, callable=$callable, " + "connected=$connected, lastLogin=$lastLogin, lastRequest=$lastRequest, " + "lease=$lease, appName=$appName, deviceID=$deviceID, " + "ipAddress=$ipAddress, socket=$socket, socketID=$socketID, " + "serviceDeviceID=$serviceDeviceID, service=$service)"
    }

    /**
     * Compares only id and accepts any IActiveDevice implementation, which keeps it consistent
     * with hashCode: an id of 5 hashes to 83 * 4 + 5 = 337 whatever the other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!IActiveDevice::class.java.isAssignableFrom(other::class.java)) return false
        other as IActiveDevice
        return id == other.id
    }

    /**
     * Den aktuellen HashCode zurückgeben
     *
     * @return Hash code der Klasse.
     */
    override fun hashCode()
        = 83 * 4 + id.toInt()

    // Order must match the Parcel constructor
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userID)
        dest.writeByte(encryptionEnabled)
        dest.writeByte(keyTransferSupportEnabled)
        dest.writeByte(callable)
        ParcelUtils.writeParcelable(connected, flags, dest)
        ParcelUtils.writeParcelable(lastLogin, flags, dest)
        ParcelUtils.writeParcelable(lastRequest, flags, dest)
        ParcelUtils.writeParcelable(lease, flags, dest)
        dest.writeString(appName)
        dest.writeString(deviceID)
        dest.writeString(ipAddress)
        dest.writeString(socket)
        dest.writeString(socketID)
        dest.writeString(serviceDeviceID)
        dest.writeString(service)
        dest.writeLong(getIDPrimitive())
        dest.writeParcelable(changeDate, flags)
    }

    /**
     * Named CREATOR so the Android Parcelable mechanism can find it; newArray returns an array
     * whose slots are all null.
     */
    companion object CREATOR : Parcelable.Creator<APIActiveDevice> {
        override fun createFromParcel(parcel: Parcel): APIActiveDevice = APIActiveDevice(parcel)

        override fun newArray(size: Int): Array<APIActiveDevice?> = arrayOfNulls(size)
    }

}
