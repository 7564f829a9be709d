/*
 * Folds a flow of message batches into one list by appending each emitted batch to the mutable
 * list that the shared Ref holds.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ListFoldCollector(private val ref: Ref.ObjectRef<MutableList<Message>>) : FlowCollector<Collection<Message>> {
    override suspend fun emit(value: Collection<Message>) {
        ref.element = ref.element.apply { addAll(value) }
    }
}
