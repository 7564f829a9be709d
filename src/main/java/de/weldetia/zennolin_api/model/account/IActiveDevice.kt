package de.weldetia.zennolin_api.model.account

import android.os.Parcelable

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable

interface IActiveDevice : Identifiable, Parcelable {

    var lastSync: APIDate?

    var createdAt: APIDate?

    var platform: Byte

    var pushToken: String?

    var voipToken: String?

    var deviceType: String

    var type: Byte

    /**
     * Enabled means createdAt is set; disabling only stamps lastSync and leaves createdAt, so the
     * getter still reports true afterwards.
     */
    var isNotificationEnabled: Boolean
        get() = this.createdAt != null
        set(isEnabled) {
            if (!isEnabled) {
                lastSync = APIDate()
            } else {
                createdAt = APIDate()
            }
        }

    var name: String

    var model: String

    var os: String

    var appVersion: String

    var deviceId: Long

    /**
     * Push counts as enabled whenever a token exists, even an empty one; enabling keeps an
     * existing token and only sets "" when none is present.
     */
    var isPushEnabled: Boolean
        get() = this.pushToken != null
        set(isEnabled) {
            if (!isEnabled) {
                pushToken = null
            } else if (!isPushEnabled) {
                pushToken = ""
            }
        }

    var status: Byte

    var lastLogin: APIDate?

    var updatedAt: APIDate?

    var isCallable: Boolean
        get() = voipToken != null
        set(callable) {
            // Same scheme as push: a non-null voipToken, possibly empty, marks the device as
            // callable.
            if (!callable) {
                voipToken = null
            } else if (!isCallable) {
                voipToken = ""
            }
        }

    /**
     * Copies everything except platform, which keeps its own value.
     */
    fun updateFrom(other: IActiveDevice) {
        pushToken = other.pushToken
        voipToken = other.voipToken
        deviceType = other.deviceType
        status = other.status
        type = other.type
        name = other.name
        model = other.model
        os = other.os
        appVersion = other.appVersion
        deviceId = other.deviceId
        lastSync = other.lastSync
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        lastLogin = other.lastLogin
    }

    /**
     * Model, status, platform and timestamps are ignored, so a device with changed sync times
     * still matches.
     */
    fun isSameDeviceAs(other: IActiveDevice): Boolean {
        return deviceId == other.deviceId
                && deviceType == other.deviceType
                && type == other.type
                && name == other.name
                && os == other.os
                && appVersion == other.appVersion
    }
}
