/*
 * Exposes the server's login methods as a bound resource. The cached set comes from
 * loginInformation, and the fetch is decided by loginInformation alone, not by the data passed in.
 * A fetch fetches the whole ServerConfig rather than just the methods.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndSettingsBoundResource
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * Login methods supported by the server, read from the settings and
 * refreshed from the server's [ServerConfig] when the settings don't have them.
 */
class ServerSupportedAuthMethodsResource(
) : NetworkAndSettingsBoundResource<Set<LoginMethod>, ServerConfig>() {
    override suspend fun createCall(): ApiResponse<ServerConfig> {
        return if (FeatureUtils.isRetrofitEnabled) {
            AuthRepository.authService.getServerConfig()
        } else {
            AuthRepository.authConn.fetchServerConfig()
        }
    }

    override suspend fun loadFromDb(): Set<LoginMethod>? {
        return loginInformation.supportedAuthMethods
    }

    override suspend fun shouldFetch(data: Set<LoginMethod>?): Boolean {
        // The data argument is ignored; only hasSupportedAuthMethods decides whether to call the
        // server.
        return !loginInformation.hasSupportedAuthMethods()
    }

    override suspend fun saveCallResult(item: ServerConfig) {
        // Same repository path that fetchServerConfigFlow takes on success.
        AuthRepository.applyServerConfig(item)
    }
}
