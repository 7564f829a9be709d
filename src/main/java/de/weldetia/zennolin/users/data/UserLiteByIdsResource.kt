package de.weldetia.zennolin.users.data

import androidx.annotation.WorkerThread
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.isEmptyNotNull
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.UsersData

/**
 * **[NetworkAndDBBoundResource_Room]** for users.
 * Will store **UserLite** in DB and will utilize the TimeStorage, which means data can be loaded
 * from local storage if:
 * - the data was already stored for the id(s) at some point in the past, AND
 * - the data was marked as valid after storing, AND
 * - the validation expiry is not met yet
 * if any of those points is not met, the data will be requested from the API.
 * Returns **LiveData<List<UserLite>?>()** with results from the **local database**. Will **NOT** return additionally requested users from api.
 */
class UserLiteByIdsResource(
    source: DataHolder.CallSource,
    private val ids: Set<Long>,
    private val defaultFields: Boolean,
    type: TimeStorageType
) : NetworkAndDBBoundResource_Room<List<UserLite>, List<IUser>>(source, type, ids) {

    /**
     * Null until checkTimeStorage runs; then it holds only the ids that need fetching.
     */
    private var requestedIds: Set<Long>? = null

    @WorkerThread
    override suspend fun saveRequestResult(item: List<IUser>) {

        val ids = requestedIds ?: ids

        // Deletion depends only on the count. If 3 ids are requested and 2 users come back, the
        // one missing id is deleted. When the counts match, nothing is deleted.
        if (item.size != ids.size) {
            ids.toMutableSet().apply { removeAll(item.map { it.id.toLong() }) }.toLongArray()
                .let { UserRepository.deleteUsers(*it) }
        }
        UserRepository.saveUsers(item, true)
    }

    @WorkerThread
    override fun saveCallResult(resultType: List<UserLite>?) {
        if (resultType != null) {
            UserRepository.cacheUserLites(resultType)
        } else {
            // A null result drops every id of this resource from the repository cache.
            UserRepository.cache.removeAll(ids)
        }
    }

    @WorkerThread
    override suspend fun fetchFromApi(): Any? {
        val usersData = UsersData(requestedIds ?: ids).apply {
            if(defaultFields) {
                withDefaultFields()
            } else {
                withFieldNames("id", "first_name", "last_name", "deleted", "image", "active", "online")
            }
        }
        return UserInfosBuffer.fetchUsers(usersData)
    }

    override suspend fun checkTimeStorage(
        timeStorageType: TimeStorageType,
        params: Any?
    ): Boolean {
        UserRepository.awaitPendingRequests()
        val idsNotValid = HashSet<Long>()
        for (id in ids) {
            // an id counts as valid if its lite data is valid, or, when default fields are wanted, its full data
            val isValid = timeStorageType.isValidSync(Pair(false, id))
            // Without defaultFields, a valid full entry does not rescue an invalid lite entry, so
            // the id is fetched anyway.
            val needsFullUserInfo = if (!isValid) {
                if (defaultFields) {
                    !timeStorageType.isValidSync(Pair(true, id))
                } else {
                    true
                }
            } else false
            if (needsFullUserInfo) {
                idsNotValid.add(id)
            }
        }
        requestedIds = idsNotValid
        // True only when no id needs fetching.
        return requestedIds.isEmptyNotNull()
    }

    override suspend fun  loadFromDB(): Any? {
        return BaseRepository.createEncryptedDatabase().userDao().getUserLites(*ids.toLongArray())
    }

    override fun updateTimeStorage() {
        for (id in requestedIds ?: ids) {
            // The key records which field set was stored. With defaultFields false, only the
            // (false, id) entry is refreshed.
            timeStorageType?.putToTimeStorage(Pair(defaultFields, id))
        }
    }

    override fun isRequestValid(): Boolean {
        val missingIds = requestedIds
        return !(missingIds == null || missingIds.isEmpty())
    }

    override fun loadCachedData(): List<UserLite> {
        // Built from the repository's in-memory users rather than the database query in
        // loadFromDB.
        return UserRepository.getUsersByIds(ids).map { UserLite.fromUser(it) }
    }
}
