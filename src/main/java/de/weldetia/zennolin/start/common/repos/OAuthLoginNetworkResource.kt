/*
 * A network-bound resource that performs a single OAuth login call, built from the code, state and
 * domain it was created with.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.params.auth.OAuthData
import de.weldetia.zennolin_api.response.ApiResponse

internal class OAuthLoginNetworkResource(
    private val code: String,
    private val state: String,
    private val domain: String
)
    : ConfirmationNetworkBoundResource<APILoginResponse>() {
    /**
     * The request body is built once, on first use by createCall, and reused on any later call.
     */
    private val oAuthData by lazy { createOAuthData(code, state, domain) }

    private fun createOAuthData(
        code: String,
        state: String,
        domain: String
    ): OAuthData {
        return OAuthData(code, state, domain)
    }

    /**
     * FeatureUtils.isRetrofitEnabled picks the client: authService when true, otherwise authConn,
     * and both receive the same OAuthData.
     */
    override suspend fun createCall(): ApiResponse<APILoginResponse> = if (FeatureUtils.isRetrofitEnabled)
        AuthRepository.authService.oauthLogin(oAuthData) else AuthRepository.authConn.fetchOAuthLogin(oAuthData)
}
