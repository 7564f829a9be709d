/*
 * Emits the users of a channel by reading the channel's member ids and forwarding the user DAO's
 * flow into the given collector.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.users.db.User_Room
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * Reusable collection point to get the users in a channel
 */
internal class ChannelMembersFlow {

    suspend operator fun invoke(collector: FlowCollector<List<User_Room>>, room: Channel_Room?) {
        val dao = BaseRepository.createEncryptedDatabase().userDao()
        // A null room or null member list becomes an empty id array, so the query still runs and
        // nothing fails on a missing channel.
        val memberIds = room?.memberIDs?.toLongArray() ?: longArrayOf()
        // Null entries in the DAO result are dropped before emitting.
        collector.emitAll(dao.getUsers(*memberIds).map { it.filterNotNull() })
    }
}
