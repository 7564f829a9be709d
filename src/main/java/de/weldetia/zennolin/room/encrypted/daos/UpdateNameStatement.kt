/*
 * Renames a channel through a reusable Room statement. Bind the name at index 1 and the channelID
 * at 2; conflicts are ignored.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateNameStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE OR IGNORE Channels SET name = ? WHERE channelID = ?"
}
