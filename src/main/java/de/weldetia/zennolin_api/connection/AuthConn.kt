/*
 * Wraps the authentication endpoints as calls on one connection object. Each suspend method sends
 * its request data to a fixed path through the BaseConn helpers: connectURLForSuccessResult for
 * plain yes/no calls, or connect followed by mapWithEndpoint, which hands the JSON payload to a
 * private companion parser that builds the typed result. The deprecated callback variants use
 * sendRequest with a ListenerModel instead, and their companion notify helpers pass the parsed
 * value to a listener or report an error. logOut is the one call with side effects before the
 * request: it closes the live Connection and cancels Retrofit requests first.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.APIUtils.CertificateUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.model.auth.AuthRequested
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.Notice
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.model.auth.TrustedDomain
import de.weldetia.zennolin_api.model.auth.Update
import de.weldetia.zennolin_api.model.auth.UserInfo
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
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener

/**
 * Declares no fields of its own; all sending and error creation comes from BaseConn, built on the
 * given connectionManager.
 */
class AuthConn constructor(connectionManager: ConnectionManager) : BaseConn(connectionManager) {

    companion object {
        /**
         * Only fetchTrustedDomains passes this as apiUrl; every other call uses whatever URL
         * connect chooses by default.
         */
        private const val baseUrl = "https://api.service.example"
        /**
         * Shared by login and loginOAuth. They differ only in the request data type and in which
         * response key is read: "userinfo"/"client_key" versus "oauth".
         */
        private const val loginPath = "/auth/login"
        private const val logoutPath = "/auth/logout"
        private const val checkPath = "/auth/check"
        private const val trustedDomainsPath = "/auth/trusted_domains"
        private const val resetPasswordPath = "/auth/reset_password"
        private const val changePasswordPath = "/auth/change_password"
        private const val methodPath = "/auth/method"
        private const val oauthPath = "/auth/oauth"
        private const val updateAvailablePath = "/auth/updateAvailable"
        private const val noticesPath = "/auth/notices"
        private const val serverConfigPath = "/auth/get_server_config"
        private const val passwordRestrictionsPath = "/auth/get_password_restrictions"
        /**
         * Shared by fetchAuthRequest and fetchAuthSecret, which send the same AuthRequestData and
         * read different parts of the same response.
         */
        private const val requestPath = "/auth/request"
        private const val verifyPath = "/auth/verify"
        private const val deviceByAuthSecretPath = "/auth/get_device_by_auth_secret"
        private const val cancelAuthRequestPath = "/auth/cancel_auth_request"
        private const val timePath = "/auth/time"

        @JvmStatic
        private fun parseOAuthLoginResponse(payload: ServerJsonObject): APILoginResponse? {
            // A missing "userinfo" object gives null for the whole result. "client_key" is read
            // without a presence check, so only "userinfo" decides success.
            val userinfo = payload.optObject("userinfo", UserInfo::class.java) ?: return null
            val clientKey = payload.optString("client_key")
            return APILoginResponse(clientKey, userinfo)
        }

        @JvmStatic
        private fun parseAuthRequested(payload: ServerJsonObject): AuthRequested {
            // Decodes the whole payload with the serializer rather than a nested key.
            return payload.decodeWith(AuthRequested.serializer())
        }

        @JvmStatic
        private fun parseAuthSecret(payLoad: ServerJsonObject): String {
            // Reads just "auth_secret" from the request endpoint's response, ignoring the rest
            // that parseAuthRequested would decode.
            return payLoad.optString("auth_secret")
        }

        @JvmStatic
        private fun parseLoginMethods(payload: ServerJsonObject): Set<LoginMethod>? {
            // Null when "methods" is absent; otherwise LoginMethod converts the array into a set.
            val methods = payload.optJSONArray("methods") ?: return null
            return LoginMethod.convertByJsonArray(methods)
        }

        @JvmStatic
        private fun parseAuthRequestingDevice(payload: ServerJsonObject): AuthRequestingDevice {
            // Takes the whole payload and never returns null, so this parser itself never signals
            // a missing field.
            return AuthRequestingDevice(payload)
        }

        @JvmStatic
        private fun parsePasswordPolicy(payload: ServerJsonObject): PasswordPolicy? {
            // optJSONObject may yield null for a missing key, and fromServerJsonOrNull takes that
            // nullable value, so a missing policy becomes a null result here.
            return PasswordPolicy.fromServerJsonOrNull(payload.optJSONObject("password_restrictions"))
        }

        @JvmStatic
        private fun notifyPasswordRestrictions(
            passwordRestrictionsListener: PasswordRestrictionsListener,
            payload: ServerJsonObject
        ) {
            // Unlike notifyServerConfig and notifyNotices, a missing policy is not routed to an
            // error listener; the listener simply receives null.
            passwordRestrictionsListener.onPasswordRestrictions(
                PasswordPolicy.fromServerJsonOrNull(payload.optJSONObject("password_restrictions"))
            )
        }

        @JvmStatic
        private fun parseServerConfig(payload: ServerJsonObject): ServerConfig? {
            return payload.optObject("config", ServerConfig::class.java)
        }

        @JvmStatic
        private fun notifyServerConfig(
            configListener: ServerConfigListener,
            errorListener: OnErrorListener,
            authConn: AuthConn,
            payload: ServerJsonObject
        ) {
            // A missing "config" goes to errorListener as a JSON error tagged with
            // serverConfigPath. The early return means onServerConfig only ever sees a non-null
            // config.
            val data = payload.optObject("config", ServerConfig::class.java)
                ?: return errorListener.onError(authConn.createJsonError(serverConfigPath))
            configListener.onServerConfig(data)
        }

        @JvmStatic
        private fun parseServerTime(payload: ServerJsonObject): APIDate? {
            // Reads the "time" field as an APIDate; null if optAPIDate finds nothing usable.
            return payload.optAPIDate("time")
        }

        @JvmStatic
        private fun parseTrustedDomains(payload: ServerJsonObject): ArrayList<TrustedDomain>? {
            // Null when "domains" is absent; otherwise CertificateUtils turns the array into
            // TrustedDomain entries.
            val domainObj = payload.optJSONArray("domains") ?: return null
            return CertificateUtils.parseTrustedDomains(domainObj)
        }

        @JvmStatic
        private fun parseUpdate(payload: ServerJsonObject): Update {
            // Falls back to a default Update(), so a response without "update" still maps to a
            // value instead of null.
            return payload.optObject("update", Update::class.java) ?: Update()
        }

        @JvmStatic
        private fun parseLoginResponse(payload: ServerJsonObject): APILoginResponse? {
            // Same keys and null rule as parseOAuthLoginResponse, but used for the password login
            // on loginPath.
            val userinfo = payload.optObject("userinfo", UserInfo::class.java) ?: return null
            val clientKey = payload.optString("client_key")
            return APILoginResponse(clientKey, userinfo)
        }

        @JvmStatic
        private fun parseOAuthToken(payload: ServerJsonObject): String {
            // Reads the "oauth" string from the login endpoint's response.
            return payload.optString("oauth")
        }

        @JvmStatic
        private fun parseNotices(payload: ServerJsonObject): ArrayList<Notice>? {
            // The null default means an absent "notices" key yields null rather than an empty
            // list.
            return payload.optArrayList("notices", null, Notice::class.java)
        }

        @JvmStatic
        private fun notifyNotices(
            errorListener: OnErrorListener,
            authConn: AuthConn,
            onNoticesAvailable: (List<Notice>) -> Unit,
            payLoad: ServerJsonObject
        ) {
            // Same shape as notifyServerConfig: a missing list reports a JSON error for
            // noticesPath and returns before the callback runs.
            val data = payLoad.optArrayList("notices", null, Notice::class.java)
                ?: return errorListener.onError(authConn.createJsonError(noticesPath))
            onNoticesAvailable(data)
        }
    }

    /**
     * Callback target for fetchPasswordRestrictionsCallback; the policy may be null.
     */
    interface PasswordRestrictionsListener {
        fun onPasswordRestrictions(passwordPolicy: PasswordPolicy?)
    }

    /**
     * Callback target for fetchServerConfigCallback; only called with a parsed config.
     */
    interface ServerConfigListener {
        fun onServerConfig(serverConfig: ServerConfig)
    }

    suspend fun fetchOAuthLogin(data: OAuthData): ApiResponse<APILoginResponse> {
        return oauthPath.connect(data).mapWithEndpoint(oauthPath) { parseOAuthLoginResponse(it) }
    }

    suspend fun fetchAuthRequest(data: AuthRequestData): ApiResponse<AuthRequested> {
        return requestPath.connect(data).mapWithEndpoint(requestPath) { parseAuthRequested(it) }
    }

    suspend fun fetchAuthSecret(data: AuthRequestData): ApiResponse<String> {
        return requestPath.connect(data).mapWithEndpoint(requestPath) { parseAuthSecret(it) }
    }

    suspend fun resetPassword(data: PasswordResetData): ApiResponse<Boolean> {
        // A success-only call: the result is a Boolean, and no payload fields are parsed.
        return resetPasswordPath.connectURLForSuccessResult(data)
    }

    suspend fun verifyAuth(data: AuthVerifyData): ApiResponse<Boolean> {
        return verifyPath.connectURLForSuccessResult(data)
    }

    suspend fun fetchLoginMethods(data: MethodData): ApiResponse<Set<LoginMethod>> {
        return methodPath.connect(data).mapWithEndpoint(methodPath) { parseLoginMethods(it) }
    }

    /**
     * Defaults to a fresh DeviceIDData(), so callers may omit the argument.
     */
    suspend fun cancelAuthRequest(data: DeviceIDData = DeviceIDData()): ApiResponse<Boolean> {
        return cancelAuthRequestPath.connectURLForSuccessResult(data)
    }

    suspend fun changePassword(data: ChangePasswordData): ApiResponse<Boolean> {
        return changePasswordPath.connectURLForSuccessResult(data)
    }

    @Deprecated("Use suspend fun")
    fun changePasswordCallback(
        data: ChangePasswordData,
        listener: BaseConn.SuccessListener,
        errorListener: OnErrorListener?
    ) {
        // Listener form of changePassword on the same path. errorListener may be null and is
        // passed through as is.
        connectForSuccessListeners(changePasswordPath, data, listener, errorListener)
    }

    suspend fun checkAuth(data: CheckData): ApiResponse<Boolean> {
        return checkPath.connectURLForSuccessResult(data)
    }

    @Deprecated("Use suspend fun")
    fun checkAuthCallback(
        data: CheckData?,
        listener: BaseConn.SuccessListener,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(checkPath, data, listener, errorListener)
    }

    suspend fun logOut(data: LogOutData = LogOutData(), useRetrofit: Boolean): ApiResponse<Boolean> {
        // The Connection instance may be absent, hence the safe call. The logout request is made
        // only after this and the Retrofit cancellation, so it is not among the requests just
        // cancelled.
        Connection.getInstance()?.disconnect()
        RetrofitClient.cancelAllRequests()
        // useRetrofit picks the Retrofit auth service; otherwise logOutDirect posts to logoutPath
        // through BaseConn.
        return if (useRetrofit) {
            RetrofitClient.authService.logout(data)
        } else {
            logOutDirect(data)
        }
    }

    suspend fun fetchDeviceByAuthSecret(data: AuthGetDeviceData): ApiResponse<AuthRequestingDevice> {
        return deviceByAuthSecretPath.connect(data).mapWithEndpoint(deviceByAuthSecretPath) {
            parseAuthRequestingDevice(it)
        }
    }

    suspend fun fetchPasswordRestrictions(data: PasswordRestrictionsData): ApiResponse<PasswordPolicy> {
        return passwordRestrictionsPath.connect(data).mapWithEndpoint(passwordRestrictionsPath) {
            parsePasswordPolicy(it)
        }
    }

    @Deprecated("Use suspend fun")
    fun fetchPasswordRestrictionsCallback(
        data: PasswordRestrictionsData,
        passwordRestrictionsListener: PasswordRestrictionsListener,
        errorListener: OnErrorListener?
    ) {
        // The success lambda receives the raw payload and defers parsing to
        // notifyPasswordRestrictions; failures go to the nullable errorListener.
        sendRequest(
            passwordRestrictionsPath, data,
            ConnectionTaskManaged.ListenerModel(
                { payload -> notifyPasswordRestrictions(passwordRestrictionsListener, payload) },
                errorListener
            )
        )
    }

    suspend fun fetchServerConfig(): ApiResponse<ServerConfig> {
        // connect() is called with no arguments here, while fetchServerTime passes null
        // explicitly.
        return serverConfigPath.connect().mapWithEndpoint(serverConfigPath) {
            parseServerConfig(it)
        }
    }

    @Deprecated("Use suspend fun")
    fun fetchServerConfigCallback(configListener: ServerConfigListener, errorListener: OnErrorListener) {
        // Sends no request data. The same errorListener serves both transport failures and a
        // missing "config" in notifyServerConfig.
        sendRequest(
            serverConfigPath, null,
            ConnectionTaskManaged.ListenerModel(
                { payload -> notifyServerConfig(configListener, errorListener, this, payload) },
                errorListener
            )
        )
    }

    suspend fun fetchServerTime(): ApiResponse<APIDate> {
        return timePath.connect(null).mapWithEndpoint(timePath) {
            parseServerTime(it)
        }
    }

    suspend fun fetchTrustedDomains(): ApiResponse<ArrayList<TrustedDomain>> {
        // The only request that overrides the API URL, using baseUrl with no request data.
        return trustedDomainsPath.connect(apiUrl = baseUrl).mapWithEndpoint(trustedDomainsPath) {
            parseTrustedDomains(it)
        }
    }

    suspend fun fetchUpdateAvailable(data: CheckUpdateData): ApiResponse<Update> {
        // Because parseUpdate never returns null, a successful call always maps to an Update, even
        // if it is the default one.
        return updateAvailablePath.connect(data).mapWithEndpoint(updateAvailablePath) {
            parseUpdate(it)
        }
    }

    suspend fun login(data: LoginData): ApiResponse<APILoginResponse> {
        return loginPath.connect(data).mapWithEndpoint(loginPath) {
            parseLoginResponse(it)
        }
    }

    /**
     * Returns only the OAuth token string, not user info.
     */
    suspend fun loginOAuth(data: LoginDataOAuth): ApiResponse<String> {
        return loginPath.connect(data).mapWithEndpoint(loginPath) {
            parseOAuthToken(it)
        }
    }

    /**
     * Sends only the logout request; it does not disconnect or cancel anything, unlike logOut.
     */
    suspend fun logOutDirect(data: LogOutData = LogOutData()): ApiResponse<Boolean> {
        return logoutPath.connectURLForSuccessResult(data)
    }

    suspend fun fetchNotices(data: AppData = AppData()): ApiResponse<ArrayList<Notice>> {
        return noticesPath.connect(data).mapWithEndpoint(noticesPath) {
            parseNotices(it)
        }
    }

    /**
     * Not deprecated, and errorListener is required here, since notifyNotices calls it when
     * "notices" is missing.
     */
    fun fetchNoticesCallback(
        data: AppData = AppData(),
        onNoticesAvailable: (List<Notice>) -> Unit,
        errorListener: OnErrorListener
    ) {
        sendRequest(
            noticesPath, data,
            ConnectionTaskManaged.ListenerModel(
                { payLoad -> notifyNotices(errorListener, this, onNoticesAvailable, payLoad) },
                errorListener
            )
        )
    }

}
