/*
 * Deletes the BroadcastList row whose broadcastID matches a given entity. Room compiles the
 * statement once and rebinds it for each entity.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room

class BroadcastListDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<BroadcastList_Room>(database) {
  protected override fun createQuery(): String = "DELETE FROM `BroadcastList` WHERE `broadcastID` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: BroadcastList_Room) {
    // Only the key is bound, and no other entity field is used.
    statement.bindLong(1, entity.broadcastId.toLong())
  }
}
