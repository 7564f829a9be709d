package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource

/**
 * After the blocking request succeeded, loads the user if the event has none yet
 * and raises the event on the event bus.
 */
internal suspend fun UserRepository.handleBlockingEvent(
    resource: Resource<Boolean>,
    event: UserRepository.BaseUserBlockingEvent
) {
    // A null or false value raises nothing, so listeners only hear about blocks the API confirmed.
    if (resource.value.isTrue()) {
        if (event.user == null) {
            // The caller may already have supplied the user; loading happens only when it is
            // missing, so a given user is never overwritten.
            event.user = getUserSuspend(event.userID)
        }
        getEventBus().post(event)
    }
}
