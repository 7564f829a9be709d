package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource

/**
 * Invoked with the result of the unblock request.
 *
 * On success, loads the user and raises the [UserRepository.UserUnblockedEvent] on the event bus.
 */
internal suspend fun UserRepository.notifyUserUnblocked(
    resource: Resource<Boolean>,
    userID: Long
) {
    // Only a true value counts as success; a null value or false means the unblock failed or is
    // still pending, so no event is raised.
    if (resource.value.isTrue()) {
        getEventBus().post(UserRepository.UserUnblockedEvent(getUserSuspend(userID), userID))
    }
}
