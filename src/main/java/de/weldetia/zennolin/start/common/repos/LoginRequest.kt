/*
 * Builds the login payload from the credentials and flags, then sends it through one of the two
 * AuthRepository clients and returns that client's response.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun loginRequest(
    username: String,
    password: String,
    loginViaLdap: Boolean,
    persist: Boolean,
    callable: Boolean?
): ApiResponse<APILoginResponse> {
    val data = LoginData(
        address = username,
        password = password,
        loginViaLdap = loginViaLdap,
        persist = persist).setCallable(callable.toByteValue())
    // The Retrofit feature flag chooses the client: authService when enabled, otherwise authConn;
    // both get the same data.
    return if (FeatureUtils.isRetrofitEnabled
    ) AuthRepository.authService.login(data)
    else AuthRepository.authConn.login(data)
}
