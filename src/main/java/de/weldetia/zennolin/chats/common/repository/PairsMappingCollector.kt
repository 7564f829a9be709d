/*
 * Turns each Boolean result into one with the generated key pairs as data and forwards it
 * downstream.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class PairsMappingCollector(
    private val collector: FlowCollector<Resource<EncryptRepository.GeneratedUserKeyPairs>>,
    private val pairs: EncryptRepository.GeneratedUserKeyPairs,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        // The same pairs object is attached to every emitted result.
        collector.emit(value.withData(pairs))
    }
}
