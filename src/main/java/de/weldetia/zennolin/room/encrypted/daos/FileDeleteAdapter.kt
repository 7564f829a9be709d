/*
 * Deletes Files rows for File_Room entities; Room runs the query once per entity after bind.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.File_Room

internal class FileDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<File_Room>(database) {
    protected override fun createQuery(): String = "DELETE FROM `Files` WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // Only localId is read, so the entity's other fields do not change which row is removed.
        statement.bindLong(1, entity.localId)
    }
}
