/*
 * Collects a key-pair flow so that every upstream result goes through an InviteKeyPairCollector
 * bound to one channel room and identifier.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Sammelt [flow] und reicht jede Ressource an einen [InviteKeyPairCollector] weiter. */
internal class InviteKeyPairTransform(
    private val flow: Flow<Resource<out EncryptRepository.GeneratedUserKeyPairs>>,
    private val room: Channel_Room,
    private val identifier: String,
) {
    /**
     * Suspends until the source flow completes, and each call collects that flow again from the
     * start.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<out EncryptRepository.GeneratedUserKeyPairs>>
    ) {
        flow.collect(InviteKeyPairCollector(collector, room, identifier))
    }
}
