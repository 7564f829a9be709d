package de.weldetia.zennolin.users.data

import de.weldetia.zennolin_api.model.socket.object_changed.UserChanged
import kotlinx.coroutines.CoroutineScope

/**
 * **Description**: The [UserChangedHandler] is responsible to handle [UserChanged] messages from the socket.
 * It stores the user in its corresponding [UserRepository] database.
 */
class UserChangedHandler(private val changed: UserChanged) {

    /**
     * The scope is not used; the call runs in the caller's coroutine and stores the single changed
     * user.
     */
    suspend operator fun invoke(scope: CoroutineScope) = UserRepository.saveUsersInternal(changed.model)
}
