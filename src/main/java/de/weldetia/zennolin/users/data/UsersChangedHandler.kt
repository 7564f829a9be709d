package de.weldetia.zennolin.users.data

import de.weldetia.zennolin_api.model.socket.object_changed.UsersChanged
import kotlinx.coroutines.CoroutineScope

/**
 * **Description**: The [UsersChangedHandler] is responsible to handle [UsersChanged] messages from the socket.
 * It stores the users in its corresponding [UserRepository] database.
 */
class UsersChangedHandler(private val changed: UsersChanged) {

    /**
     * The scope is not used; all changed users are stored together as one collection.
     */
    suspend operator fun invoke(scope: CoroutineScope) = UserRepository.saveUsers(changed.model)
}
