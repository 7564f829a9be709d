/*
 * Wraps a downstream collector so that InviteUserIdsFlow can hand on resources without their
 * payload.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

// Passes each resource on without its data.
internal class InviteUserIdsCollector(
    private val downstream: FlowCollector<Resource<*>>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // Runs in the emitting coroutine, so the downstream collector's suspension and exceptions
        // reach the source flow.
        downstream.emit(value.withData(null))
    }
}
