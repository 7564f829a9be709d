/*
 * Keeps one user's lite record in step across the API, the encrypted database and the in-memory
 * cache by filling in the hooks of a network-and-database bound resource. No request is valid for
 * an unset id, freshness is checked against time storage keyed by Pair(false, userId), and fetched
 * info is saved through UserRepository. Empty responses and the two access errors delete the local
 * user.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.params.user.UserData

class UserLiteInfoByIdResource(
    private val userId: Long,
    user: BoundResourceItemConfig.User
) : NetworkAndDBBoundResource_Room<UserLite, IUserInfo>(user) {

    /**
     * An empty response drops the stored copy of this user, as the user no longer exists for this
     * account.
     */
    override suspend fun onEmptyResponse(cachedData: UserLite?) {
        UserRepository.deleteUsers(userId)
    }

    override suspend fun onRequestError(cachedData: UserLite?, error: Error) {
        // The base handling runs first, and the stored user is then deleted only for the two
        // listed messages, so any other error keeps it.
        super.onRequestError(cachedData, error)
        // the user is no longer accessible, so the local copy is removed
        when (error.shortMessage) {
            "no_permission",
            "user_not_found" -> UserRepository.deleteUsers(userId)
        }
    }

    override suspend fun saveRequestResult(item: IUserInfo) {
        UserRepository.saveUsers(listOf(item))
    }

    /**
     * A null result evicts the id from the in-memory cache instead of leaving an older entry
     * there.
     */
    override fun saveCallResult(resultType: UserLite?) {
        if (resultType == null) {
            UserRepository.cache.remove(userId)
        } else {
            UserRepository.cacheUserLite(resultType)
        }
    }

    override suspend fun fetchFromApi() = UserService.getUser(UserData(userId))

    override suspend fun checkTimeStorage(timeStorageType: TimeStorageType, params: Any?): Boolean {
        // Pending repository requests are awaited first, so the validity check runs after them.
        UserRepository.awaitPendingRequests()
        // The key Pair(false, userId) must match the one refreshed in updateTimeStorage, or
        // freshness is tracked under a different entry.
        return timeStorageType.isValidSync(Pair(false, userId))
    }

    override suspend fun loadFromDB() =
        BaseRepository.createEncryptedDatabase().userDao().getUserLite(userId)

    /**
     * A cached full user is converted to UserLite, and no cached user gives null.
     */
    override fun loadCachedData(): UserLite? =
        with(UserRepository) { userId.getById() }?.let { UserLite.fromUser(it) }

    override fun updateTimeStorage() {
        // Nothing is refreshed when no time-storage type is set.
        timeStorageType?.let {
            TimeStorageRepository.refresh(it, Pair(false, userId))
        }
    }

    override fun isRequestValid(): Boolean = !userId.isUnsetLong()

}
