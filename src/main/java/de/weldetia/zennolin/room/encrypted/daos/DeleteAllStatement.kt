/*
 * Deletes every row in the Channels table through a reusable Room statement that takes no
 * arguments.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Channels"
}
