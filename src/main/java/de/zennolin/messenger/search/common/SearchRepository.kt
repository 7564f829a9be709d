/*
 * Searches the server for messages in a date range and feeds the results into local message
 * handling. ConfirmationNetworkBoundResource runs the call built in onCreateCall and passes the
 * response to onSuccessfullyResponse, emitting Resource states on the returned flow. On success, a
 * coroutine reloads the found messages through MessageRepository and hands each emitted batch to
 * MessageDataManager. With the defaults, limit 100 and offset 0 request the first 100 results.
 */
package de.zennolin.messenger.search.common

import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.search.SearchMessagesData
import de.zennolin.messenger.messages.repository.MessageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date

object SearchRepository : BaseRepository() {

    /** @return A synchronize flow of all messages, which are in range. **/
    fun searchMessages(
        start: Date,
        end: Date,
        chatType: ChatType = ChatType.NONE,
        chatID: Long = unsetLong(),
        limit: Int = 100,
        offset: Long = 0
    ): Flow<Resource<ArrayList<Message>>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onSuccessfullyResponse = {
            it.value?.also { messages ->
                launch {
                    // launch runs the reload in its own coroutine, so the success handler does not
                    // wait for it; forceLoading true reloads the messages even when they are
                    // already known.
                    MessageRepository.loadMessagesFlow(
                        messages = messages,
                        forceLoading = true
                    ).collect {
                        // Each emission is processed as soon as it arrives, rather than once after
                        // the flow completes.
                        MessageDataManager.INSTANCE.processMessages(it)
                    }
                }
            }
        },
        onCreateCall = {
            val conn = ConnectionUtils.getConnection().searchConn
            val data = SearchMessagesData(start, end)
            if (!chatID.isUnsetLong() && chatType != ChatType.NONE) {
                // The chat filter applies only when both values are set; for example, chatID 42
                // with the default ChatType.NONE still searches all chats.
                data.setChat(chatType, chatID)
            }
            conn.searchMessages(data.withLimit(limit).withOffset(offset))
        }
    )
}
