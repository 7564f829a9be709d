/*
 * Deletes a single EVENTS row whose id equals the entity's eventId; Room compiles createQuery once
 * and calls bind for each entity it handles.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Event_Room

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class EventDeleteAdapter(__db: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<Event_Room>(__db) {
    override fun createQuery(): String = "DELETE FROM `EVENTS` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        // Fills placeholder 1; if no row has this id, nothing is deleted.
        statement.bindLong(1, entity.eventId)
    }
}
