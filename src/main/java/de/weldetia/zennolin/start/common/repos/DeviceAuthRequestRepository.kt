/*
 * Runs the handshake for logging in from another device: asking the server to authorize a newly
 * generated device key, reacting to auth requests that arrive by socket event, and sending accept
 * or deny verifications. Pending requests live in AuthRequestCache; the accept, deny and socket
 * paths add or remove entries depending on the outcome. Requests go through RetrofitClient or
 * ConnectionUtils depending on a feature flag. The object also exposes shared flows for
 * verification results, private keys and key pairs, plus a repository override that falls back to
 * AuthRepository when unset.
 */
package de.weldetia.zennolin.start.common.repos

import android.content.Context
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.isNotFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.start.login.another_device.authed_device.AuthRequestedActivity
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.start.login.models.SpamTimerCache
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.AuthRequested
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.auth.request.AuthRequestDevice
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.params.auth.AuthRequestData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.bouncycastle.crypto.CryptoException
import org.jetbrains.annotations.TestOnly
import de.weldetia.zennolin_api.model.user.location.StaticLocation
import de.weldetia.zennolin_api.model.Error.ErrorCode
import java.security.InvalidParameterException
import java.security.KeyPair
import java.security.PrivateKey
import java.security.interfaces.RSAPublicKey

object DeviceAuthRequestRepository : BaseRepository(), IDeviceAuthRequestRepository, AuthRequestRepository {

    /**
     * The device ID is regenerated first so the AuthRequestDevice built next captures the new
     * value. The request is stored in the cache before the network call is made, so it is stored
     * whatever the server answers.
     */
    override fun requestDeviceAuth(keypair: KeyPair, email: String): Flow<Resource<AuthRequested>> {
        return confirmLoginRequestOf {
            loginInformation.regenerateDeviceId()
            val authDevice = AuthRequestDevice(
                keypair.public,
                keypair.private,
                deviceID = loginInformation.deviceID,
                email = email
            )
            AuthRequestCache.updateCurrentRequest(authDevice)

            logDebug("Stored new auth request.")

            val params = AuthRequestData.ofDevice(
                email = email,
                devicePublicKey = authDevice.publicKeyJWK
            )
            // Both transports return a response handled the same way by mapResponse below.
            val response = if (FeatureUtils.isRetrofitEnabled) {
                RetrofitClient.authService.requestAuth(params)
            } else {
                ConnectionUtils.getConnection().authConn.fetchAuthRequest(params)
            }

            // An answer starts the spam timer with the server's rateLimit and passes the
            // AuthRequested through unchanged; no answer yields an UNKNOWN_ERROR instead.
            response.mapResponse({ cacheSpamTimer(email, it) }, { createError(ErrorCode.UNKNOWN_ERROR, "No auth request answer.") })
        }
    }

    /**
     * The timer key is built from the email, so each email address gets its own timer.
     */
    private fun cacheSpamTimer(email: String, authRequested: AuthRequested): AuthRequested {
        SpamTimerCache.startTimer(
            SpamTimerKey.forLoginDevice(email),
            authRequested.rateLimit
        )

        return authRequested
    }

    /**
     * KEY_SYNC_FAIL is returned only by verifyAcceptedRequest, when the server verified the
     * request but sending the key sync message threw.
     */
    enum class VerifyResult {
        SUCCESS,
        VERIFY_FAIL,
        KEY_SYNC_FAIL
    }

    /**
     * Verifies an accepted auth request and sends the key sync message.
     * Removes the request from the cache if the verification fails.
     *
     * @param context The context for showing the error dialog
     * @param acceptedAuthRequest The auth request that was accepted
     */
    suspend fun verifyAcceptedRequest(context: Context, acceptedAuthRequest: IAuthRequest): VerifyResult {
        val tempPublicKey = acceptedAuthRequest.tempPublicKey

        // Without a temp key no communication key is set and verification goes ahead directly.
        if (tempPublicKey != null) {
            try {
                acceptedAuthRequest.communicationKey = AuthCommunicationKey(tempPublicKey)
            } catch (e: CryptoException) {
                logErrorWithException("Couldn't create communication key", e)
                // The error dialog is shown through launchMainShortcut; the cached request is kept
                // on this path.
                launchMainShortcut {
                    LoginDialogProvider.showAuthRequestedError(context)
                }
                return VerifyResult.VERIFY_FAIL
            }
        }

        // Missing values surface as InvalidParameterException from createVerifyData or verify
        // and end as VERIFY_FAIL without touching the cache.
        val verificationSuccess: Boolean? = try {
            AuthRepository.verify(acceptedAuthRequest.createVerifyData(VerifyAction.ACCEPT)).awaitData()
        } catch (e: InvalidParameterException) {
            logErrorWithException("Couldn't verify request because of missing values.", e)
            return VerifyResult.VERIFY_FAIL
        }

        // isTrue treats a null result like false, so a response without data also removes the
        // request from the cache.
        if (verificationSuccess.isTrue()) {
            try {
                // A failed key sync leaves the request in the cache, unlike a failed verification.
                AuthRepository.sendKeySyncMessage(acceptedAuthRequest)
            } catch (e: InvalidParameterException) {
                return VerifyResult.KEY_SYNC_FAIL
            }
            return VerifyResult.SUCCESS
        } else {
            AuthRequestCache.removeRequest(acceptedAuthRequest)
            return VerifyResult.VERIFY_FAIL
        }
    }

    /**
     * Shortens the key's fingerprint with truncatedBase64(8) to give a compact string for the temp
     * key.
     */
    fun hashTempPublicKey(tempPublicKey: RSAPublicKey): String {
        return computeFingerprint(tempPublicKey).truncatedBase64(8)
    }

    suspend fun verifyDeniedRequest(deniedRequest: IAuthRequest): VerifyResult {
        val serverResponseResult = try {
            AuthRepository.verify(deniedRequest.createVerifyData(VerifyAction.DENY)).awaitResource()
        } catch (e: InvalidParameterException) {
            logErrorWithException("Couldn't verify request because of missing values.", e)
            return VerifyResult.VERIFY_FAIL
        }

        // Once the verify call returns, the request is removed whether the server reported success
        // or an error; only the missing-values exception above keeps it cached.
        AuthRequestCache.removeRequest(deniedRequest)


        return if (serverResponseResult.isSuccess) {
            VerifyResult.SUCCESS
        } else {
            VerifyResult.VERIFY_FAIL
        }
    }

    /**
     * Handles an auth_requested socket event by creating a new AuthRequestDevice
     * and starting the authentication process.
     *
     * @param authSecret The secret to authenticate this request
     * @param publicKeyJWK The public key in JWK format
     */
    suspend fun onAuthRequested(authSecret: String, publicKeyJWK: String) {
        // Only one device request is handled at a time; a second socket event is logged and
        // dropped.
        if (AuthRequestCache.hasDeviceRequest()) {
            logInfo("Another device login requested, abort because another request is already active.")
            return
        }
        val requestDevice = AuthRequestDevice(
            authSecret = authSecret,
            publicKeyJWK = publicKeyJWK
        )

        // The test override is used when set, otherwise the AuthRepository singleton.
        val deviceAuthResource = ((authRepository ?: AuthRepository).deviceByAuthSecret(authSecret, true)).awaitResource()
        val requestingDevice = deviceAuthResource.data?.deviceWantingAuth
        val location = deviceAuthResource.data?.ipGeolocation

        // The activity is looked up after the network call; without one the method returns without
        // caching the request or showing anything.
        val context = App.getCurrentActivity() as? BaseActivity
        if (context == null) {
            logWarning("Couldn't handle auth_requested socket event because no activity was found.")
            return
        }

        // isNotFalse counts a null error flag as an error, so an unknown state shows the error
        // dialog and nothing is cached.
        if (deviceAuthResource.isError.isNotFalse() || requestingDevice == null) {
            launchMainShortcut {
                LoginDialogProvider.showAuthRequestedError(context)
            }
        } else {
            // The device ID comes from the server's answer, so the cached request names the
            // requesting device rather than this one.
            requestDevice.deviceID = requestingDevice.deviceID
            AuthRequestCache.addRequest(requestDevice)

            // The activity is started through launchMainShortcut, with the location passed only
            // when the server returned geolocation data.
            launchMainShortcut {
                context.startActivity(
                    AuthRequestedActivity.newIntent(
                        context,
                        requestDevice,
                        requestingDevice,
                        location = location?.let { StaticLocation(it.latitude, it.longitude) }
                    )
                )
            }
        }
    }

    /**
     * Writable only from tests; when null, onAuthRequested uses AuthRepository.
     */
    var authRepository: IAuthRepository? = null
        @TestOnly set

    /**
     * Created with the default settings, so no value is replayed and emissions made while nothing
     * collects are lost.
     */
    override val verifiedResultFlow = MutableSharedFlow<AuthRequestRepository.VerifiedResult>()
    override val privateKeyFlow = MutableSharedFlow<Resource<PrivateKey>>()
    override val keyPairFlow = MutableSharedFlow<KeyPair>()
}
