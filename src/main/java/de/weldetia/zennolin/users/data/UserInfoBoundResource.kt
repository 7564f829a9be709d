/*
 * Loads a single user's info and keeps UserRepository's in-memory cache and the encrypted database
 * in line with the server. The database row for userId is observed through userDao, while
 * loadCachedData and saveCallResult read and write UserRepository's cache for the same id. Server
 * data comes from UserService.getUser and is stored through UserRepository.saveUsers. An empty
 * response, or a "no_permission" or "user_not_found" error, deletes the user. Only the item config
 * is passed to the base class, so this resource gets no time storage type or params.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow

internal class UserInfoBoundResource(
    private val userId: Long,
    source: BoundResourceItemConfig.User
) : NetworkAndDBBoundResource_Room<IUser, IUserInfo>(source) {

    override suspend fun fetchFromApi(): ApiResponse<IUserInfo> {
        return UserService.getUser(UserData(userId))
    }

    override suspend fun loadFromDB(): Flow<User_Room?> {
        return BaseRepository.createEncryptedDatabase().userDao().getUser(userId)
    }

    override fun isRequestValid(): Boolean {
        return !userId.isUnsetLong()
    }

    override fun loadCachedData(): IUser? {
        return with(UserRepository) { userId.getById() }
    }

    override fun saveCallResult(resultType: IUser?) {
        // A null result removes the cache entry for userId instead of storing null, so no stale
        // user stays cached.
        if (resultType == null) {
            UserRepository.cache.remove(userId)
        } else {
            with(UserRepository) { resultType.put() }
        }
    }

    override suspend fun onEmptyResponse(cachedData: IUser?) {
        UserRepository.deleteUsers(userId)
    }

    override suspend fun onRequestError(cachedData: IUser?, error: Error) {
        // The base class handles the error first, and only then are the two listed errors turned
        // into a deletion. Any other error keeps the stored user.
        super.onRequestError(cachedData, error)
        if (error.shortMessage == "no_permission" || error.shortMessage == "user_not_found") {
            UserRepository.deleteUsers(userId)
        }
    }

    override suspend fun saveRequestResult(item: IUserInfo) {
        UserRepository.saveUsers(listOf(item))
    }
}
