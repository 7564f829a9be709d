/*
 * Exposes the login, verification, device-request and reset operations to the UI by forwarding
 * each call to a repository object and mostly turning the returned Flow into LiveData with
 * asLiveData. The view model keeps no state of its own for these calls, so each method call or
 * property read starts a new repository Flow, and that Flow is collected only while the LiveData
 * has an active observer. A few methods hand back the raw Flow, and three only trigger a
 * repository action and return nothing. The four UI model fields are held for callers and are
 * never read or written here.
 */
package de.weldetia.zennolin.start.common.view_model

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.common.repos.AuthRequestRepository
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.common.repos.EmailAuthRequestRepository
import de.weldetia.zennolin.start.common.repos.QRAuthRequestRepository
import de.weldetia.zennolin.start.common.repos.ResetRepository
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.weldetia.zennolin.start.login.main_page.models.LoginMainUIModel
import de.weldetia.zennolin.start.login.models.LoginEmailUIModel
import de.weldetia.zennolin.start.login.oauth.OAuthHandler
import de.weldetia.zennolin.start.login.password_reset.models.LoginPasswordResetUIModel
import de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.auth.AuthRequested
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.Notice
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.model.auth.TrustedDomain
import de.weldetia.zennolin_api.model.auth.Update
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.security.KeyPair
import java.security.PrivateKey

class AuthViewModel : BaseViewModel(), AuthViewModelInterface {

    /**
     * Nullable per-screen state that stays null until a caller assigns it; nothing in this class
     * depends on these values.
     */
    var startUIModel: LoginStartUIModel? = null
    var emailUIModel: LoginEmailUIModel? = null
    var passwordResetUIModel: LoginPasswordResetUIModel? = null

    var mainUIModel: LoginMainUIModel? = null

    /**
     * The getter builds a new LiveData on every read, so an observer should keep the returned
     * instance rather than reading the property again.
     */
    override val loginMethods: LiveData<Resource<Set<LoginMethod>>>
        get() = AuthRepository.getServerSupportedAuthMethods().asLiveData()

    override fun login(
        email: String, password: String, encrypted: Boolean, keyTransferSupport: Boolean, callable: Boolean?
    ): LiveData<Resource<IUserInfo>> = AuthRepository.login(email, password, encrypted, keyTransferSupport, callable).asLiveData()

    /**
     * Builds the accept request directly with VerifyAction.ACCEPT and only the secret, unlike
     * loginWithAuthSecret, which also passes the device public key and encrypted communication key
     * through AuthVerifyData.accept.
     */
    override fun submitAuthSecret(authSecret: String, isQRCodeLogin: Boolean): LiveData<Resource<Boolean>> =
        AuthRepository.verify(
            AuthVerifyData(authSecret, VerifyAction.ACCEPT, isQRCodeLogin = isQRCodeLogin)
        ).asLiveData()

    override fun loginWithAuthSecret(
        authSecret: String, devicePublicKey: String, encCommunicationKey: String, isQRCodeLogin: Boolean
    ): LiveData<Resource<Boolean>> {

        val authData =
            AuthVerifyData.accept(authSecret, devicePublicKey, encCommunicationKey, isQRCodeLogin)
        val flow = AuthRepository.verify(authData)

        return flow.asLiveData()
    }

    /**
     * The parameter order differs from checkAuthFlow, which takes encrypted first, and a null
     * domain is sent as an empty string.
     */
    override fun check(
        keyTransferSupport: Boolean, encrypted: Boolean, callable: Boolean?, domain: String?
    ): LiveData<Resource<Boolean>> = AuthRepository.checkAuthFlow(encrypted, keyTransferSupport, callable, domain.orEmpty()).asLiveData()

    /**
     * Generic types are erased at runtime, so this cast checks nothing; a different element type
     * would only show up when an observer reads the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun checkEmailAvailable(email: String): LiveData<Resource<Boolean>> =
        RegisterRepository.checkEmailExists(email).asLiveData() as LiveData<Resource<Boolean>>

    override fun getTrustedDomains(): LiveData<Resource<List<TrustedDomain>>> = AuthRepository.getTrustedDomains().asLiveData()

    override fun getPasswordPolicy(token: String, email: String): LiveData<Resource<PasswordPolicy>> =
        AuthRepository.getPasswordPolicy(token, email).asLiveData()

    override fun getOAuthURL(email: String, encrypted: Boolean, keyTransferSupport: Boolean, callable: Boolean?, domain: String?): LiveData<Resource<String>> =
        AuthRepository.requestEmailAuth(email, encrypted, keyTransferSupport, callable, domain).asLiveData()

    /**
     * The single-emission flow runs the suspending OAuthHandler.authenticate call only once the
     * LiveData becomes active, and it emits whatever Resource that call returns, hence the star
     * projection. The handler receives this view model as well as the fragment.
     */
    override fun startLoginFromFragment(fragment: BaseFragment, email: String): LiveData<Resource<*>> =
        flow<Resource<*>> { emit(OAuthHandler(fragment, this@AuthViewModel).authenticate(email)) }.asLiveData()

    override fun getUserInfoByUri(uri: Uri, email: String): LiveData<Resource<IUserInfo>> = AuthRepository.oAuthFromUri(uri, email).asLiveData()

    /**
     * Returns the Flow unconverted, so the caller chooses the scope that collects it, and nothing
     * runs until collection starts.
     */
    override fun cancelAuthRequest(deviceID: String?): Flow<Resource<Boolean>> = AuthRepository.confirmDeviceLogout(deviceID)

    override fun getSignInAppsWithCredentials(context: Context): LiveData<Resource<Pair<SignInApp, List<CredentialsServiceLoginData>>>> =
        AuthRepository.getSignInData(context).asLiveData()

    override fun deviceByAuthSecret(authSecret: String, sendDeviceInfo: Boolean): LiveData<Resource<AuthRequestingDevice>> =
        AuthRepository.deviceByAuthSecret(authSecret, sendDeviceInfo).asLiveData()

    override fun getAuthMethods(email: String, domain: String?): LiveData<Resource<Set<LoginMethod>>> = AuthRepository.fetchLoginMethods(email, domain).asLiveData()

    override fun getNotices(): LiveData<Resource<List<Notice>>> = AuthRepository.getNotices().asLiveData()

    /**
     * Suspends and returns a Flow, so the caller must already be in a coroutine and must still
     * collect the result.
     */
    override suspend fun startAuthRequest(keyPair: KeyPair, email: String): Flow<Resource<AuthRequested>> =
        DeviceAuthRequestRepository.requestDeviceAuth(keyPair, email)

    override fun observeAuthRequest(email: String): Flow<Resource<AuthRequested>> = EmailAuthRequestRepository.requestEmailAuth(email)

    /**
     * Denies the secret through the same verify path that submitAuthSecret and verifyAuthSecret
     * use for accepting it.
     */
    override fun cancelAuthSecret(authSecret: String): LiveData<Resource<Boolean>> =
        AuthRepository.verify(AuthVerifyData.deny(authSecret, false)).asLiveData()

    override fun requestPasswordReset(email: String): LiveData<Resource<Boolean>> = AuthRepository.requestPasswordReset(email).asLiveData()

    /**
     * Like loginMethods, every read of this property wraps a new Flow from the repository.
     */
    override val verifiedResult: LiveData<AuthRequestRepository.VerifiedResult>
        get() = AuthRepository.verifiedResults().asLiveData()

    /**
     * Uses fixed arguments: encrypted true, keyTransferSupport false, callable true and an empty
     * domain, which gives the same call as check(false, true, true, null).
     */
    override fun isReadyForLogin(): LiveData<Resource<Boolean>> = AuthRepository.checkAuthFlow(true, false, true, "").asLiveData()

    /**
     * Uses the acceptOnly variant, which takes only the secret and no device key or communication
     * key.
     */
    override fun verifyAuthSecret(authSecret: String): LiveData<Resource<Boolean>> =
        AuthRepository.verify(AuthVerifyData.acceptOnly(authSecret)).asLiveData()

    override fun verifyFingerprint(fingerprintScanned: String): LiveData<Resource<Boolean>> = QRAuthRequestRepository.verifyAcceptScannedFingerprint(fingerprintScanned).asLiveData()

    override fun removeDevice(deviceID: String): LiveData<Resource<Boolean>> = AuthRepository.logoutDevice(deviceID).asLiveData()

    /**
     * The QR login secret comes from QRAuthRequestRepository, and verifyFingerprint checks scanned
     * fingerprints against that same repository.
     */
    override fun getDeviceSecret(): LiveData<Resource<String>> = QRAuthRequestRepository.requestQrLogin().asLiveData()

    override fun getPrivateKey(): LiveData<Resource<PrivateKey>> = AuthRepository.getTransferredPrivateKey().asLiveData()

    override fun clearLocalFiles(filesDir: File): LiveData<Resource<Any>> =
        AuthRepository.clearLocalFiles(filesDir).asLiveData()

    override suspend fun getUpdates(): Flow<Resource<Update>> = AuthRepository.getAppUpdate()

    override fun getServerConfig(): LiveData<Resource<ServerConfig>> = AuthRepository.getServerConfig().asLiveData()

    override fun logoutAndReset(
        resetAll: Boolean, context: Context
    ): LiveData<Resource<Boolean>> = AuthRepository.logoutAndReset(resetAll, context).asLiveData()

    /**
     * Despite its name, this delegates to ResetRepository.resetAppDisconnecting, and
     * launchActivity decides whether an activity is started afterwards.
     */
    override fun startSignInActivity(context: Context, launchActivity: Boolean) {
        ResetRepository.resetAppDisconnecting(context, launchActivity)
    }

    /**
     * This overload passes the activity to handleAuthNotOk, while the overload without an activity
     * calls a different repository method.
     */
    override fun logoutBecauseAuthNotOk(activity: FragmentActivity, message: String?) {
        AuthRepository.handleAuthNotOk(activity, message)
    }

    override fun logoutBecauseAuthNotOk(message: String?) {
        AuthRepository.logoutBecauseAuthNotOk(message)
    }

    /**
     * Returns true only when the URI host equals the fixed host exactly, with case-sensitive
     * matching and no regard for scheme or path. A URI with no host, such as an opaque one, yields
     * false, and a subdomain of that host also yields false.
     */
    override fun isAuthUri(uri: Uri): Boolean {
        logDebug("uri: %s", uri.toString())
        return uri.host?.let { it == "app.messenger.example" } ?: false
    }
}
