/*
 * Maps each Boolean result of an invite call to a result that carries the generated key pairs,
 * handing the per-item work to PairsMappingCollector.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that re-emits each result of [base] with [pairs] as its data.
 */
internal class PairsMappedFlow(
    private val base: Flow<Resource<Boolean>>,
    private val pairs: EncryptRepository.GeneratedUserKeyPairs,
) : Flow<Resource<EncryptRepository.GeneratedUserKeyPairs>> {
    override suspend fun collect(
        collector: FlowCollector<Resource<EncryptRepository.GeneratedUserKeyPairs>>
    ) {
        // Every collect starts a fresh collection of base with a new mapping collector.
        base.collect(PairsMappingCollector(collector, pairs))
    }
}
