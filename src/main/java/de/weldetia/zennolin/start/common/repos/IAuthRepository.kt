/*
 * Defines the verification calls that EmailAuthRequestRepository makes, falling back to
 * AuthRepository when no test implementation is set.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import kotlinx.coroutines.flow.Flow

interface IAuthRepository {
    /**
     * Used only when this device sent the request; verify handles other devices' acceptances and
     * all denials.
     */
    fun verifyAcceptOnSameDevice(data: AuthVerifyData): Flow<Resource<Boolean>>
    fun verify(data: AuthVerifyData): Flow<Resource<Boolean>>
    fun deviceByAuthSecret(
        authSecret: String,
        sendDeviceInfo: Boolean = false
    ): Flow<Resource<AuthRequestingDevice>>
}
