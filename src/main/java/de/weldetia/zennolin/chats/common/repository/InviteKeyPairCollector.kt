/*
 * Sits between a flow of key-pair generation results and a downstream collector. A successful
 * result with at least one user key pair starts the invite call in ChannelRepository for the given
 * room and identifier. Each result of that call is re-emitted with the generated pairs as data
 * through PairsMappedFlow, and any other resource is passed on unchanged.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Gibt erfolgreich erzeugte Schlüsselpaare an [ChannelRepository.inviteUserKeyPairs]
 * weiter und emittiert dessen Ergebnisse mit den [EncryptRepository.GeneratedUserKeyPairs]
 * als Daten. Alle anderen Ressourcen werden unverändert weitergereicht.
 */
internal class InviteKeyPairCollector(
    private val collector:
        FlowCollector<Resource<out EncryptRepository.GeneratedUserKeyPairs>>,
    private val room:       Channel_Room,
    private val identifier: String
) : FlowCollector<Resource<out EncryptRepository.GeneratedUserKeyPairs>> {

    override suspend fun emit(
        resource: Resource<out EncryptRepository.GeneratedUserKeyPairs>
    ) {
        val pairs = resource.value
        // A failed result, null data or an empty pair list falls to the else branch, so no invite
        // is sent for it.
        if (resource.isSuccess && pairs != null && !pairs.userKeyPairs.isEmpty()) {
            val inner = ChannelRepository.inviteUserKeyPairs(room, pairs.userKeyPairs, identifier)
            val mapped = PairsMappedFlow(inner, pairs)
            // emitAll suspends until the invite flow completes, so the next upstream result is
            // only handled afterwards.
            collector.emitAll(mapped)
        } else {
            collector.emit(resource)
        }
    }
}
