/*
 * Loads one page of a chat's messages from the local cache and then refreshes that page through
 * the server flow. Each non-empty batch the server flow emits is forwarded to the caller's
 * collector and is then saved to the database.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector

class MessagePageFlowCollector(
    private val chatType: ChatType,
    private val chatId: Long,
    private val offset: Int,
    private val count: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<Collection<Message>>) {
        // The cache lookup must return a list, because `!!` throws on null here.
        val list = MessageRepository.loadCachedMessages(
            chatType = chatType,
            chatId = chatId,
            offset = offset,
            count = count
        )!!

        MessageRepository.getMessagesFromServer(list).collect(
            MessageBatchCollector(collector)
        )
    }

    class MessageBatchCollector(
        private val collector: FlowCollector<Collection<Message>>
    ) : FlowCollector<Collection<Message>> {

        override suspend fun emit(value: Collection<Message>) = emitMessages(value)

        suspend fun emitMessages(messages: Collection<Message>) {
            // An empty batch is neither emitted nor saved.
            if (messages.isEmpty()) return
            collector.emit(messages)
            // The save starts only after the batch has been emitted downstream, and it goes
            // through launchIo rather than being done inline.
            launchIo {
                MessageRepository.saveMessagesToDatabase(messages)
            }
        }
    }
}
