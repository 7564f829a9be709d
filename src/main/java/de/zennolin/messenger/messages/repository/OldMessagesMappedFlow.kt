/*
 * Collecting this flow collects the source through OldMessagesMapCollector. The mapping happens
 * anew each time it is collected, and no results are stored.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OldMessagesMappedFlow(
    private val source: Flow<Resource<List<Message>>>
) : Flow<Resource<List<UIMessage>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<UIMessage>>>) {
        source.collect(OldMessagesMapCollector(collector))
    }
}
