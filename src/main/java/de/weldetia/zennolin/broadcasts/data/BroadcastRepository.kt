/*
 * Keeps the broadcast-list cache in the encrypted Room database in step with the server, and each
 * public function returns a Flow of Resource. Calls whose result is data use
 * NetworkAndDBBoundResource_Room: fetchFromApi calls BroadcastService, saveRequestResult writes
 * into broadcastListDao or userDao, and loadFromDB gives the DAO flow that callers observe. Calls
 * that only need success or failure use ConfirmationNetworkBoundResource, which touches the cache
 * only in its success callback. Several save steps read the cached row once through
 * getBroadcastList(...).first() and patch it, so they write nothing when that row is not cached.
 */
package de.weldetia.zennolin.broadcasts.data

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.User_Room.Companion.fromUser
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.broadcast.BroadcastCreationData
import de.weldetia.zennolin_api.params.broadcast.BroadcastIdData
import de.weldetia.zennolin_api.params.broadcast.BroadcastMemberData
import de.weldetia.zennolin_api.params.broadcast.BroadcastRenameData
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds no state of its own; every database access fetches the database again through
 * getEncryptedDatabaseOrDefault().
 */
object BroadcastRepository : BaseRepository() {
    /**
     * Callers see the locally patched cached row through observeSingleById, not the member list
     * the server returns.
     */
    fun addMembers(
        broadcastID: Long,
        members: List<Long>
    ): Flow<Resource<BroadcastList_Room>> {
        return object :
            NetworkAndDBBoundResource_Room<BroadcastList_Room, BroadcastList>() {
            override suspend fun fetchFromApi(): ApiResponse<BroadcastList> =
                BroadcastService.addMember(BroadcastMemberData(broadcastID, members))

            override suspend fun loadFromDB(): Flow<BroadcastList_Room?> =
                getEncryptedDatabaseOrDefault().broadcastListDao().observeSingleById(broadcastID)

            override suspend fun saveRequestResult(item: BroadcastList) {
                // first() takes one snapshot of the row; a null result skips the whole apply
                // block, so nothing is upserted.
                getBroadcastList(broadcastID).first()?.apply {
                    // The server response item is not used; the cached row is patched locally. If
                    // membersWithoutKeys is null it stays null, yet memberCount still grows by
                    // members.size, duplicates included.
                    membersWithoutKeys = membersWithoutKeys?.plus(members)
                    memberCount += members.size
                    // Writing the same row object back makes the observeSingleById flow from
                    // loadFromDB emit the patched values.
                    getEncryptedDatabaseOrDefault().broadcastListDao().upsert(this)
                }
            }
        }.asFlow()
    }

    fun createBroadcastList(
        name: String,
        list: List<Long>,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<BroadcastList_Room>> {
        return object : NetworkAndDBBoundResource_Room<BroadcastList_Room, BroadcastList>(callSource) {
            /**
             * Stays unsetLong() until the server answers, so loadFromDB looks up the new row only
             * if it runs after saveRequestResult has set the real id.
             */
            private var broadcastId = unsetLong()

            override suspend fun fetchFromApi(): ApiResponse<BroadcastList> =
                BroadcastService.createBroadcast(BroadcastCreationData(name, list))

            override suspend fun loadFromDB(): Flow<BroadcastList_Room?> =
                getEncryptedDatabaseOrDefault().broadcastListDao().observeById(broadcastId)

            override suspend fun saveRequestResult(item: BroadcastList) {
                // The id must be assigned before the upsert so that a later
                // observeById(broadcastId) finds the row just written.
                broadcastId = item.getIDPrimitive()
                getEncryptedDatabaseOrDefault().broadcastListDao().upsert(BroadcastList_Room.fromBroadcastList(item))
            }
        }.asFlow()
    }

    /**
     * The cached row is removed only after the server call succeeds; a failed call leaves it in
     * place.
     */
    fun deleteBroadcastList(
        broadcastID: Long
    ): Flow<Resource<Boolean>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { _ ->
                getEncryptedDatabaseOrDefault().broadcastListDao().deleteById(broadcastID)
            },
            onCreateCall = {
                BroadcastService.deleteBroadcast(BroadcastIdData(broadcastID))
            }
        )
    }

    /**
     * Reads only the database and never calls the server; the other functions use it with first()
     * as a one-shot read.
     */
    fun getBroadcastList(broadcastID: Long): Flow<BroadcastList_Room?> {
        return getEncryptedDatabaseOrDefault().broadcastListDao().observeById(broadcastID)
    }

    fun getBroadcasts(
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<List<BroadcastList_Room>>> {
        return object : NetworkAndDBBoundResource_Room<List<BroadcastList_Room>, List<BroadcastList>>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<List<BroadcastList>> =
                BroadcastService.getBroadcastLists(ConnectionData())

            override suspend fun loadFromDB(): Flow<List<BroadcastList_Room>?> =
                getEncryptedDatabaseOrDefault().broadcastListDao().observeAll()

            override suspend fun saveRequestResult(item: List<BroadcastList>) {
                // Only ids present in the response are deleted and then re-inserted, so cached
                // lists missing from the response remain. Example: cache {1,2,3} and server {2,3}
                // give a delete of 2 and 3, an upsert of 2 and 3, and row 1 is kept.
                getEncryptedDatabaseOrDefault().broadcastListDao().deleteByIds(item.map { it.getIDPrimitive() }.toLongArray())
                getEncryptedDatabaseOrDefault().broadcastListDao().upsertAll(item.map { BroadcastList_Room.fromBroadcastList(it) })
            }
        }.asFlow()
    }

    fun getMembers(
        broadcastID: Long,
        callSource: DataHolder.CallSource
    ): Flow<Resource<List<User_Room>>> {
        return object : NetworkAndDBBoundResource_Room<List<User_Room>, List<IUser>>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<List<IUser>> =
                BroadcastService.getChatMembers(ChatMembersData(broadcastID, ChatType.BROADCAST))

            /**
             * transformLatest cancels the previous user query whenever the broadcast row emits
             * again and starts a new one with the current member ids. A missing row or a null list
             * gives an empty LongArray.
             */
            override suspend fun loadFromDB(): Flow<List<User_Room>?> =
                getEncryptedDatabaseOrDefault().broadcastListDao().observeSingleById(broadcastID).transformLatest {
                    emitAll(
                        getEncryptedDatabaseOrDefault().userDao()
                            .getUsers(*(it?.membersWithoutKeys?.toLongArray() ?: LongArray(0)))
                            .map { users -> users.filterNotNull() }
                    )
                }

            override suspend fun saveRequestResult(item: List<IUser>) {
                getBroadcastList(broadcastID).first()?.apply {
                    // Replaces the member ids wholesale but leaves memberCount unchanged. The
                    // fetched users are not stored here, so loadFromDB can show only users cached
                    // elsewhere.
                    membersWithoutKeys = item.map { it.id.toLong() }.toList()
                    getEncryptedDatabaseOrDefault().broadcastListDao().upsert(this)
                }
            }
        }.asFlow()
    }

    fun getWithUpdatedMembers(
        broadcastID: Long,
        callSource: DataHolder.CallSource
    ): Flow<Resource<BroadcastList_Room>> {
        return object : NetworkAndDBBoundResource_Room<BroadcastList_Room, List<IUser>>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<List<IUser>> =
                BroadcastService.getChatMembers(ChatMembersData(broadcastID, ChatType.BROADCAST))

            override suspend fun loadFromDB(): Flow<BroadcastList_Room?> =
                getEncryptedDatabaseOrDefault().broadcastListDao().observeSingleById(broadcastID)

            override suspend fun saveRequestResult(item: List<IUser>) {
                getBroadcastList(broadcastID).first()?.apply {
                    membersWithoutKeys = item.map { it.id.toLong() }.toList()
                    getEncryptedDatabaseOrDefault().broadcastListDao().upsert(this)
                    // Unlike getMembers, this also caches the fetched users themselves, so later
                    // member lookups can resolve them.
                    getEncryptedDatabaseOrDefault().userDao().upsertAll(item.map { it.fromUser() })
                }
            }
        }.asFlow()
    }

    /**
     * The cached row is patched only in the success callback, after the server has confirmed the
     * removal.
     */
    fun removeMembers(
        broadcastID: Long,
        members: List<Long>
    ): Flow<Resource<Boolean>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { _ ->
                getBroadcastList(broadcastID).first()?.apply {
                    // Removal uses set difference, so ids not in the cached list are ignored,
                    // while memberCount still drops by the full members.size; the two can diverge if
                    // members holds ids the cache never had or duplicates.
                    membersWithoutKeys = membersWithoutKeys?.minus(members.toSet())
                    // Example: a cached list [1,2] with memberCount 2, minus [2,9], gives list [1]
                    // and memberCount 0.
                    memberCount -= members.size

                    getEncryptedDatabaseOrDefault().broadcastListDao().upsert(this)
                }
            },
            onCreateCall = {
                BroadcastService.removeMember(BroadcastMemberData(broadcastID, members))
            }
        )
    }

    /**
     * Emits the API BroadcastList type, not the Room entity, and stores the server's returned
     * version of the list.
     */
    fun renameBroadcastList(
        broadcastID: Long,
        name: String
    ): Flow<Resource<BroadcastList>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { r ->
                getEncryptedDatabaseOrDefault().broadcastListDao().upsert(
                    r.value?.let { BroadcastList_Room.fromBroadcastList(it) } ?: return@confirmationNetBoundOf
                )
            },
            onCreateCall = {
                BroadcastService.renameBroadcast(BroadcastRenameData(broadcastID, name))
            }
        )
    }
}
