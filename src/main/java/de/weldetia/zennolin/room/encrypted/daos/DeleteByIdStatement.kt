/*
 * Deletes only the Channels row whose channelID is bound to the statement's single placeholder,
 * through a reusable Room statement.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Channels WHERE channelID = ?"
}
