package de.weldetia.zennolin.time_storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import de.weldetia.zennolin.time_storage.TimeStorageType

/**
 * The composite primary key allows one entry per type and key, so storing again for the same pair
 * targets the same row.
 */
@Entity(tableName = "TimeStorage", primaryKeys = ["type", "key"])
data class DBTimeStorage(
    @ColumnInfo(name = "type") val storageType: TimeStorageType,
    @ColumnInfo(name = "key") val keyString: String,
    /** Defines the moment in time, in which the stored element is no longer valid, in milliseconds
     * since January 1, 1970, 00:00:00 GMT.
     * E.g. start time + [TimeStorageType.minTimeForUpdates].
     * -> If it is less than the current system time in milliseconds, the value is considered as invalid.
     */
    @ColumnInfo(name = "invalid") val invalidTime: Long,
) {
    val isExpired: Boolean
        get() = !isValid

    /**
     * Still valid at exactly the invalid moment, matching the DAO's >= comparison.
     */
    val isValid: Boolean
        get() = System.currentTimeMillis() <= invalidTime

    override fun toString(): String = "DBTimeStorage(type=$storageType, key=$keyString, invalid=$invalidTime)"

    companion object {
        /**
         * Example: created at 1,000,000 ms with a ten minute type gives invalid = 1,600,000 ms.
         */
        @JvmStatic
        fun TimeStorageType.create(hash: String): DBTimeStorage =
            DBTimeStorage(this, hash, System.currentTimeMillis() + minTimeForUpdates)
    }
}
