/*
 * Saves the fetched users, runs the fetched messages through MessageRepository.prepareMessages,
 * flattens its emitted batches into one list for MessageDataManager, then decrements the load
 * counter.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import kotlinx.coroutines.flow.toList

/**
 * Speichere die geladenen Nutzer, bereite die geladenen Nachrichten auf und verarbeite sie.
 */
internal suspend fun processFetchedMessages(
    it: Resource<Pair<List<Message>, List<IUser>>>
) {
    // With a null value this returns at once, so loadCounter is not decremented.
    val (messages, users) = it.value ?: return

    UserRepository.saveUsers(users)

    val ac = MessageRepository
        .prepareMessages(messages)
        .toList()

    val toProcess = mutableListOf<Message>()
    ac.forEach(toProcess::addAll)

    MessageDataManager.INSTANCE.processMessages(toProcess)
    MessageRepository.loadCounter--
}
