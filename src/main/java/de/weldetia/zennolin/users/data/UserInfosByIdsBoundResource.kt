/*
 * Loads several users by id and asks the server only for ids whose time-storage entry is no longer
 * valid. checkTimeStorage fills idsToLoad with those stale ids. fetchFromApi, isRequestValid,
 * updateTimeStorage and saveRequestResult all work on idsToLoad, and fall back to the full userIds
 * while it is still null. The database Flow and the in-memory cache always cover all of userIds,
 * so fresh users are still delivered from local data.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.toIdSet
import de.weldetia.zennolin.other.extensions.isEmptyNotNull
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.UsersData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow

/**
 * Loads the users for the given ids; only ids without a valid time storage entry are requested.
 */
internal class UserInfosByIdsBoundResource(
    source: DataHolder.CallSource,
    private val userIds: Set<Long>,
    timeStorageType: TimeStorageType?
) : NetworkAndDBBoundResource_Room<List<IUser>, List<IUser>>(source, timeStorageType, userIds) {

    /**
     * Stays null until checkTimeStorage runs; null means the whole userIds set is used.
     */
    private var idsToLoad: Set<Long>? = null

    override suspend fun checkTimeStorage(timeStorageType: TimeStorageType, params: Any?): Boolean {
        UserRepository.awaitPendingRequests()

        // For example, with userIds {1, 2, 3} where only id 2 has a valid entry, idsToLoad becomes
        // {1, 3}.
        idsToLoad = userIds.filterTo(HashSet()) {
            !timeStorageType.isValidSync(it)
        }

        // isRequestValid negates this same test, so a request goes out exactly when this check
        // returns false.
        return idsToLoad.isEmptyNotNull()
    }

    override suspend fun loadFromDB(): Flow<List<IUser>?> {
        return UserRepository.observeUsersByIds(userIds)
    }

    /**
     * Marks only the fetched ids as fresh; ids that were still fresh keep their entry.
     */
    override fun updateTimeStorage() {
        // With no time storage type nothing is recorded.
        timeStorageType?.let { t ->
            (idsToLoad ?: userIds).forEach {
                t.putToTimeStorage(it)
            }
        }
    }

    override suspend fun fetchFromApi(): ApiResponse<List<IUser>> {
        // In the example above, only ids 1 and 3 are sent.
        return UserInfosBuffer.fetchUsers(UsersData(idsToLoad ?: userIds))
    }

    override fun isRequestValid(): Boolean {
        return !idsToLoad.isEmptyNotNull()
    }

    override fun loadCachedData(): List<IUser> {
        return with(UserRepository) { userIds.getAllById() }
    }

    override fun saveCallResult(resultType: List<IUser>?) {
        if (resultType == null) {
            UserRepository.cache.removeAll(userIds)
        } else {
            // A size mismatch means some ids are missing from the result. For userIds {1, 2, 3}
            // and results for 1 and 3, the cache entry for 2 is removed before 1 and 3 are put.
            if (resultType.size != userIds.size) {
                UserRepository.cache.removeAll(userIds.minus(resultType.toIdSet()))
            }
            with(UserRepository) { resultType.putAll() }
        }
    }

    override suspend fun saveRequestResult(item: List<IUser>) {
        val requestedIds = idsToLoad ?: userIds
        if (item.size != requestedIds.size) {
            // Keeps each requested id that has no user with that id in item. For example,
            // requested {4, 5} with only user 5 returned gives deleteUsers(4). The returned users
            // are saved afterwards.
            val deletableUsers = requestedIds.filterNotTo(HashSet<Long>()) { requestedId ->
                val hasUser = item
                    .find {
                        val id = it.id
                        (id == requestedId)
                    } != null
                hasUser
            }
            UserRepository.deleteUsers(*deletableUsers.toLongArray())
        }
        UserRepository.saveUsers(item)
    }
}
