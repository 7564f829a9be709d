/*
 * Declares the authentication endpoints for Retrofit: every method is a suspend POST to a fixed
 * path under /auth and returns its result wrapped in ApiResponse. Where a method takes a parameter
 * object, that object is sent as the request body. Each method also carries AsApiResponse with the
 * same endpoint constant and a parentName, so the URL and that annotation stay in step through one
 * constant. Two paths are shared by more than one method, and those methods differ only in
 * parentName and result type.
 */
package de.weldetia.zennolin_api.retrofit.services

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.model.auth.AuthRequested
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.Notice
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.model.auth.Update
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.weldetia.zennolin_api.params.auth.AppData
import de.weldetia.zennolin_api.params.auth.AuthGetDeviceData
import de.weldetia.zennolin_api.params.auth.AuthRequestData
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import de.weldetia.zennolin_api.params.auth.ChangePasswordData
import de.weldetia.zennolin_api.params.auth.CheckData
import de.weldetia.zennolin_api.params.auth.CheckUpdateData
import de.weldetia.zennolin_api.params.auth.LogOutData
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin_api.params.auth.LoginDataOAuth
import de.weldetia.zennolin_api.params.auth.MethodData
import de.weldetia.zennolin_api.params.auth.OAuthData
import de.weldetia.zennolin_api.params.auth.PasswordResetData
import de.weldetia.zennolin_api.params.auth.PasswordRestrictionsData
import de.weldetia.zennolin_api.params.base.DeviceIDData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.AsApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {
    /**
     * These are const vals because annotation arguments must be compile-time constants. Every
     * public path is basePath plus a suffix, e.g. loginPath is "/auth/login". Since each starts
     * with a slash, Retrofit resolves it from the host root of the base URL, dropping any path the
     * base URL has.
     */
    companion object {
        private const val basePath = "/auth"

        const val loginPath = "$basePath/login"
        const val logoutPath = "$basePath/logout"
        const val checkPath = "$basePath/check"
        const val resetPasswordPath = "$basePath/reset_password"
        const val changePasswordPath = "$basePath/change_password"
        const val methodPath = "$basePath/method"
        const val oauthPath = "$basePath/oauth"
        const val updateAvailablePath = "$basePath/updateAvailable"
        const val noticesPath = "$basePath/notices"
        const val serverConfigPath = "$basePath/get_server_config"
        const val passwordRestrictionsPath = "$basePath/get_password_restrictions"
        const val requestPath = "$basePath/request"
        const val verifyPath = "$basePath/verify"
        const val deviceByAuthSecretPath = "$basePath/get_device_by_auth_secret"
        const val cancelAuthRequestPath = "$basePath/cancel_auth_request"
        const val timePath = "$basePath/time"
    }

    @POST(updateAvailablePath)
    @AsApiResponse(endpoint = updateAvailablePath, parentName = "update")
    suspend fun checkUpdateAvailable(@Body data: CheckUpdateData): ApiResponse<Update>


    @POST(checkPath)
    @AsApiResponse(endpoint = checkPath, parentName = "success")
    suspend fun checkAuth(@Body data: CheckData): ApiResponse<Boolean>


    @POST(resetPasswordPath)
    @AsApiResponse(endpoint = resetPasswordPath, parentName = "success")
    suspend fun resetPassword(@Body data: PasswordResetData): ApiResponse<Boolean>


    /**
     * Callers may omit data; Kotlin supplies a fresh AppData before the call reaches the Retrofit
     * implementation.
     */
    @POST(noticesPath)
    @AsApiResponse(endpoint = noticesPath, parentName = "notices")
    suspend fun getNotices(@Body data: AppData? = AppData()): ApiResponse<List<Notice>>


    @POST(verifyPath)
    @AsApiResponse(endpoint = verifyPath, parentName = "success")
    suspend fun verify(@Body data: AuthVerifyData): ApiResponse<Boolean>


    /**
     * Shares requestPath and AuthRequestData with requestAuth; this variant returns only a String
     * result, under parentName auth_secret.
     */
    @POST(requestPath)
    @AsApiResponse(endpoint = requestPath, parentName = "auth_secret")
    suspend fun requestAuthSecret(@Body data: AuthRequestData): ApiResponse<String>


    @POST(serverConfigPath)
    @AsApiResponse(endpoint = serverConfigPath, parentName = "config")
    suspend fun getServerConfig(): ApiResponse<ServerConfig>


    @POST(methodPath)
    @AsApiResponse(endpoint = methodPath, parentName = "methods")
    suspend fun getLoginMethods(@Body data: MethodData): ApiResponse<Set<LoginMethod>>


    /**
     * Uses the same endpoint as requestAuthSecret, but returns the structured AuthRequested taken
     * under parentName payload.
     */
    @POST(requestPath)
    @AsApiResponse(endpoint = requestPath, parentName = "payload")
    suspend fun requestAuth(@Body data: AuthRequestData): ApiResponse<AuthRequested>


    /**
     * loginPath is shared with login; this variant sends LoginDataOAuth and returns a String under
     * parentName oauth.
     */
    @POST(loginPath)
    @AsApiResponse(endpoint = loginPath, parentName = "oauth")
    suspend fun loginOAuth(@Body data: LoginDataOAuth): ApiResponse<String>


    @POST(loginPath)
    @AsApiResponse(endpoint = loginPath, parentName = "payload")
    suspend fun login(@Body data: LoginData): ApiResponse<APILoginResponse>


    @POST(changePasswordPath)
    @AsApiResponse(endpoint = changePasswordPath, parentName = "success")
    suspend fun changePassword(@Body data: ChangePasswordData): ApiResponse<Boolean>


    @POST(oauthPath)
    @AsApiResponse(endpoint = oauthPath, parentName = "payload")
    suspend fun oauthLogin(@Body data: OAuthData): ApiResponse<APILoginResponse>


    /**
     * Defaults to a new DeviceIDData when called without an argument.
     */
    @POST(cancelAuthRequestPath)
    @AsApiResponse(endpoint = cancelAuthRequestPath, parentName = "success")
    suspend fun cancelAuthRequest(@Body data: DeviceIDData = DeviceIDData()): ApiResponse<Boolean>


    /**
     * Takes no body, like getServerConfig, and returns the result as APIDate.
     */
    @POST(timePath)
    @AsApiResponse(endpoint = timePath, parentName = "time")
    suspend fun getTime(): ApiResponse<APIDate>


    /**
     * The only endpoint here that sets failOnNotFound on AsApiResponse.
     */
    @POST(deviceByAuthSecretPath)
    @AsApiResponse(
        endpoint = deviceByAuthSecretPath,
        failOnNotFound = true,
        parentName = "payload"
    )
    suspend fun getDeviceByAuthSecret(@Body data: AuthGetDeviceData): ApiResponse<AuthRequestingDevice>


    @POST(passwordRestrictionsPath)
    @AsApiResponse(endpoint = passwordRestrictionsPath, parentName = "password_restrictions")
    suspend fun getPasswordRestrictions(@Body data: PasswordRestrictionsData): ApiResponse<PasswordPolicy>


    /**
     * Callers may omit data, in which case a new LogOutData is used.
     */
    @POST(logoutPath)
    @AsApiResponse(endpoint = logoutPath, parentName = "success")
    suspend fun logout(@Body data: LogOutData = LogOutData()): ApiResponse<Boolean>


}
