/*
 * Adapts a downstream UI collector. Each incoming resource's message list is mapped to UIMessage
 * objects, a null list stays null, and the result is forwarded through withData.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector

internal class NewMessagesMapCollector(
    private val collector: FlowCollector<Resource<List<UIMessage>>>
) : FlowCollector<Resource<List<Message>>> {

    override suspend fun emit(value: Resource<List<Message>>) {
        val m = value.value?.map { UIMessage(it) }
        collector.emit(value.withData(m))
    }
}
