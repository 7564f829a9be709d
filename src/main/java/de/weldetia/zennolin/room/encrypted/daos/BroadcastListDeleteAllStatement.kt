/*
 * Holds a reusable statement that empties the whole BroadcastList table. Callers acquire it,
 * execute it and release it.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class BroadcastListDeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM BroadcastList"
}
