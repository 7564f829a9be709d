/*
 * Declares the sign-in and authentication operations that start screens call on a view model. Most
 * operations return LiveData of Resource, so callers observe a result instead of receiving it
 * directly. A few return a Flow instead, and two of those are suspend functions whose Flow may be
 * null. Several parameters get default values here; in Kotlin an overriding implementation
 * inherits these defaults and may not declare its own, so changing a default changes it for every
 * implementation.
 */
package de.weldetia.zennolin.start.common.view_model

import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.repos.AuthRequestRepository
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.weldetia.zennolin_api.model.auth.AuthRequested
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.Notice
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.model.auth.TrustedDomain
import de.weldetia.zennolin_api.model.auth.Update
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.PasswordPolicy

import java.io.File
import java.security.KeyPair
import java.security.PrivateKey

import kotlin.Pair

import kotlinx.coroutines.flow.Flow

interface AuthViewModelInterface {

    /**
     * Exposed as read-only LiveData, so observers can watch the verification outcome but cannot
     * set it through this interface.
     */
    val verifiedResult: LiveData<AuthRequestRepository.VerifiedResult>
    val loginMethods: LiveData<Resource<Set<LoginMethod>>>

    fun isAuthUri(uri: Uri) : Boolean

    /**
     * keyTransferSupport has no default here and must always be passed, unlike in getOAuthURL and
     * login, where it defaults to false.
     */
    fun check(keyTransferSupport: Boolean, encrypted: Boolean = true, callable: Boolean? = true, domain: String? = ""): LiveData<Resource<Boolean>>
    fun getServerConfig(): LiveData<Resource<ServerConfig>>
    fun getAuthMethods(email: String, domain: String? = ""): LiveData<Resource<Set<LoginMethod>>>
    /**
     * Must be called from a coroutine, and callers need to check the returned Flow for null before
     * collecting it.
     */
    suspend fun startAuthRequest(keyPair: KeyPair, email: String): Flow<Resource<AuthRequested>>?
    fun observeAuthRequest(email: String): Flow<Resource<AuthRequested>>
    fun isReadyForLogin(): LiveData<Resource<Boolean>>
    fun getTrustedDomains(): LiveData<Resource<List<TrustedDomain>>>
    /**
     * The flags use the same defaults as login, so both calls behave alike when only the email is
     * passed.
     */
    fun getOAuthURL(
        email: String,
        encrypted: Boolean = true,
        keyTransferSupport: Boolean = false,
        callable: Boolean? = true,
        domain: String? = ""
    ): LiveData<Resource<String>>

    /**
     * Like startAuthRequest, this is a suspend call with a nullable Flow result.
     */
    suspend fun getUpdates(): Flow<Resource<Update>>?
    fun getNotices(): LiveData<Resource<List<Notice>>>
    fun requestPasswordReset(email: String): LiveData<Resource<Boolean>>
    fun getUserInfoByUri(uri: Uri, email: String): LiveData<Resource<IUserInfo>>

    /**
     * Returns the user info on success rather than a plain Boolean, unlike the auth-secret login
     * further down.
     */
    fun login(
        email: String,
        password: String,
        encrypted: Boolean = true,
        keyTransferSupport: Boolean = false,
        callable: Boolean? = true
    ): LiveData<Resource<IUserInfo>>

    fun verifyAuthSecret(authSecret: String): LiveData<Resource<Boolean>>

    fun getDeviceSecret(): LiveData<Resource<String>>

    fun checkEmailAvailable(email: String): LiveData<Resource<Boolean>>
    fun getPasswordPolicy(token: String, email: String): LiveData<Resource<PasswordPolicy>>

    fun clearLocalFiles(filesDir: File): LiveData<Resource<Any>>

    fun getPrivateKey(): LiveData<Resource<PrivateKey>>

    fun deviceByAuthSecret(authSecret: String, sendDeviceInfo: Boolean = false): LiveData<Resource<AuthRequestingDevice>>

    fun submitAuthSecret(authSecret: String, isQRCodeLogin: Boolean): LiveData<Resource<Boolean>>

    fun cancelAuthSecret(authSecret: String): LiveData<Resource<Boolean>>

    /**
     * Returns a Flow rather than LiveData, and deviceID may be left null.
     */
    fun cancelAuthRequest(deviceID: String? = null): Flow<Resource<Boolean>>

    fun loginWithAuthSecret(
        authSecret: String,
        devicePublicKey: String,
        encCommunicationKey: String,
        isQRCodeLogin: Boolean
    ): LiveData<Resource<Boolean>>

    fun startSignInActivity(context: Context, launchActivity: Boolean)
    fun startLoginFromFragment(fragment: BaseFragment, email: String): LiveData<Resource<*>>
    /**
     * Overloaded with the next method. Calling logoutBecauseAuthNotOk() with no arguments resolves
     * to the overload without an activity.
     */
    fun logoutBecauseAuthNotOk(activity: FragmentActivity, message: String? = null)
    fun logoutBecauseAuthNotOk(message: String? = null)
    /**
     * The default context argument is read from App.context again on each call that omits it.
     */
    fun logoutAndReset(resetAll: Boolean = false, context: Context = App.context): LiveData<Resource<Boolean>>

    fun removeDevice(deviceID: String): LiveData<Resource<Boolean>>

    /**
     * The pair carries a sign-in app together with the credential login data that belongs to it.
     */
    fun getSignInAppsWithCredentials(context: Context): LiveData<Resource<Pair<SignInApp, List<CredentialsServiceLoginData>>>>

    fun verifyFingerprint(fingerprintScanned: String): LiveData<Resource<Boolean>>

}
