/*
 * Binds the signed-in user's record to a network-and-database bound resource. The API's own-user
 * call supplies fresh data, the stored row for currentUserId is observed as the local source, and
 * fetched info is saved through UserRepository.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlinx.coroutines.flow.Flow

class MyUserResource(
    user: BoundResourceItemConfig.MyUser
) : NetworkAndDBBoundResource_Room<IUser, IUserInfo>(user) {

    override suspend fun fetchFromApi() = UserService.getMe()

    /**
     * currentUserId is read when this load runs, not when the resource is built.
     */
    override suspend fun loadFromDB(): Flow<User_Room?> = UserRepository.observeUserRoom(currentUserId)

    override suspend fun saveRequestResult(item: IUserInfo) {
        // The single result is wrapped in a one-item list for saveUsers.
        UserRepository.saveUsers(listOf(item))
    }
}
