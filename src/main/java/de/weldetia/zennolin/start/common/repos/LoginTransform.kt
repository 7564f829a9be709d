/*
 * Turns a stream of login API responses into user-info resources by collecting it through
 * LoginTransformCollector, which gets the target collector and the credentials.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginTransform(
    private val flow: Flow<Resource<APILoginResponse>>,
    private val username: String,
    private val password: String
) {
    suspend fun transform(collector: FlowCollector<Resource<out IUserInfo?>>) {
        // Suspends until the upstream flow completes.
        flow.collect(LoginTransformCollector(collector, username, password))
    }
}
