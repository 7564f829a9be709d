/*
 * Binds a channel's id to the only placeholder of a Room delete statement, so just the `Channels`
 * row with that `channelID` is removed and every other field of the entity is ignored.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room

/**
 * Deletes [Channel_Room] rows from `Channels` by `channelID`.
 */
internal class ChannelDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<Channel_Room>(database) {
  protected override fun createQuery(): String =
    "DELETE FROM `Channels` WHERE `channelID` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
    statement.bindLong(1, entity.id)
  }
}
