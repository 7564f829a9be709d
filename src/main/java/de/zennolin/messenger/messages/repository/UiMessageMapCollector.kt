/*
 * Converts each emitted message resource into a UIMessage resource, keeping the resource's state,
 * and passes it to the downstream collector.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector

class UiMessageMapCollector(
    private val collector: FlowCollector<Resource<List<UIMessage>>>,
    private val extraMessages: List<Message>
) : FlowCollector<Resource<List<Message>>> {

    override suspend fun emit(value: Resource<List<Message>>) {
        // The resource's messages come first and the extras follow, so 3 messages plus 2 extras
        // give 5 UIMessages. A resource with no value stays without data, and no extras are added.
        val messages = value.value?.map { UIMessage(it) }
            ?.toMutableList()
            ?.apply {
                addAll(extraMessages.map { UIMessage(it) })
            }
        val mapped = value.withData(messages)
        collector.emit(mapped)
    }
}
