/*
 * Holds a reusable delete-by-key statement. Callers bind the broadcastID at index 1, execute the
 * statement and then release it.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class BroadcastListDeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM BroadcastList WHERE broadcastID = ?"
}
