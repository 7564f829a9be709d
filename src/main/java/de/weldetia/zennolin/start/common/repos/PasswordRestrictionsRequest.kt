/*
 * Fetches the password policy for a user by sending token and username as one
 * PasswordRestrictionsData through authService or authConn, chosen by
 * FeatureUtils.isRetrofitEnabled.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.weldetia.zennolin_api.params.auth.PasswordRestrictionsData
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun AuthRepository.passwordRestrictionsRequest(
    token: String,
    username: String
): ApiResponse<PasswordPolicy> {
    return PasswordRestrictionsData(token, username).let {
        if (FeatureUtils.isRetrofitEnabled) {
            authService.getPasswordRestrictions(it)
        } else {
            authConn.fetchPasswordRestrictions(it)
        }
    }
}
