/*
 * Removes one Conversations row by matching its conversation_id against the entity's
 * conversationIdValue, which bind puts in the query's only placeholder.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room

internal class ConversationDeleteAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Conversation_Room>(database) {
  protected override fun createQuery(): String = "DELETE FROM `Conversations` WHERE `conversation_id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
    // Only the key is bound, so the other fields of the passed entity have no effect on which row
    // is deleted.
    statement.bindLong(1, entity.conversationIdValue)
  }
}
