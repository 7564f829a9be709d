/*
 * Models an active login device as a parcelable, identifiable record of flags, dates and
 * connection strings. isDeviceChanged compares every field of two records, while mergeMissing
 * overwrites this record's unknown fields with another record's values. Because merging changes
 * this record, calling it before the comparison keeps placeholders from counting as changes.
 */
package de.weldetia.zennolin_api.model.account

import android.os.Parcelable

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable

interface IActiveDevice : Identifiable, Parcelable {
    var userID: Long
    var encryptionEnabled: Byte
    var keyTransferSupportEnabled: Byte
    var callable: Byte
    var connected: APIDate?
    var lastLogin: APIDate?
    var lastRequest: APIDate?
    var lease: APIDate?
    var appName: String
    var deviceID: String
    var ipAddress: String
    var socket: String
    var socketID: String
    var serviceDeviceID: String?
    var service: String?

    /**
     * True when any field of [other] differs from this device.
     */
    fun isDeviceChanged(other: IActiveDevice): Boolean {
        // Strings and dates are compared with equals, not identity, and one differing field is
        // enough for true.
        return userID != other.userID || encryptionEnabled != other.encryptionEnabled
                || keyTransferSupportEnabled != other.keyTransferSupportEnabled || callable != other.callable
                || connected != other.connected || lastLogin != other.lastLogin
                || lastRequest != other.lastRequest || lease != other.lease || appName != other.appName
                || deviceID != other.deviceID || ipAddress != other.ipAddress || socket != other.socket
                || socketID != other.socketID || serviceDeviceID != other.serviceDeviceID
                || service != other.service
    }

    /**
     * Fills the fields this device does not know (-1, null or "unknown") from an older copy.
     */
    fun mergeMissing(other: IActiveDevice) {
        // Only -1 marks an unknown user id; other negative ids are kept.
        if (userID == -1L) userID = other.userID
        // Byte flags treat any negative value as unknown: -1 takes the other's value, while 0 and
        // 1 stay.
        if (encryptionEnabled < 0) encryptionEnabled = other.encryptionEnabled
        if (keyTransferSupportEnabled < 0) keyTransferSupportEnabled = other.keyTransferSupportEnabled
        if (callable < 0) callable = other.callable
        if (connected == null) connected = other.connected
        if (lastLogin == null) lastLogin = other.lastLogin
        if (lastRequest == null) lastRequest = other.lastRequest
        if (lease == null) lease = other.lease
        if (appName == UNKNOWN) appName = other.appName
        if (deviceID == UNKNOWN) deviceID = other.deviceID
        if (ipAddress == UNKNOWN) ipAddress = other.ipAddress
        if (socket == UNKNOWN) socket = other.socket
        if (socketID == UNKNOWN) socketID = other.socketID
        // These optional strings count both null and "unknown" as missing.
        if (serviceDeviceID == null || serviceDeviceID == UNKNOWN) serviceDeviceID = other.serviceDeviceID
        if (service == null || service == UNKNOWN) service = other.service
    }

    companion object {
        /**
         * Strings are matched to this marker by value, so a real string equal to it is also
         * replaced.
         */
        private const val UNKNOWN = "unknown"
    }
}
