/*
 * Passes each public-key result to the wrapped collector, rebuilt through withData from its own
 * value; a null key value is handed to withData as well.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.db.UserPublicKey

import kotlinx.coroutines.flow.FlowCollector

class VerifySignatureCollector(private val collector: FlowCollector<Resource<UserPublicKey?>>) :
    FlowCollector<Resource<UserPublicKey?>> {
    override suspend fun emit(value: Resource<UserPublicKey?>) = collector.emit(value.withData(value.value))
}
