/*
 * Adapts a flow of message resources into a flow of UIMessage resources. Each collection forwards
 * to a UiMessageMapCollector, which converts every value and appends the fixed extra messages.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiMessageFlow(
    private val flow: Flow<Resource<List<Message>>>,
    private val extraMessages: List<Message>
) : Flow<Resource<List<UIMessage>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<UIMessage>>>) {
        flow.collect(UiMessageMapCollector(collector, extraMessages))
    }
}
