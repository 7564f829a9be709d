/*
 * Records one row per day value in DAYS_WITH_EVENTS, with the day itself as the primary key.
 */
package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DAYS_WITH_EVENTS")
data class DaysWithEvents_Room(
    @PrimaryKey val day: Long,
) : RoomEntity<Long> {

    override val primaryKey: Long
        get() = day
}
