/*
 * Loads an older page of a chat. The stored page at the given offset and limit is emitted first,
 * even when it is empty. The server's results then follow as UI messages. When stored messages
 * exist, the request uses date bounds instead of offset paging.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import java.util.Date

internal fun MessageRepository.loadOldMessages(chatType: ChatType, chatId: Long, offset: Int, limit: Int, firstRemoteDate: Date?) = flow<Resource<List<UIMessage>>> {
    val oldList = mutableListOf<Message>()

    loadCounter++
    loadMessagePageFor(chatType, chatId, offset, limit).collect(OldMessagesFoldCollector(oldList))

    val oldMessagesList = oldList.toList()
    emit(Resource.successWithDataAndSource(oldMessagesList.map { UIMessage(it) }, DataSource.OLD_DB))

    var firstDate: APIDate? = null
    var lastDate: Date? = null
    // By default the server is asked by plain offset and limit with null dates, which is the case
    // when nothing is stored.
    var offsetCounter = offset
    var limitCounter = limit

    // Local messages found: request the server around their dates instead of by offset
    if(oldMessagesList.isNotEmpty()) {
        lastDate = firstRemoteDate ?: oldMessagesList.last().date
        firstDate = oldMessagesList.first().date
        // Example: offset 20 and limit 30 with stored messages asks for 60 items at offset -1,
        // bounded by the first stored date and by firstRemoteDate or the last stored date. With
        // nothing stored, it asks for 30 items at offset 20.
        limitCounter = limit * 2
        offsetCounter = -1
    }


    val serverFlow = fetchMessagesFromServer(
        chatType, chatId,
        false, limitCounter, offsetCounter,
        firstDate, lastDate
    )

    emitAll(OldMessagesMappedFlow(serverFlow))
}
