/*
 * Logs a failed message load's API error and decrements MessageRepository.loadCounter, the counter
 * processFetchedMessages decrements after a successful load.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser

internal suspend fun logMessageError(it: Resource<Pair<List<Message>, List<IUser>>>) {
    it.apiError.logApiError()
    MessageRepository.loadCounter--
}
