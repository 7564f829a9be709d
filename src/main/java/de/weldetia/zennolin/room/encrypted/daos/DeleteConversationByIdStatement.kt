/*
 * Holds one reusable delete by conversation_id; callers bind the id at ?1, run it, then release
 * it.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteConversationByIdStatement(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Conversations WHERE conversation_id = ?"
}
