/*
 * Maps each login API response to a user-info resource for a downstream collector. Loading states
 * are dropped, and a missing response body becomes an unknown error tagged with the login path.
 * Failures keep their status but carry the user info, and successes go to
 * AuthRepository.onLoginSuccessOf with the stored credentials and the client key.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlinx.coroutines.flow.FlowCollector

class LoginTransformCollector(
    private val collector: FlowCollector<Resource<out IUserInfo?>>,
    private val username: String,
    private val password: String
) : FlowCollector<Resource<APILoginResponse>> {
    override suspend fun emit(value: Resource<APILoginResponse>) {
        if (!value.isLoading) {
            val loginResponse = value.data
            if (loginResponse == null) {
                collector.emit(Resource.error(UnknownError("/auth/login")))
            } else {
                val userInfo = loginResponse.userInfoValue
                if (!value.isSuccess) {
                    collector.emit(value.withData(userInfo))
                } else {
                    AuthRepository.onLoginSuccessOf(
                        collector, value, username, password, userInfo, loginResponse.clientKeyValue
                    )
                }
            }
        }
    }
}
