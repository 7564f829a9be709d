/*
 * Emits a chat's messages as UI models in stages: first up to one stored page, then the server's
 * results. Stored pages are folded into one list whose first and last dates bound the server
 * request. An empty store ends the flow after a single empty emission, so no server call is made.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal fun MessageRepository.loadMessages(chatType: ChatType, chatId: Long) = flow<Resource<List<UIMessage>>> {
    val oldList = mutableListOf<Message>()

    // 1. Read from DB and immediately return result

    loadMessagePageFor(chatType, chatId, 0, 60).collect(MessagesFoldCollector(oldList))

    // Takes a read-only snapshot, so the later collectors get a list that the fold collector no
    // longer appends to.
    val oldMessagesList = oldList.toList()

    if (oldMessagesList.isEmpty()) { // nothing stored locally: emit an empty list and stop
        emit(Resource.successWithDataAndSource(listOf(), DataSource.OLD_DB))
        return@flow
    } else {
        emit(Resource.successWithDataAndSource(oldMessagesList.map { UIMessage(it) }, DataSource.OLD_DB))
    }

    // 2. Fetch the latest messages from server!
    val firstDate = oldMessagesList.first().date
    val lastDate = oldMessagesList.last().date

    // Incremented once for each server fetch that this flow starts.
    loadCounter++
    val serverFlow = fetchMessagesFromServer(
        chatType, chatId,
        true, 10000, 0,
        firstDate, lastDate
    )
    emitAll(MessagesMappedFlow(serverFlow, oldMessagesList))
    serverFlow.collect(MessagesCollector(oldMessagesList))
}
