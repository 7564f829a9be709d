/*
 * Builds one AuthGetDeviceData from the auth secret and device-info flag and sends it through
 * authService when FeatureUtils.isRetrofitEnabled is set, otherwise through authConn; the flag is
 * read on each call.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.params.auth.AuthGetDeviceData
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun AuthRepository.getAuthDeviceRequest(
    authSecret: String,
    sendDeviceInfo: Boolean
): ApiResponse<AuthRequestingDevice> {
    return AuthGetDeviceData(authSecret, sendDeviceInfo).let {
        if (FeatureUtils.isRetrofitEnabled) {
            authService.getDeviceByAuthSecret(it)
        } else {
            authConn.fetchDeviceByAuthSecret(it)
        }
    }
}
