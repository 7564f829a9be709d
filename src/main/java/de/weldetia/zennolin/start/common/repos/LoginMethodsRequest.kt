/*
 * Asks the server which login methods apply to an email and domain by packing both into one
 * MethodData and sending it through authService or authConn, as the Retrofit flag chooses.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.params.auth.MethodData
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun AuthRepository.loginMethodsRequest(
    email: String,
    domain: String
): ApiResponse<Set<LoginMethod>> {
    return MethodData(email, domain).let {
        if (FeatureUtils.isRetrofitEnabled) {
            authService.getLoginMethods(it)
        } else {
            authConn.fetchLoginMethods(it)
        }
    }
}
