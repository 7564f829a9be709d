package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.user.IUserInfo

/**
 * **Description**: The [UserInfoResourceHandler] is responsible to handle [Resource]s containing [IUserInfo]
 * and (if containing an info) store the user. It also sets the time of the information for the active user in
 * [TimeStorageRepository] database.
 */
class UserInfoResourceHandler {
    suspend operator fun invoke(resource: Resource<out IUserInfo>) {
        // A resource without a value, such as a failed or loading one, stores nothing and leaves
        // the stored time untouched.
        resource.value?.also { userInfo ->
            UserRepository.saveUsersInternal(userInfo)
            // The time is recorded only after the user was stored, so it marks when the stored
            // info was last refreshed.
            TimeStorageRepository.storeInDb(TimeStorageType.MY_USER, currentUserId)
        }
    }
}
