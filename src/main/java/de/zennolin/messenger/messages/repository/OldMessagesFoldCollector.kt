/*
 * Appends every emitted page to the caller-owned list in arrival order, without copying or
 * removing duplicates.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector

internal class OldMessagesFoldCollector(
    private val list: MutableList<Message>
) : FlowCollector<List<Message>> {

    override suspend fun emit(value: List<Message>) {
        list.addAll(value)
    }
}
