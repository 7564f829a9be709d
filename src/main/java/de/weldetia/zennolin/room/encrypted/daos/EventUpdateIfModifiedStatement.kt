/*
 * Updates the event whose id is parameter 15, with parameters 1 to 14 as new values, only if its
 * repeat is none of daily, weekly, monthly or yearly, or it starts after parameter 16 with
 * lastModified equal to 17, or its lastModified is before 18; AND binds tighter than OR.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class EventUpdateIfModifiedStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String =
        "UPDATE OR IGNORE EVENTS SET modifiedByID = ?, type = ?, name = ?, description = ?,location = ?, allDay = ?, startDate = ?, endDate = ?, repeat = ?, repeatEnd = ?, created = ?, createdDST = ?,lastModified = ?, deleted = ? WHERE id = ? AND (repeat NOT IN ('daily', 'weekly', 'monthly', 'yearly') OR startDate > ? AND lastModified = ? OR lastModified < ?)"
}
