/*
 * Loads one user's verification record from the encrypted database and refreshes it through the
 * user-info call. The fetched user info is saved through UserRepository, and each result updates
 * UserRepository's in-memory cache. Two error codes and an empty response are handled the same
 * way: they delete the user's stored verified key and ask UserRepository to update that user.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.params.user.UserData

internal class GetVerifiedUserBoundResource(private val userID: Long, user: BoundResourceItemConfig.User) :
    NetworkAndDBBoundResource_Room<VerifiedUser, IUserInfo>(user) {

    override suspend fun onFetchFailed(cachedData: VerifiedUser?, error: Error) {
        super.onFetchFailed(cachedData, error)
        // Only these two error codes drop the local verification; any other error leaves the
        // stored row as it is after the base class's handling.
        if (error.errorCode == "no_permission" || error.errorCode == "user_not_found") {
            BaseRepository.createEncryptedDatabase().userDao().deleteVerifiedKey(userID)
            UserRepository.updateUsers(longArrayOf(userID))
        }
    }

    override suspend fun createCall() = UserService.getUserInfo(UserData(userID))

    override suspend fun loadFromDb() = BaseRepository.createEncryptedDatabase().userDao().getVerifiedUser(userID)

    override suspend fun saveCallResult(item: IUserInfo) {
        // The user info is stored through the general user save as an IUser; no verified-key row
        // is written here.
        UserRepository.saveUsers(arrayOf<IUser>(item))
    }

    override fun getInitialValue() = null

    /**
     * An empty response counts as proof that the verification no longer holds, just like the two
     * error codes in onFetchFailed.
     */
    override suspend fun onEmptyResponse(cachedData: VerifiedUser?) {
        BaseRepository.createEncryptedDatabase().userDao().deleteVerifiedKey(userID)
        UserRepository.updateUsers(longArrayOf(userID))
    }

    override fun onResult(resultType: VerifiedUser?) {
        // A null result removes the user from the cache so no stale entry is left; otherwise the
        // cache gets the user held in the verification record.
        if (resultType == null) {
            UserRepository.getCache().remove(userID)
        } else {
            UserRepository.addToCache(resultType.user)
        }
    }

}
