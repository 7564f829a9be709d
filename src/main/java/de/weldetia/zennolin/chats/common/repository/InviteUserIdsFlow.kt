/*
 * A cold flow that strips the data from every resource its source emits before passing it on.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InviteUserIdsFlow(private val source: Flow<Resource<*>>) : Flow<Resource<*>> {
    override suspend fun collect(collector: FlowCollector<Resource<*>>) {
        // Each collect call collects source anew with a fresh wrapper.
        source.collect(InviteUserIdsCollector(collector))
    }
}
