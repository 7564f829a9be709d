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
import de.weldetia.zennolin.extensions.showLongToastForFragment
import de.weldetia.zennolin.fragments.BlurredDialogFragment
import de.weldetia.zennolin.fragments.ButtonDescriptionActionPair
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.PermissionManager
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.getLocalUserSettings
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetDate
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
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

object AuthRepository : BaseRepository(), IAuthRepository {

    // Prevents the session dialog from being shown more than once.
    private var authDialogShown = false

    private val loginMutex = Mutex()

    private val authConn: AuthConn by lazy {
        ConnectionUtils.getConnections().getAuthConn()
    }

    private val authService: AuthService by lazy {
        RetrofitClient.getAuthService()
    }

    init {
        Socket.register(this)
    }

    private var lastUserID: Long = unsetLong()

    @JvmOverloads
    fun logoutAndReset(
        resetAll: Boolean = false,
        context: Context = App.context,
        launchActivity: Boolean = true,
        onCompleted: () -> Unit = {}
    ): Flow<Resource<Boolean>> = flow {
        // Logout is awaited before the reset. The reset runs even when the logout resource reports
        // an error, because emitAll completes either way.
        emitAll(logout())
        ResetRepository.resetApp(resetAll, context, launchActivity, onCompleted)
    }

    @JvmStatic
    @JvmOverloads
    fun startAuthCheck(
        resetAll: Boolean = false,
        context: Context = App.context
    ): Job = launch {
        // launchActivity is false so the auth check resets state without starting a new activity.
        logoutAndReset(resetAll, context, false).awaitData()
    }

    @JvmStatic
    @JvmOverloads
    fun handleAuthNotOk(activity: FragmentActivity, errorMsg: String? = null) {
        logDebug("handleAuthNotOk")
        // Don't show dialog on tests
        if (App.testFlag) {
            logError("Network call with invalid auth in test")
            return
        }
        // authDialogShown guards against stacked dialogs while several failing calls report an
        // invalid auth at once. It is reset when the user presses OK, or immediately on the
        // not-logged-in path.
        if (authDialogShown) {
            logDebug("Abort handleAuthNotOk -> auth check already shown")
            return
        }
        authDialogShown = true

        val loginInformation: LoginInformation = loginInformation
        // The session is marked expired before the login check, so handleAuthError reports expiry
        // for later errors even when no dialog appears.
        loginInformation.setSessionExpired(true)
        // Without a connection ID there is no session to confirm. The app logs out and resets, and
        // at most shows a toast with the error text.
        if (!loginInformation.hasConnectionId()) {
            logDebug("Abort handleAuthNotOk -> User not logged in")
            launch {
                val success = logoutAndReset().awaitData()
                logDebug("Abort handleAuthNotOk -> logout successful ? $success")
            }
            authDialogShown = false
            if (errorMsg == null) {
                return
            }
            launchMain {
                activity.showLongToastForFragment(errorMsg)
            }
            return
        }

        // Compares against the localized message, so this only matches when errorMsg was built
        // from the same string resource, as handleAuthError does for that error key.
        val companyMembershipInvalid: Boolean =
            errorMsg.equals(activity.getString(R.string.server_short_no_valid_company_membership))

        launchMain {
            val bundle: FragmentCreationBundle = if (errorMsg != null) {
                BlurredDialogFragment.createBundle(errorMsg, R.string.title_session_expired)
            } else {
                BlurredDialogFragment.createBundleFromResources(
                    R.string.message_session_expired,
                    R.string.title_session_expired
                )
            }

            val fragment = BlurredDialogFragment()
            fragment.arguments = bundle.toBundle()
            fragment.setPositiveButton(
                ButtonDescriptionActionPair(R.string.ok) { _, _ ->
                    if (companyMembershipInvalid) {
                        launchIo {
                            logoutAndReset().awaitData()
                        }
                    } else {
                        ResetRepository.resetApp(context = activity, launchActivity = true)
                    }
                    authDialogShown = false
                }
            )
            // Not cancelable, so the only way out is OK, which is also the only place the flag is
            // cleared on this path.
            fragment.isCancelable = false
            fragment.show(activity.supportFragmentManager, "SessionDialog")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logoutBecauseAuthNotOk(errorMsg: String? = null) {
        val currentActivity: Activity? = App.getCurrentActivity()
        // Needs a FragmentActivity for the dialog. With no current activity, nothing is shown and
        // no logout happens.
        val activity = currentActivity as? FragmentActivity
        if (activity == null) {
            logWarning("Abort LogoutBecauseAuthNotOk -> Activity was null or no fragment activity.")
            return
        }
        handleAuthNotOk(activity, errorMsg)
    }

    private suspend fun FlowCollector<Resource<IUserInfo>>.onLoginSuccess(
        successRes: Resource<*>,
        email: String,
        password: String,
        userInfo: IUserInfo?,
        clientID: String,
    ) {
        val oldUserId = currentUserId
        // unsetLong() marks "no user", so the comparison below treats a missing user as a change
        // only if a previous user existed.
        val newUserId = if (userInfo != null) userInfo.id.toLong() else unsetLong()

        // Remove old data if the user has changed
        if (!isUnsetLong(oldUserId) && oldUserId != newUserId) {
            DataHolder.clearAll()
            FileUtils.deleteFileTree(App.context.filesDir)
        }

        // Session state is reset before any user data is stored, so the expired flag is already
        // cleared when the dialog logic runs next.
        getLocalUserSettings().storeNeedToDecryptPrivateKey(unsetDate())
        getLocalUserSettings().setSessionExpired(false)

        // If the login response carries no user, an account entry is saved first with an unset
        // user ID and empty name fields. It is completed once the own user has been fetched, and
        // the caller receives every resource from that fetch, not just the final one.
        if (userInfo == null) {
            // Empty strings stand for fields that are unknown until the user is fetched.
            accountSettings.saveLogin(email, unsetLong(), clientID, "", "", "", "")
            val userFlow: Flow<Resource<IUserInfo>> = UserRepository.fetchOwnUser()
            emitAll(userFlow.transform { resource ->
                val user = resource.data
                if (user != null) {
                    storeLoginUser(email, clientID, user)
                    updateLocalUserData(password)
                }
                emit(resource)
            })
            return
        }

        storeLoginUser(email, clientID, userInfo)
        updateLocalUserData(password)

        val resource = successRes.withData(userInfo)
        emit(resource)
    }

    private fun applyServerConfig(serverConfig: ServerConfig) {
        serverConfig.getExternalPushServicesValue()?.let { externalPushServicesValue ->
            loginInformation.setUsingExternalPushService(externalPushServicesValue)
        }

        loginInformation.setSupportedAuthMethods(serverConfig.getSupportedAuthMethods())
        loginInformation.setGooglePushVersion(serverConfig.getGooglePushVersion())
    }

    @JvmStatic
    fun handleAuthError(
        activity: FragmentActivity,
        error: de.weldetia.zennolin_api.model.connection.Error
    ): Boolean {
        val message: String
        // Once the session is flagged expired, every error is treated as an auth failure, whatever
        // its key. The handler returns true even when handleAuthNotOk bails out because a dialog
        // is already shown.
        if (loginInformation.isSessionExpired()) {
            message = activity.getString(R.string.message_session_expired)
        } else {
            // Otherwise, only these two keys are handled, and only while no dialog is open.
            // Returning false leaves the error to the caller.
            if ((error.getKey() != "app_auth_not_ok" && error.getKey() != "no_valid_company_memberships") ||
                authDialogShown
            ) {
                return false
            }
            message = ServerErrorUtils.getErrorMessage(error.getKey(), activity)
        }
        handleAuthNotOk(activity, message)
        return true
    }

    private fun updateLocalUserData(password: String) {
        DataHolder.updateStickyManagers()

        val userInformation = userInformation
        // The password becomes the crypto key only if none is set yet, so a login without a
        // password (OAuth passes "") never overwrites an existing key.
        if (password.isNotEmpty() && userInformation.getCryptoKey().isEmpty()) {
            userInformation.setCryptoKey(password)
        }
        // Starts either the push service or a direct socket connection, not both.
        if (SocketPushServiceUtils.shouldUseSocketPushService()) {
            SocketPushServiceUtils.startService(App.context)
        } else {
            Socket.connect()
        }
    }

    private suspend fun fetchTrustedDomains(): ApiResponse<List<TrustedDomain>> {
        return if (FeatureUtils.useRetrofit()) {
            RetrofitClient.getTrustedDomainService().getTrustedDomains()
        } else {
            authConn.getTrustedDomains()
        }
    }

    @JvmStatic
    fun logout(): Flow<Resource<Boolean>> =
        ConfirmationNetworkBoundResource.create {
            authConn.logout(useRetrofit = FeatureUtils.useRetrofit())
        }

    @JvmStatic
    fun logoutDevice(logoutDeviceID: String): Flow<Resource<Boolean>> =
        ConfirmationNetworkBoundResource.create {
            val data = LogOutData()
            data.setLogoutDeviceId(logoutDeviceID)
            authConn.logout(data, FeatureUtils.useRetrofit())
        }

    fun getNotices(): Flow<Resource<List<Notice>>> =
        ConfirmationNetworkBoundResource.create({ emptyList<Notice>() }) {
            authConn.getNotices()
        }

    fun oAuth(
        code: String,
        state: String,
        email: String,
        domain: String = "",
    ): Flow<Resource<IUserInfo>> {
        val loginFlow: Flow<Resource<APILoginResponse>> =
            ConfirmationNetworkBoundResource.create { authConn.oAuth(code, state, domain) }
        return loginFlow.transform<Resource<APILoginResponse>, Resource<IUserInfo>> { resource ->
            val response = resource.data
            if (resource.isSuccess() && response != null) {
                onLoginSuccess(resource, email, "", response.getUserInfo(), response.getClientId())
            } else {
                emit(resource.withData<IUserInfo>(null))
            }
        }
    }

    // Emits the given flow while holding the login lock.
    fun <T> synchronizedFlow(successFlow: Flow<Resource<T>>): Flow<Resource<T>> = flow {
        loginMutex.withLock {
            emitAll(successFlow)
        }
    }

    suspend fun storeLoginUser(
        email: String,
        clientID: String,
        userInfo: IUserInfo
    ) {
        PermissionManager.getInstance().setUser(userInfo)
        accountSettings.saveLogin(
            email,
            userInfo.id.toLong(),
            clientID,
            userInfo.getFirstName(),
            userInfo.getLastName(),
            userInfo.getStatus(),
            userInfo.image
        )

        UserRepository.saveUsersInternal(arrayOf<IUser>(userInfo))
    }

    fun confirmDeviceLogout(deviceID: String? = null): Flow<Resource<Boolean>> =
        ConfirmationNetworkBoundResource.create {
            authConn.confirmDeviceLogout(deviceID)
        }.onEach {
            logDebug("confirmDeviceLogout -> $it")
        }

    fun requestPasswordReset(email: String): Flow<Resource<Boolean>> =
        ConfirmationNetworkBoundResource.create {
            authConn.requestPasswordReset(email)
        }

    fun resetPassword(resetToken: String, password: String, passwordRepeat: String): Flow<Resource<Boolean>> =
        ConfirmationNetworkBoundResource.create {
            authConn.resetPassword(resetToken, password, passwordRepeat)
        }

    @Throws(InvalidParameterException::class)
    fun sendKeySyncMessage(authRequest: IAuthRequest) {
        // A missing device ID or communication key drops the request from AuthRequestCache before
        // throwing, so a broken request is never retried from the cache.
        val deviceId = authRequest.getDeviceId() ?: {
            val exception = InvalidParameterException("DeviceID is missing for sending KeySyncMessage")
            AuthRequestCache.remove(authRequest)
            throw exception
        }.invoke()
        val authCommunicationKey = authRequest.getCommunicationKey() ?: {
            val exception = InvalidParameterException("CommunicationKey is missing for sending KeySyncMessage")
            AuthRequestCache.remove(authRequest)
            throw exception
        }.invoke()

        val signPublicKey: PublicKey? = userInformation.getSignPublicKey()
        val signPrivateKey: PrivateKey? = userInformation.getSignPrivateKey()

        var publicSignKey: String? = null
        if (signPublicKey != null && signPrivateKey != null) {
            // The signing key pair is optional. Without both halves an empty string is sent in the
            // key object instead of a JWK.
            publicSignKey = RSAKey.Builder(signPublicKey as RSAPublicKey)
                .privateKey(signPrivateKey).build().toString()
        }
        val signKey = publicSignKey ?: ""

        // Both the public and private key are required here. The casts and the builder fail if the
        // stored encryption keys are absent or are not RSA.
        val privateKey = RSAKey.Builder(userInformation.encryptionPublicKey as RSAPublicKey)
            .privateKey(userInformation.getEncryptionPrivateKey()).build().toString()

        val keyObject = KeyObject.UserPrivateKeyObject(privateKey, signKey)

        val encryptedPrivateKey = authCommunicationKey.encrypt(keyObject)
        val deviceKeySignature = authCommunicationKey.getDeviceKeySignature()
        // A blank ciphertext or signature also evicts the request before throwing, which matches
        // the missing-parameter paths above.
        if (encryptedPrivateKey.isNullOrBlank() || deviceKeySignature.isNullOrBlank()) {
            AuthRequestCache.remove(authRequest)
            throw InternalError("Couldn't encrypt keyObject, couldn't send KeySyncMessage.")
        }
        // Unlike the checks above, a null decrypted signature throws without removing the request
        // from AuthRequestCache.
        val decryptedKeySignature = checkNotNull(authCommunicationKey.getDecryptedKeySignature()) {
            "Couldn't send KeySyncMessage, decryptedKeySignature was null"
        }

        val socketConn = ConnectionUtils.getConnections().getSocketConn()
        val keySyncMessage = KeySyncMessage(
            deviceId,
            deviceKeySignature,
            authCommunicationKey.getCipher(),
            encryptedPrivateKey,
            decryptedKeySignature
        )
        socketConn.sendKeySyncMessage(keySyncMessage)

        // The request is removed from the cache only after the message has been handed to the
        // socket connection.
        AuthRequestCache.remove(authRequest)
    }

    fun requestAuth(
        keyTransferSupport: Boolean,
        encrypted: Boolean = true,
        callable: Boolean? = true,
        domain: String? = "",
    ): Flow<Resource<Boolean>> = flow {
        emitAll(ConfirmationNetworkBoundResource.create {
            authConn.requestAuth(encrypted, keyTransferSupport, callable, domain)
        })
    }.flowOn(dispatcher())

    override fun fetchAuthRequestingDevice(
        authSecret: String,
        sendDeviceInfo: Boolean
    ): Flow<Resource<AuthRequestingDevice>> =
        ConfirmationNetworkBoundResource.create {
            authConn.getAuthRequestingDevice(authSecret, sendDeviceInfo)
        }

    fun fetchLoginMethods(email: String, domain: String? = ""): Flow<Resource<Set<LoginMethod>>> =
        ConfirmationNetworkBoundResource.create {
            authConn.getLoginMethods(email, domain)
        }

    fun verifiedResults(): Flow<AuthRequestRepository.VerifiedResult> =
        merge(
            QRAuthRequestRepository.verifiedResults(),
            DeviceAuthRequestRepository.verifiedResults(),
            EmailAuthRequestRepository.verifiedResults()
        )

    @SuppressLint("SetJavaScriptEnabled")
    fun requestEmailAuth(
        email: String,
        encrypted: Boolean = true,
        keyTransferSupport: Boolean = false,
        callable: Boolean? = true,
        domain: String? = "",
    ): Flow<Resource<String>> =
        ConfirmationNetworkBoundResource.create {
            authConn.requestEmailAuth(email, encrypted, keyTransferSupport, callable, domain)
        }

    fun getPasswordPolicy(token: String, email: String): Flow<Resource<PasswordPolicy>> =
        ConfirmationNetworkBoundResource.create {
            authService.getPasswordPolicy(token, email)
        }

    fun getTransferredPrivateKey(): Flow<Resource<PrivateKey>> =
        merge(
            DeviceAuthRequestRepository.privateKeyResults(),
            QRAuthRequestRepository.privateKeyResults()
        )

    fun getServerConfig(): Flow<Resource<ServerConfig>> = flow {
        emitAll(ConfirmationNetworkBoundResource.create {
            authConn.getServerConfig()
        }.onEach { resource ->
            resource.data?.let { applyServerConfig(it) }
        })
    }.flowOn(dispatcher())

    fun getServerSupportedAuthMethods(): Flow<Resource<Set<LoginMethod>>> =
        ConfirmationNetworkBoundResource.create {
            authConn.getSupportedAuthMethods()
        }

    fun getServerTime(): Flow<Resource<APIDate>> =
        ConfirmationNetworkBoundResource.create {
            authConn.getServerTime()
        }

    fun getSignInData(context: Context): Flow<Resource<Pair<SignInApp, List<CredentialsServiceLoginData>>>> =
        flow {
            emit(Resource.success(SignInApp.fromContext(context) to CredentialsServiceLoginData.load(context)))
        }.flowOn(dispatcher()).catch {
            emit(Resource.error(it))
        }

    fun getTrustedDomains(): Flow<Resource<List<TrustedDomain>>> =
        ConfirmationNetworkBoundResource.create {
            fetchTrustedDomains()
        }

    override fun verifyAuth(data: AuthVerifyData): Flow<Resource<Boolean>> {
        return synchronizedFlow(verifyAuthRequest(data))
    }

    fun oAuthFromUri(uri: Uri, email: String): Flow<Resource<IUserInfo>> = flow {
        // Missing "code" or "state" parameters become empty strings and are still sent to the
        // server rather than failing locally.
        emitAll(oAuth(uri.getQueryParameter("code").orEmpty(), uri.getQueryParameter("state").orEmpty(), email))
    }

    fun getAppUpdate(): Flow<Resource<Update>> = flow {
        emitAll(ConfirmationNetworkBoundResource.create {
            authConn.getAppUpdate()
        })
    }.flowOn(dispatcher())

    /**
     * Errors from deleting files are turned into an error resource instead of propagating to the
     * collector.
     */
    fun clearLocalFiles(filesDir: File): Flow<Resource<Any>> = flow<Resource<Any>> {
        FileUtils.deleteFileTree(filesDir)
        emit(Resource.success(Unit))
    }.catch {
        emit(Resource.error(it))
    }.flowOn(dispatcher())

    override fun verifyAuthRequest(data: AuthVerifyData): Flow<Resource<Boolean>> =
        ConfirmationNetworkBoundResource.create {
            authConn.verifyAuth(data)
        }

    fun login(
        email: String,
        password: String,
        encrypted: Boolean = true,
        keyTransferSupport: Boolean = false,
        callable: Boolean? = true,
    ): Flow<Resource<IUserInfo>> {
        val loginFlow: Flow<Resource<APILoginResponse>> = ConfirmationNetworkBoundResource.create {
            authConn.login(email, password, encrypted, keyTransferSupport, callable)
        }
        return loginFlow.transform<Resource<APILoginResponse>, Resource<IUserInfo>> { resource ->
            val response = resource.data
            if (resource.isSuccess() && response != null) {
                onLoginSuccess(resource, email, password, response.getUserInfo(), response.getClientId())
            } else {
                emit(resource.withData<IUserInfo>(null))
            }
        }
    }

    @Subscribe
    fun onAuthRequestVerified(event: SocketEvents.AuthRequestVerifiedEvent) {
        logDebug("<-- AuthRequestVerifiedEvent: $event")
        val block: suspend CoroutineScope.() -> Unit
        // A cancelled request is removed from the cache right away on the event thread. Verified
        // requests stay in the cache, and sendKeySyncMessage removes them later.
        if (event.getAction() == VerifiedAction.CANCELLED) {
            AuthRequestCache.removeById(event.getDeviceId())
            block = {
                DeviceAuthRequestRepository.onAuthRequestCancelled(event)
            }
        } else {
            block = {
                DeviceAuthRequestRepository.onAuthRequestVerified(event)
            }
        }
        launchIo(block)
    }

    @Subscribe
    fun onAuthRequestedEvent(event: SocketEvents.AuthRequestedEvent) {
        logDebug("<-- AuthRequestedEvent: $event")

        val deviceId = event.getDeviceId()
        // Events without an auth request are ignored.
        val authRequest = event.getAuthRequest() ?: return

        launchIo {
            DeviceAuthRequestRepository.onAuthRequested(event, deviceId, authRequest)
        }
    }

    @Subscribe
    fun onKeySyncMessageReceived(event: SocketEvents.KeySyncMessageReceivedEvent) {
        logDebug("<-- KeySyncMessageReceivedEvent: $event")
        launchIo {
            DeviceAuthRequestRepository.onKeySyncMessageReceived(event)
        }
    }
}
