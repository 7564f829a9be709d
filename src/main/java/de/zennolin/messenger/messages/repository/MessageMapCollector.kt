package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wandle eine [Resource] mit Paar-Wert in eine [Resource] mit dem ersten Element des Paares als Wert um.
 */
class MessageMapCollector(
    private val collector: FlowCollector<Resource<List<Message>?>>
) : FlowCollector<Resource<Pair<List<Message>, List<IUser>>>> {
    override suspend fun emit(value: Resource<Pair<List<Message>, List<IUser>>>) {
        // The user list is dropped. A missing pair yields null data while the rest of the resource
        // is passed on through withData.
        collector.emit(value.withData(value.value?.first))
    }
}
