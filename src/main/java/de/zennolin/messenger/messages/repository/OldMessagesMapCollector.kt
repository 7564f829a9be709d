/*
 * Forwards each resource to the wrapped collector after mapping its messages to UIMessage objects.
 * A null message list passes through as null via withData.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector

internal class OldMessagesMapCollector(
    private val collector: FlowCollector<Resource<List<UIMessage>>>
) : FlowCollector<Resource<List<Message>>> {

    override suspend fun emit(value: Resource<List<Message>>) {
        val m = value.value?.map { UIMessage(it) }
        collector.emit(value.withData(m))
    }
}
