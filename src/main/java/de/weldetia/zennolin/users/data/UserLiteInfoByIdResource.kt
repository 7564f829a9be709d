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

/**
 * Bound resource for one user's lite info, read from the in-memory cache, then the database, then
 * the server, keyed only by userId.
 */
class UserLiteInfoByIdResource(
    private val userId: Long,
    user: BoundResourceItemConfig.User
) : NetworkAndDBBoundResource_Room<UserLite, IUserInfo>(user) {

    /**
     * A refresh request drops the stored copy of this user so the next load has to come from the
     * server.
     */
    override suspend fun refreshUserFromServer(cachedData: UserLite?) {
        UserRepository.deleteUsers(userId)
    }

    /**
     * The base handling runs first; only the two listed error codes also delete the local user,
     * any other error keeps it.
     */
    override suspend fun handleFetchError(cachedData: UserLite?, error: Error) {
        super.handleFetchError(cachedData, error)
        // the user is no longer accessible, so the local copy is removed
        when (error.shortMessage) {
            "no_permission",
            "user_not_found" -> UserRepository.deleteUsers(userId)
        }
    }

    /**
     * forceUpdate is false, so an existing stored user may be kept rather than overwritten.
     */
    override suspend fun saveRequestResult(item: IUserInfo) {
        UserRepository.saveUsers(item, forceUpdate = false)
    }

    /**
     * A null result evicts the cached entry so a stale user is not served from memory.
     */
    override fun storeCachedUser(resultType: UserLite?) {
        if (resultType == null) {
            UserRepository.cache.remove(userId)
        } else {
            UserRepository.cacheUserLite(resultType)
        }
    }

    override suspend fun fetchFromApi() = UserService.getUser(UserData(userId))

    /**
     * Time storage is synced first so the validity check reads current timestamps; the pair key
     * must match the one used in updateTimeStorage.
     */
    override suspend fun checkTimeStorage(timeStorageType: TimeStorageType, params: Any?): Any? {
        UserRepository.syncTimeStorage()
        return timeStorageType.isValidSync(Pair(false, userId))
    }

    override suspend fun loadFromDB() =
        BaseRepository.createEncryptedDatabase().userRepository().findUser(userId)

    override fun loadCachedData(): UserLite? =
        UserRepository.findCachedUser(userId)?.let { UserLite.toLite(it) }

    /**
     * Does nothing when the resource has no storage type.
     */
    override fun updateTimeStorage() {
        this.getStorageType()?.let {
            TimeStorageRepository.refresh(it, Pair(false, userId))
        }
    }

    /**
     * An unset id skips the request entirely.
     */
    override fun isRequestValid(): Boolean = !userId.isUnsetLong()

}
