package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents.AuthRequestVerifiedEvent
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.APIUtils.ApiConnectionUtils
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import de.weldetia.zennolin_api.params.auth.ChangePasswordData
import de.weldetia.zennolin_api.params.auth.CheckData
import de.weldetia.zennolin_api.params.auth.PasswordResetData
import de.weldetia.zennolin_api.params.base.DeviceIDData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

object AuthRepository {

    /**
     * Called once a device auth request was verified
     */
    suspend fun authRequestVerifiedCoroutine(authRequestVerifiedEvent: AuthRequestVerifiedEvent) {
        DeviceAuthRequestRepository.onVerifiedAuthRequest(authRequestVerifiedEvent)
    }

    suspend fun passwordResetCoroutine(email: String): ApiResponse<Boolean> {

        val passwordResetData = PasswordResetData(email)

        // Each call picks the Retrofit service or the older connection at call time, so the
        // feature flag may change between requests.
        return if (FeatureUtils.isRetrofitEnabled()) authServiceOf().resetPassword(passwordResetData)
        else authConnOf().resetPassword(passwordResetData)
    }
    suspend fun authVerifyCoroutine(authVerifyData: AuthVerifyData): ApiResponse<Boolean> {
        return if (FeatureUtils.isRetrofitEnabled()) authServiceOf().verify(authVerifyData)
        else authConnOf().verifyAuth(authVerifyData)
    }

    fun preauthConnect(request: Flow<Resource<Boolean>>): Flow<Resource<Boolean>> = flow {
        // Proceeds when either the socket is already connected or the first value of the
        // verified-auth-request flow is true; that flow is awaited only when the socket is not
        // connected.
        if (!Socket.isConnected() && !Socket.authRequestVerifiedFlow().first()) {
            AuthRepository.logError("Couldn't connect for preauth")
            emit(Resource.error(ApiConnectionUtils.noNetworkError(this::class.simpleName ?: "")))
            // Stops here so the wrapped request is never collected without a connection;
            // collectors receive exactly one error resource.
            return@flow
        }

        AuthRepository.logInfo("Connected for preauth, continuing with request")
        // The wrapped request flow is collected only after the connection check, so its own
        // emissions pass through unchanged.
        emitAll(request)
    }

    /**
     * A non-null device ID cancels that pending auth request; a null one fetches a new device ID
     * instead.
     */
    suspend fun deviceIdCoroutine(deviceId: String?) =
        if (!FeatureUtils.isRetrofitEnabled()) {
            (deviceId?.let { authConnOf().cancelAuthRequest(DeviceIDData().apply { this.deviceId = it }) } ?: authConnOf().fetchDeviceId())
        } else {
            (deviceId?.let { authServiceOf().cancelAuthRequest(DeviceIDData().apply { this.deviceId = it }) } ?: authServiceOf().fetchDeviceId())
        }

    fun clearAuthRequestCacheOnResource(resource: Resource<Boolean>) {
        if (resource.isSuccess) {
            // Only successful resources clear the cache; loading and error resources leave it in
            // place so the request can be retried.
            launchIo { AuthRequestCache.clear() }
        }
    }

    suspend fun changePasswordCoroutine(conf: String, pw: String, pwRepeat: String): ApiResponse<Boolean> {
        val changePasswordData = ChangePasswordData(conf, pw, pwRepeat)

        return if (FeatureUtils.isRetrofitEnabled()) {
            authServiceOf().changePassword(changePasswordData)
        } else {
            authConnOf().changePassword(changePasswordData)
        }
    }

    fun checkAuthFlow(encryptionSupport: Boolean, transferKeySupport: Boolean, callable: Boolean?, signal: String): Flow<Resource<Boolean>> = flow {
        emit(Resource.loading())

        // The setters are cast back to CheckData because they return a base type; the callable
        // flag is sent as a byte value.
        val checkData = (CheckData(encryptionSupport, transferKeySupport)
            .setCallable(callable.toByteValue()) as CheckData)
            .setDomain(signal) as CheckData

        val apiResponse = if (FeatureUtils.isRetrofitEnabled()) authServiceOf().checkAuth(checkData) else authConnOf().checkAuth(checkData)

        // Transform ApiResponse to Resource
        val resource = when (apiResponse) {
            is ApiSuccessResponse -> Resource.successWithDataAndSource(apiResponse.value, DataSource.API)
            is ApiErrorResponse -> {
                apiResponse.error.logApiError()
                Resource.errorWithDataAndSource(null, apiResponse.error, DataSource.API)
            }
            else -> Resource.successWithDataAndSource(null, DataSource.API)
        }

        emit(resource)
    }
}
