/*
 * Exposes AuthRepository.fetchTrustedDomains as an invokable object, returning its trusted-domain
 * response unchanged.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin_api.model.auth.TrustedDomain
import de.weldetia.zennolin_api.response.ApiResponse

@Suppress("unused")
class TrustedDomainsFetcher() {
    suspend operator fun invoke() : ApiResponse<List<TrustedDomain>> {
        return AuthRepository.fetchTrustedDomains()
    }
}
