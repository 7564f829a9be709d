/*
 * Fetches a channel's members from the server page by page through the looping bound resource,
 * keeps their ids on the cached channel, and serves the members from the database. requestPage
 * builds the paged member query, toEntity maps each server user to a database row, and
 * saveRequestResult waits until the channel has finished loading before it writes the ids.
 * loadFromDB watches the channel row and re-reads its users whenever the row changes.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChatServiceWrapper
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.toArrayList
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.LoopNetworkAndDBBoundResource_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.User_Room.Companion.fromUser
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest

/**
 * Loads the members of a channel page by page and stores their ids on the channel.
 */
@ExperimentalCoroutinesApi
class ChannelMembersLoopedResource(
    private val source: DataHolder.CallSource,
    private val chatId: Long,
    private val fields: Set<String>?,
    timeStorageType: TimeStorageType?,
    type: Pair<Long, Set<String>?>
) : LoopNetworkAndDBBoundResource_Room<User_Room, IUser>(
    100, null, source,
    timeStorageType, type
) {
    override suspend fun requestPage(offset: Int, limit: Int): ApiResponse<List<IUser>> {
        val params = ChatMembersData(chatId, ChatType.CHANNEL, fields)
            .withOffset(offset.toLong())
            .withLimit(limit)

        return ChatServiceWrapper.loadChatMembers(params)
    }

    override fun toEntity(requestResult: IUser): User_Room = requestResult.fromUser()

    /**
     * Waits for the first channel resource that is no longer loading. If the flow ends without
     * one, or that resource has a null value, it returns without saving any ids.
     */
    override suspend fun saveRequestResult(item: List<IUser>) {
        // Get data for Channel

        // Wait for the channel to finish loading:
        val channel =
            ChannelRepository.getChannel(source, chatId)
                .firstOrNull { ChannelResourceEmptyCheck().invoke(it) }?.value
                ?: return

        // The list is replaced, not appended, so the channel ends up with exactly the ids in this
        // call's item list.
        channel.memberIDs = item.map { it.id.toLong() }.toArrayList()
        BaseRepository.createEncryptedDatabase().channelDao().insert(channel)
    }

    override suspend fun loadFromDB(): Flow<List<User_Room>> {
        // transformLatest cancels the previous member collection when a new channel row is
        // emitted, so the users always follow the latest member ids.
        return BaseRepository.createEncryptedDatabase().channelDao().getChannelById(chatId)
            .transformLatest { ChannelMembersFlow().invoke(this, it) }
    }
}
