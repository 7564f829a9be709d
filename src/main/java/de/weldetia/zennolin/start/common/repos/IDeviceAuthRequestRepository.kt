/*
 * Declares the contract for asking the server to authorize this device, given a key pair and an
 * email address.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.auth.AuthRequested
import kotlinx.coroutines.flow.Flow
import java.security.KeyPair

interface IDeviceAuthRequestRepository {
    fun requestDeviceAuth(keypair: KeyPair, email: String): Flow<Resource<AuthRequested>>
}
