package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Entity

/**
 * Megolm session shared with a device.
 */
@Entity(tableName = "MgSharedSessions", primaryKeys = ["sessionID", "mxUserID", "mxDeviceID", "mxDeviceIdentityKey"])
data class MgSharedSession(
    var sessionID: String,

    var mxUserID: String,

    var mxDeviceID: String,

    var mxDeviceIdentityKey: String,

    var mxRoomID: String,

    var scUserID: Long? = null,

    var algorithm: String? = null,

    var chainIndex: Int = -1
)
