/*
 * Wraps an upstream flow of message resources so that collecting it sends every upstream value
 * through a MessagesFromServerCollector built around the given downstream collector.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagesFromServerFlow(
    private val flow: Flow<Resource<List<Message>>>
) : Flow<Resource<List<Message>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<Message>>>) {
        flow.collect(MessagesFromServerCollector(collector))
    }
}
