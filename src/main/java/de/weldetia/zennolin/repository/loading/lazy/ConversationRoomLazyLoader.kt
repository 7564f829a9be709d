/*
 * Queues the ids of chats that are still lite objects and passes each batch to the conversation
 * repository inside a coroutine on the main dispatcher. The inherited timer and scroll handling
 * decide when that load runs.
 */
package de.weldetia.zennolin.repository.loading.lazy

import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationRoomLazyLoader :
    BaseRoomLazyLoader<BaseChat_Room, Long>(),
    CoroutineScope {

    /**
     * The main dispatcher means the launch in loadModels starts on the main thread.
     */
    override val coroutineContext: CoroutineDispatcher = Dispatchers.Main


    override fun isModelValid(model: BaseChat_Room): Boolean = model.isLiteObject

    /**
     * No maxItems is passed, so the cap is Int.MAX_VALUE and every queued id goes out in one call.
     */
    override fun loadModels(ids: Set<Long>) {
        launch {
            ConversationRepository.loadConversationsByIds(ids).awaitData() // observe or get data
        }
    }

}
