/*
 * Handles sign-in, sign-out and device authorisation requests, and turns each server call into a
 * Flow of Resource values. Each call goes either through the Retrofit AuthService or through
 * AuthConn, depending on FeatureUtils.isRetrofitEnabled. A successful password or OAuth login
 * passes through onLoginSuccess, which clears old data when the user changed, stores the user in
 * loginInformation/userInformation, and then starts the socket. Socket events reach the @Subscribe
 * handlers through the event bus registration in init, and most of their work is handed to
 * package-level functions on IO coroutines. authDialogShown and loginMutex are shared state: the
 * first keeps the session dialog to one at a time, and the second makes synchronizedFlow
 * collections run one after another.
 */
package de.weldetia.zennolin.start.common.repos

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.common.eventbus.Subscribe
import com.nimbusds.jose.jwk.RSAKey
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToast
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.PermissionManager
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource.Companion.confirmationNetBoundOf
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.SessionExpiryUtils
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.Notice
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.model.auth.TrustedDomain
import de.weldetia.zennolin_api.model.auth.Update
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import de.weldetia.zennolin_api.model.encrypt.KeyObject
import de.weldetia.zennolin_api.model.encrypt.KeySyncMessage
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import de.weldetia.zennolin_api.params.auth.LogOutData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.weldetia.zennolin_api.retrofit.services.AuthService
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.settings.LoginInformation
import java.io.File
import java.security.InvalidParameterException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.socket.SocketEvents.AuthRequestVerifiedEvent
import de.weldetia.zennolin_api.APIUtils.ApiConnectionUtils
import de.weldetia.zennolin_api.params.auth.ChangePasswordData
import de.weldetia.zennolin_api.params.auth.CheckData
import de.weldetia.zennolin_api.params.auth.PasswordResetData
import de.weldetia.zennolin_api.params.base.DeviceIDData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logInfo
import kotlinx.coroutines.flow.first

object AuthRepository : BaseRepository(), IAuthRepository {

    // Prevents the session dialog from being shown more than once.
    private var authDialogShown = false

    /**
     * Held by synchronizedFlow for the whole collection of the wrapped flow. A kotlinx Mutex is
     * not reentrant, so collecting a synchronizedFlow from inside another one would suspend
     * forever.
     */
    internal val loginMutex = Mutex()

    /**
     * Resolved on first use, so the connection from ConnectionUtils must exist by the time a
     * non-Retrofit call is made.
     */
    val authConn: AuthConn by lazy {
        ConnectionUtils.getConnection().getAuthConn()
    }

    val authService: AuthService by lazy {
        RetrofitClient.authService
    }

    init {
        Socket.eventBus.register(this)
    }

    private var lastUserID: Long = unsetLong()

    /**
     * Difference of the server clock to the local one; unset until the server time was fetched.
     */
    var serverTimeOffset: Long = unsetLong()

    /**
     * Emits every resource of the logout call first and only runs ResetRepository.resetAll after
     * that flow completes. The reset happens whether logout succeeded or failed, but not if the
     * logout flow throws.
     */
    @JvmOverloads
    fun logoutAndReset(
        resetAll: Boolean = false,
        context: Context = App.context,
        launchActivity: Boolean = true,
        onCompleted: () -> Unit = {}
    ): Flow<Resource<Boolean>> = flow {
        emitAll(logout())
        ResetRepository.resetAll(resetAll, context, launchActivity, onCompleted)
    }

    /**
     * Logs out and resets in a background coroutine without launching an activity, and returns the
     * Job so callers can wait for or cancel it.
     */
    @JvmStatic
    @JvmOverloads
    fun startAuthCheck(
        resetAll: Boolean = false,
        context: Context = App.context
    ): Job = launch {
        logoutAndReset(resetAll, context, false).awaitData()
    }

    /**
     * Has four outcomes: return in tests, return while a dialog is already up, a silent logout
     * plus an optional toast when no connection id is stored, or a session-expired dialog whose OK
     * button either logs out and resets, or only resets and relaunches the app.
     */
    @JvmStatic
    @JvmOverloads
    fun handleAuthNotOk(activity: FragmentActivity, errorMsg: String? = null) {
        logDebug("handleAuthNotOk")
        // Don't show dialog on tests
        if (App.testFlag) {
            logError("Network call with invalid auth in test")
            return
        }
        if (authDialogShown) {
            logDebug("Abort handleAuthNotOk -> auth check already shown")
            return
        }
        // Set synchronously before any coroutine starts, so a second call arriving while the
        // dialog is being built returns early.
        authDialogShown = true

        val loginInformation: LoginInformation = loginInformation
        // Marked before the branches run, so handleAuthError uses the session-expired message for
        // any later error, whichever path is taken here.
        loginInformation.isSessionExpired = true
        if (!loginInformation.hasConnectionId()) {
            logDebug("Abort handleAuthNotOk -> User not logged in")
            launch {
                val success = logoutAndReset().awaitData()
                logDebug("Abort handleAuthNotOk -> logout successful ? $success")
            }
            // Cleared straight away because this path shows no dialog that could clear it later.
            // The logout coroutine above may still be running at this point.
            authDialogShown = false
            if (errorMsg == null) {
                return
            }
            launchMain {
                activity.showLongToast(errorMsg)
            }
            return
        }

        // A null errorMsg gives false here, because the localized string is never null. The dialog
        // then falls back to the generic session-expired message and the reset-only action.
        val companyMembershipInvalid: Boolean =
            errorMsg.equals(activity.getString(R.string.server_short_no_valid_company_membership))

        launchMain {
            activity.createMaterialAlertDialog(false)
                .setTitle(R.string.title_session_expired)
                .setMessage(errorMsg ?: activity.getString(R.string.message_session_expired))
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (companyMembershipInvalid) {
                        launchIo {
                            logoutAndReset().awaitData()
                        }
                    } else {
                        ResetRepository.resetAll(context = activity, launchApp = true)
                    }
                    // The flag is only cleared from the OK button, so the dialog must be confirmed
                    // before another one can appear.
                    authDialogShown = false
                }
                .show()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logoutBecauseAuthNotOk(errorMsg: String? = null) {
        // The dialog needs a FragmentActivity. Without one this only logs a warning, and neither
        // logout nor reset happens.
        val currentActivity: Activity? = App.getCurrentActivity()
        val activity = currentActivity as? FragmentActivity
        if (activity == null) {
            logWarning("Abort LogoutBecauseAuthNotOk -> Activity was null or no fragment activity.")
            return
        }
        handleAuthNotOk(activity, errorMsg)
    }

    /**
     * An extension on the login transform's collector, so it emits straight into the login flow.
     * Example: an old id of 5 and new info with id 7 clear DataHolder and the files directory. An
     * unset old id, as on a first login, clears nothing. Null userInfo makes the new id unset, so
     * any stored old id triggers the clear.
     */
    private suspend fun FlowCollector<Resource<IUserInfo>>.onLoginSuccess(
        successRes: Resource<*>,
        email: String,
        password: String,
        userInfo: IUserInfo?,
        clientID: String,
    ) {
        val oldUserId = currentUserId
        val newUserId = if (userInfo != null) userInfo.id.toLong() else unsetLong()

        // Remove old data if the user has changed
        if (!oldUserId.isUnsetLong() && oldUserId != newUserId) {
            DataHolder.INSTANCE.clearAll()
            FileUtils.deleteFileTree(App.context.filesDir, false)
        }

        userInformation.needToDecryptPrivateKey = false
        loginInformation.isSessionExpired = false

        // No user info came with the login. The clientID is stored as the connection id before the
        // current-user fetch starts, and user data is only stored once that fetch yields a user.
        if (userInfo == null) {
            userInformation.email = email
            userInformation.userID = unsetLong()
            loginInformation.setSocketAndConnectionIds(loginInformation.getSocketId(), clientID)
            val userFlow: Flow<Resource<IUserInfo?>> = UserRepository.fetchCurrentUserInfo()
            // Forwards every resource of the fetch. For each one that carries a user, the login is
            // stored and the socket is started again.
            emitAll(userFlow.transform { resource ->
                val user = resource.data
                if (user != null) {
                    storeLoginUser(email, clientID, user)
                    updateLocalUserData(password)
                }
                // Loading and error resources can still hold null data despite the non-null type
                // in this cast.
                @Suppress("UNCHECKED_CAST")
                emit(resource as Resource<IUserInfo>)
            })
            return
        }

        storeLoginUser(email, clientID, userInfo)
        updateLocalUserData(password)

        // withData keeps the status of the login resource and replaces its payload with the user
        // info.
        emit(successRes.withData(userInfo))
    }

    /**
     * externalPushServices is copied only when the server sends it, so an absent value keeps the
     * stored setting. The auth methods and push version are always overwritten.
     */
    internal fun applyServerConfig(serverConfig: ServerConfig) {
        serverConfig.externalPushServices?.let { externalPushServicesValue ->
            loginInformation.isUsingExternalPushService = externalPushServicesValue
        }

        loginInformation.setSupportedAuthMethods(serverConfig.supportedAuthMethods)
        loginInformation.googlePushVersion = serverConfig.googlePushVersion
    }

    /**
     * Returns true when the error was routed to handleAuthNotOk. Once the session is marked
     * expired, any error takes that route with the session-expired text. Otherwise only the two
     * auth short messages do, and only while no dialog is showing.
     */
    @JvmStatic
    fun handleAuthError(
        activity: FragmentActivity,
        error: de.weldetia.zennolin_api.model.connection.Error
    ): Boolean {
        val message: String
        if (loginInformation.isSessionExpired) {
            message = activity.getString(R.string.message_session_expired)
        } else {
            if ((error.shortMessage != "app_auth_not_ok" && error.shortMessage != "no_valid_company_memberships") ||
                authDialogShown
            ) {
                return false
            }
            message = ServerErrorUtils.getLocalizedErrorMessage(error, activity)
        }
        handleAuthNotOk(activity, message)
        return true
    }

    private fun updateLocalUserData(password: String) {
        DataHolder.updateStickyManagersS()

        val userInformation = userInformation
        // Only the first non-empty password becomes the crypto key. OAuth passes an empty password
        // and so never sets it, and an existing key is never replaced.
        if (password.isNotEmpty() && userInformation.cryptoKey.isEmpty()) {
            userInformation.cryptoKey = password
        }
        // Chooses between starting the socket service and calling Socket.connect directly, based
        // on isSocketPushDisabled.
        if (SocketPushServiceUtils.isSocketPushDisabled()) {
            SocketPushServiceUtils.startSocketService(App.context)
        } else {
            Socket.connect()
        }
    }

    internal suspend fun fetchTrustedDomains(): ApiResponse<List<TrustedDomain>> {
        return authConn.fetchTrustedDomains()
    }

    @JvmStatic
    fun logout(): Flow<Resource<Boolean>> =
        confirmationNetBoundOf {
            authConn.logOut(useRetrofit = FeatureUtils.isRetrofitEnabled)
        }

    @JvmStatic
    fun logoutDevice(logoutDeviceID: String): Flow<Resource<Boolean>> =
        confirmationNetBoundOf {
            // Unlike logout, this passes a device id, so the server call names another device
            // instead of relying on the default.
            val data = LogOutData()
            data.setDeviceId(logoutDeviceID)
            authConn.logOut(data, FeatureUtils.isRetrofitEnabled)
        }

    fun getNotices(): Flow<Resource<List<Notice>>> =
        confirmationNetBoundOf {
            noticesFetch()
        }

    fun oAuth(
        code: String,
        state: String,
        email: String,
        domain: String = "",
    ): Flow<Resource<IUserInfo>> {
        // OAuthLoginNetworkResource performs the code and state exchange. A successful result then
        // follows the same onLoginSuccess path as a password login, with an empty password.
        val loginFlow: Flow<Resource<APILoginResponse>> =
            OAuthLoginNetworkResource(code, state, domain).asFlow()
        return loginFlow.transform<Resource<APILoginResponse>, Resource<IUserInfo>> { resource ->
            val response = resource.data
            if (resource.isSuccess && response != null) {
                onLoginSuccess(resource, email, "", response.userInfo, response.clientKey)
            } else {
                // Non-success and data-less results are re-emitted with their status, source, API
                // error and message, but with null data.
                emit(Resource<IUserInfo>(resource.status, null, resource.dataSource, resource.apiError, resource.message))
            }
        }
    }

    // Emits the given flow while holding the login lock.
    fun <T> synchronizedFlow(successFlow: Flow<Resource<T>>): Flow<Resource<T>> = flow {
        loginMutex.withLock {
            emitAll(successFlow)
        }
    }

    /**
     * Permissions are updated first and the user is persisted last. In between, email, id, socket
     * and connection ids and the remaining user fields go into settings, and the expiry warning is
     * reset.
     */
    suspend fun storeLoginUser(
        email: String,
        clientID: String,
        userInfo: IUserInfo
    ) {
        PermissionManager.getInstance().updateUserSettings(userInfo)
        userInformation.email = email
        userInformation.userID = userInfo.id.toLong()
        loginInformation.setSocketAndConnectionIds(userInfo.socketID, clientID)
        userInformation.updateFromUserInfo(userInfo)
        SessionExpiryUtils.resetExpiryWarning(App.context)

        UserRepository.saveUsersInternal(userInfo)
    }

    fun confirmDeviceLogout(deviceID: String? = null): Flow<Resource<Boolean>> =
        confirmationNetBoundOf {
            // A null deviceID cancels this device's own pending request.
            deviceIdCoroutine(deviceID)
        }.onEach {
            logDebug("confirmDeviceLogout -> $it")
        }

    fun requestPasswordReset(email: String): Flow<Resource<Boolean>> =
        confirmationNetBoundOf {
            passwordResetCoroutine(email)
        }

    fun resetPassword(resetToken: String, password: String, passwordRepeat: String): Flow<Resource<Boolean>> =
        confirmationNetBoundOf {
            changePasswordCoroutine(resetToken, password, passwordRepeat)
        }

    /**
     * Sends the user's key pairs to the requesting device over the socket. The request is removed
     * from AuthRequestCache when the device id or key is missing, when encryption yields nothing,
     * and after sending.
     */
    @Throws(InvalidParameterException::class)
    fun sendKeySyncMessage(authRequest: IAuthRequest) {
        // The lambda runs only when deviceID is null and always throws, so deviceId has a non-null
        // type from here on.
        val deviceId = authRequest.deviceID ?: {
            val exception = InvalidParameterException("DeviceID is missing for sending KeySyncMessage")
            AuthRequestCache.removeRequest(authRequest)
            throw exception
        }.invoke()
        val authCommunicationKey = authRequest.communicationKey ?: {
            val exception = InvalidParameterException("CommunicationKey is missing for sending KeySyncMessage")
            AuthRequestCache.removeRequest(authRequest)
            throw exception
        }.invoke()

        val signPublicKey: PublicKey? = userInformation.signingPublicKey
        val signPrivateKey: PrivateKey? = userInformation.getSigningPrivateKey()

        var publicSignKey: String? = null
        // The signing pair is serialised only when both halves exist. Otherwise signKey stays an
        // empty string.
        if (signPublicKey != null && signPrivateKey != null) {
            publicSignKey = RSAKey.Builder(signPublicKey as RSAPublicKey)
                .privateKey(signPrivateKey).build().toString()
        }
        val signKey = publicSignKey ?: ""

        // Builds an RSA JWK holding both the public and private encryption key, and toString gives
        // its JSON form. A non-RSA public key would throw ClassCastException here.
        val privateKey = RSAKey.Builder(userInformation.encryptionPublicKey as RSAPublicKey)
            .privateKey(userInformation.getEncryptionPrivateKey()).build().toString()

        val keyObject = KeyObject.UserPrivateKeyObject(privateKey, signKey)

        val encryptedPrivateKey = authCommunicationKey.encryptKeyObject(keyObject)
        // The IV of the communication key is what gets sent in the deviceKeySignature field of the
        // message.
        val deviceKeySignature = authCommunicationKey.ivBase64
        if (encryptedPrivateKey.isNullOrBlank() || deviceKeySignature.isNullOrBlank()) {
            AuthRequestCache.removeRequest(authRequest)
            throw InternalError("Couldn't encrypt keyObject, couldn't send KeySyncMessage.")
        }
        // A missing keyHash throws IllegalStateException here, after encryption has already run.
        val decryptedKeySignature = checkNotNull(authCommunicationKey.keyHash) {
            "Couldn't send KeySyncMessage, decryptedKeySignature was null"
        }

        val socketConn = ConnectionUtils.getConnection().getSocketConn()
        val keySyncMessage = KeySyncMessage(
            deviceId,
            deviceKeySignature,
            authCommunicationKey.cipher,
            encryptedPrivateKey,
            decryptedKeySignature
        )
        socketConn.sendEncryptedData(keySyncMessage)

        AuthRequestCache.removeRequest(authRequest)
    }

    /**
     * A null domain becomes an empty string before it reaches checkAuthFlow. The flow runs
     * upstream on the repository's coroutineContext.
     */
    fun requestAuth(
        keyTransferSupport: Boolean,
        encrypted: Boolean = true,
        callable: Boolean? = true,
        domain: String? = "",
    ): Flow<Resource<Boolean>> = flow {
        emitAll(checkAuthFlow(encrypted, keyTransferSupport, callable, domain.orEmpty()))
    }.flowOn(coroutineContext)

    override fun deviceByAuthSecret(
        authSecret: String,
        sendDeviceInfo: Boolean
    ): Flow<Resource<AuthRequestingDevice>> =
        confirmationNetBoundOf {
            getAuthDeviceRequest(authSecret, sendDeviceInfo)
        }

    /**
     * A null domain is sent as an empty string.
     */
    fun fetchLoginMethods(email: String, domain: String? = ""): Flow<Resource<Set<LoginMethod>>> =
        confirmationNetBoundOf {
            loginMethodsRequest(email, domain.orEmpty())
        }

    /**
     * Emits results from all three request types in the order they arrive, and never ends on its
     * own while any source is still active.
     */
    fun verifiedResults(): Flow<AuthRequestRepository.VerifiedResult> =
        merge(
            QRAuthRequestRepository.verifiedResultFlow,
            DeviceAuthRequestRepository.verifiedResultFlow,
            EmailAuthRequestRepository.verifiedResultFlow
        )

    @SuppressLint("SetJavaScriptEnabled")
    fun requestEmailAuth(
        email: String,
        encrypted: Boolean = true,
        keyTransferSupport: Boolean = false,
        callable: Boolean? = true,
        domain: String? = "",
    ): Flow<Resource<String>> =
        confirmationNetBoundOf {
            // A null domain is sent as an empty string, the same as in requestAuth.
            oAuthLoginRequest(email, encrypted, keyTransferSupport, callable, domain.orEmpty())
        }

    fun getPasswordPolicy(token: String, email: String): Flow<Resource<PasswordPolicy>> =
        confirmationNetBoundOf {
            passwordRestrictionsRequest(token, email)
        }

    /**
     * Whichever of the two transfer routes yields a private key first is emitted first.
     */
    fun getTransferredPrivateKey(): Flow<Resource<PrivateKey>> =
        merge(
            DeviceAuthRequestRepository.privateKeyFlow,
            QRAuthRequestRepository.privateKeyFlow
        )

    fun getServerConfig(): Flow<Resource<ServerConfig>> = flow {
        // fetchServerConfigFlow emits its resources into this collector itself.
        fetchServerConfigFlow(this)
    }.flowOn(coroutineContext)

    fun getServerSupportedAuthMethods(): Flow<Resource<Set<LoginMethod>>> =
        ServerSupportedAuthMethodsResource().asFlow()

    fun getServerTime(): Flow<Resource<APIDate>> =
        ServerTimeResource().asFlow()

    fun getSignInData(context: Context): Flow<Resource<Pair<SignInApp, List<CredentialsServiceLoginData>>>> =
        flow {
            // The loader is given the collector and emits the sign-in app and stored credentials
            // itself.
            storedCredentialsLoader(this, context)
        }.flowOn(coroutineContext)

    fun getTrustedDomains(): Flow<Resource<List<TrustedDomain>>> =
        confirmationNetBoundOf {
            fetchTrustedDomains()
        }

    override fun verifyAcceptOnSameDevice(data: AuthVerifyData): Flow<Resource<Boolean>> {
        // Verification runs under loginMutex, so it cannot overlap with other synchronized login
        // flows.
        return synchronizedFlow(verify(data))
    }

    fun oAuthFromUri(uri: Uri, email: String): Flow<Resource<IUserInfo>> = flow {
        // A missing code or state query parameter is passed on as an empty string rather than
        // rejected, and the domain keeps its default.
        emitAll(oAuth(uri.getQueryParameter("code").orEmpty(), uri.getQueryParameter("state").orEmpty(), email))
    }

    fun getAppUpdate(): Flow<Resource<Update>> = flow {
        // UpdateCheckFlow is created and invoked on this collector, and emits the update result
        // into it.
        UpdateCheckFlow()(this)
    }.flowOn(coroutineContext)

    /**
     * Emits a single success with Unit after deleting the tree. Any exception thrown during
     * deletion becomes an error resource carrying its message.
     */
    fun clearLocalFiles(filesDir: File): Flow<Resource<Any>> = flow<Resource<Any>> {
        FileUtils.deleteFileTree(filesDir, false)
        emit(Resource.success(Unit))
    }.catch {
        emit(Resource.errorWithMessage(it.message))
    }.flowOn(coroutineContext)

    override fun verify(data: AuthVerifyData): Flow<Resource<Boolean>> =
        confirmationNetBoundOf {
            authVerifyCoroutine(data)
        }

    fun login(
        email: String,
        password: String,
        encrypted: Boolean = true,
        keyTransferSupport: Boolean = false,
        callable: Boolean? = true,
    ): Flow<Resource<IUserInfo>> {
        val loginFlow: Flow<Resource<APILoginResponse>> = confirmationNetBoundOf {
            // The nullable callable flag is converted with toByteValue before it is sent with the
            // credentials.
            authConn.login(LoginData(email, password, encrypted, keyTransferSupport).setCallable(callable.toByteValue()))
        }
        // On success with data, the password is handed to onLoginSuccess, where it may become the
        // crypto key.
        return loginFlow.transform<Resource<APILoginResponse>, Resource<IUserInfo>> { resource ->
            val response = resource.data
            if (resource.isSuccess && response != null) {
                onLoginSuccess(resource, email, password, response.userInfo, response.clientKey)
            } else {
                emit(Resource<IUserInfo>(resource.status, null, resource.dataSource, resource.apiError, resource.message))
            }
        }
    }

    @Subscribe
    fun onAuthRequestVerified(event: SocketEvents.AuthRequestVerifiedEvent) {
        logDebug("<-- AuthRequestVerifiedEvent: $event")
        // Cancelled requests are dropped from the cache synchronously on the event thread, before
        // the asynchronous handling starts.
        if (event.action == VerifiedAction.CANCELLED) {
            AuthRequestCache.removeRequestBySecret(event.authSecret)
        }
        launchIo {
            // The fully qualified name targets the package-level function, not this member, which
            // would otherwise call itself.
            de.weldetia.zennolin.start.common.repos.onAuthRequestVerified(event)
        }
    }

    @Subscribe
    fun onAuthRequestedEvent(event: SocketEvents.AuthRequestedEvent) {
        logDebug("<-- AuthRequestedEvent: $event")

        // Events without a device public key are ignored entirely.
        val devicePublicKey = event.devicePublicKey ?: return

        launchIo {
            de.weldetia.zennolin.start.common.repos.onAuthRequestedEvent(event, event.authSecret, devicePublicKey)
        }
    }

    @Subscribe
    fun onKeySyncMessageReceived(event: SocketEvents.KeySyncMessageReceivedEvent) {
        logDebug("<-- KeySyncMessageReceivedEvent: $event")
        launchIo {
            handleKeySyncMessage(event)
        }
    }

    /**
     * Called once a device auth request was verified
     */
    suspend fun authRequestVerifiedCoroutine(authRequestVerifiedEvent: AuthRequestVerifiedEvent) {
        // with brings DeviceAuthRequestRepository into scope so its member extension can be called
        // on the event.
        with(DeviceAuthRequestRepository) { authRequestVerifiedEvent.onVerifiedAuthRequest() }
    }

    suspend fun passwordResetCoroutine(email: String): ApiResponse<Boolean> {

        val passwordResetData = PasswordResetData(email)

        // Every Coroutine method picks Retrofit or AuthConn by the same feature flag.
        return if (FeatureUtils.isRetrofitEnabled) authService.resetPassword(passwordResetData)
        else authConn.resetPassword(passwordResetData)
    }
    suspend fun authVerifyCoroutine(authVerifyData: AuthVerifyData): ApiResponse<Boolean> {
        return if (FeatureUtils.isRetrofitEnabled) authService.verify(authVerifyData)
        else authConn.verifyAuth(authVerifyData)
    }

    fun preauthConnect(request: Flow<Resource<Boolean>>): Flow<Resource<Boolean>> = flow {
        // If the socket is not connected, this waits for the first value of
        // authRequestVerifiedFlow. Only a true value lets the request run. Otherwise a no-network
        // error is emitted and the request flow is never collected.
        if (!Socket.isConnected() && !Socket.authRequestVerifiedFlow().first()) {
            AuthRepository.logError("Couldn't connect for preauth")
            emit(Resource.error(ApiConnectionUtils.noNetworkError(this::class.simpleName ?: "")))
            return@flow
        }

        AuthRepository.logInfo("Connected for preauth, continuing with request")
        emitAll(request)
    }

    /**
     * A non-null device ID cancels that pending auth request; a null one cancels the request of
     * this device.
     */
    suspend fun deviceIdCoroutine(deviceId: String?) =
        if (!FeatureUtils.isRetrofitEnabled) {
            (deviceId?.let { authConn.cancelAuthRequest(DeviceIDData().apply { setDeviceId(it) }) } ?: authConn.cancelAuthRequest())
        } else {
            (deviceId?.let { authService.cancelAuthRequest(DeviceIDData().apply { setDeviceId(it) }) } ?: authService.cancelAuthRequest())
        }

    /**
     * Only success clears the cache, and it does so on an IO coroutine. Loading and error
     * resources leave it untouched.
     */
    fun clearAuthRequestCacheOnResource(resource: Resource<Boolean>) {
        if (resource.isSuccess) {
            launchIo { AuthRequestCache.clearAll() }
        }
    }

    suspend fun changePasswordCoroutine(conf: String, pw: String, pwRepeat: String): ApiResponse<Boolean> {
        // The reset token is passed as the first ChangePasswordData argument.
        val changePasswordData = ChangePasswordData(conf, pw, pwRepeat)

        return if (FeatureUtils.isRetrofitEnabled) {
            authService.changePassword(changePasswordData)
        } else {
            authConn.changePassword(changePasswordData)
        }
    }

    /**
     * Emits loading, then exactly one result. The signal argument is sent as the domain.
     */
    fun checkAuthFlow(encryptionSupport: Boolean, transferKeySupport: Boolean, callable: Boolean?, signal: String): Flow<Resource<Boolean>> = flow {
        emit(Resource.loading())

        // setCallable and setDomain return a base type, which is why each call is cast back to
        // CheckData.
        val checkData = (CheckData(encryptionSupport, transferKeySupport)
            .setCallable(callable.toByteValue()) as CheckData)
            .setDomain(signal) as CheckData

        val apiResponse = if (FeatureUtils.isRetrofitEnabled) authService.checkAuth(checkData) else authConn.checkAuth(checkData)

        // Transform ApiResponse to Resource
        val resource = when (apiResponse) {
            is ApiSuccessResponse -> Resource.successWithDataAndSource(apiResponse.data, DataSource.API)
            is ApiErrorResponse -> {
                // The error is logged, then emitted with null data and the API as its source.
                apiResponse.error.logApiError()
                Resource.errorWithDataAndSource(null, apiResponse.error, DataSource.API)
            }
            else -> Resource.successWithDataAndSource(null, DataSource.API)
        }

        emit(resource)
    }
}
