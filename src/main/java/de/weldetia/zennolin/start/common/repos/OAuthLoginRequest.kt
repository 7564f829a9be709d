/*
 * Sends an OAuth login for a username: builds LoginDataOAuth from the username and two flags, adds
 * callable and domain through chained setters, then posts it through authService or authConn as
 * the Retrofit flag chooses.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.params.auth.LoginDataOAuth
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun AuthRepository.oAuthLoginRequest(
    username: String,
    encrypted: Boolean,
    requestRestKey: Boolean,
    callable: Boolean?,
    domain: String,
): ApiResponse<String> {
    return LoginDataOAuth(
        username,
        encrypted,
        requestRestKey,
    )
        .setCallable<LoginDataOAuth>(callable.toByteValue())
        .setDomain<LoginDataOAuth>(domain)
        .let {
            if (FeatureUtils.isRetrofitEnabled) {
                authService.loginOAuth(it)
            } else {
                authConn.loginOAuth(it)
            }
        }
}
