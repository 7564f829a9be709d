/*
 * Wraps a public-key result flow and does nothing until collected. Each collect call collects the
 * source flow again through a new VerifySignatureCollector.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.db.UserPublicKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VerifySignatureFlow(private val flow: Flow<Resource<UserPublicKey?>>) :
    Flow<Resource<UserPublicKey?>> {
    override suspend fun collect(collector: FlowCollector<Resource<UserPublicKey?>>) = flow.collect(
        VerifySignatureCollector(collector)
    )
}
