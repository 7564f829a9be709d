package de.weldetia.zennolin.start.common.repos

import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.coroutines.awaitDataOrNull
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.start.login.models.SpamTimerCache
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.APIUtils.ApiConnectionUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.model.encrypt.KeyObject
import de.weldetia.zennolin_api.model.encrypt.KeySyncMessage
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.security.KeyPair
import java.security.PrivateKey
import java.security.interfaces.RSAPublicKey
import java.util.Date

interface AuthRequestRepository {
    /**
     * Read-only view of verifiedResultFlow; results are emitted through emitVerifiedResult.
     */
    val verifiedResults: Flow<VerifiedResult>
        get() = verifiedResultFlow

    val verifiedResultFlow: MutableSharedFlow<VerifiedResult>

    val privateKeyFlow: MutableSharedFlow<Resource<PrivateKey>>

    val keyPairFlow: MutableSharedFlow<KeyPair>

    /**
     * Call this method if an [SocketEvents.AuthRequestVerifiedEvent] was received.
     *
     * @receiver the event to handle
     * */
    suspend fun SocketEvents.AuthRequestVerifiedEvent.onVerifiedAuthRequest() {
        val hasNewClientKey =
            action == VerifiedAction.ACCEPTED && !clientKey.isNullOrBlank()
        // Only an accepted verification carrying a non-blank client key continues; a rejection or
        // a missing key reports failure with the event's auth secret.
        if (!hasNewClientKey) {
            emitVerifiedResult(action, false, authSecret)
            return
        }

        // The client key is stored before the user info fetch, so that request presumably runs
        // with the new key; a failed fetch still leaves the key set.
        loginInformation.setSocketAndConnectionIds(loginInformation.getSocketId(), clientKey)

        val user = UserRepository.fetchCurrentUserInfo().awaitDataOrNull()
        if (user != null) {
            val username = user.email ?: ""
            val clientKey = this.clientKey
            AuthRepository.storeLoginUser(username, clientKey, user)
            handleVerifiedAuthRequest()

            // Spam timers are cleared only when the current user was loaded and stored.
            SpamTimerCache.clearTimers()
        } else {
            emitVerifiedResult(action, false, authSecret)
        }
    }

    /**
     * Call this method if a [KeySyncMessage] was received.
     *
     * @receiver the message to handle
     * */
    suspend fun KeySyncMessage.onKeySyncMessage(communicationKey: AuthCommunicationKey) {

        when (val decryptedObject = communicationKey.decryptMessage(this)) {
            is KeyObject.UserPrivateKeyObject -> {

                val encPrivateKey = decryptedObject.getEncryptionPrivateKey()
                val sigPrivateKey = decryptedObject.getSigningPrivateKey()
                val userInfo = userInformation
                userInfo.storeEncryptionPrivateKey(encPrivateKey)
                userInfo.setSigningPrivateKey(sigPrivateKey)
                // A null encryption key marks that the private key still has to be decrypted
                // later; both keys are set even when null.
                userInfo.needToDecryptPrivateKey = encPrivateKey == null

                Settings.getInstance().userSettings.lastPrivateKeySync = Date().time

                privateKeyFlow.emit(Resource.successWithDataAndSource(encPrivateKey, DataSource.API))

                // The temporary key pair and cached auth request are cleared only after a user
                // private key was applied, never on the Megolm or unparsable branches.
                clearAuthState()
            }
            is KeyObject.MegolmKeyObject -> {
                privateKeyFlow.emit(
                    Resource.errorWithDataMessageAndSource(
                        null, "MegolmKeys are not supported yet.", DataSource.UNKNOWN
                    )
                )
            }
            else -> {
                privateKeyFlow.emit(
                    Resource.errorWithDataMessageAndSource(
                        null, "Couldn't parse and decrypt KeyObject: $decryptedObject", DataSource.UNKNOWN
                    )
                )
            }
        }
    }

    /** See [onVerifiedAuthRequest]. */
    suspend fun SocketEvents.AuthRequestVerifiedEvent.handleVerifiedAuthRequest() {
        // Without an encrypted communication key nothing can be decrypted, so the result is
        // reported as a failure right away.
        if (encCommunicationKey == null) {
            emitVerifiedResult(action, false, authSecret)
            return
        }
        val action = this.action

        val authRequest = AuthRequestCache.awaitRequest()
        // Success starts false when no cached auth request exists and turns false if decryption
        // throws; the request is saved again only after a successful decryption.
        var success = authRequest != null
        if (authRequest != null) {
            try {
                authRequest.decryptCommunicationKey(encCommunicationKey, checkNotNull(authRequest.tempPrivateKey))
            } catch (e: Exception) {
                success = false
                this@AuthRequestRepository.logErrorWithException("Couldn't decrypt communication key on not authorized device.",
                    e
                )
            }
            if (success) {
                AuthRequestCache.updateCurrentRequest(authRequest)
            }
        }
        val authSecret = this.authSecret
        emitVerifiedResult(action, success, authSecret)
    }

    @Subscribe
    fun onTempKeyUpdatedEvent(event: Settings.TempKeyUpdatedEvent) {
        // Emitting suspends, so the event bus callback hands it to an IO coroutine instead of
        // blocking the poster.
        launchIo {
            loginInformation.tempKeyPair?.let { keyPairFlow.emit(it) }
        }
    }

    suspend fun emitVerifiedResult(
        verifiedAction: VerifiedAction,
        success: Boolean,
        authSecretValue: String
    ) {
        verifiedResultFlow.emit(VerifiedResult(verifiedAction, success, authSecretValue))
    }

    data class VerifiedResult(
        val verifiedAction: VerifiedAction,
        val success: Boolean,
        val authSecret: String
    )

    /**
     * Resets the public and private key as well as clears the AuthRequestCache.
     */
    fun clearAuthState() {
        loginInformation.tempKeyPair = null
        AuthRequestCache.clearAll()
    }

    /**
     * Confirms a login request by calling [onCreateCall], then connecting the socket for the
     * request's answer (pre-auth with the device id that the request sent: the requests make a new
     * one). A successful result while the socket is not connected is turned into an error.
     *
     * @param ResultType specifies the type of the response.
     * @param onCreateCall the suspend function call that triggers the server response.
     *
     * @return a `Flow<Resource<ResultType>>` containing data depending on the outcome of the action.
     * */
    fun <ResultType> confirmLoginRequestOf(onCreateCall: suspend () -> ApiResponse<ResultType>): Flow<Resource<ResultType>> {

        // After the call, it suspends until the socket's auth request verified flow yields its first
        // value; the value is only logged, not checked.
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(onCreateCall = {
            onCreateCall().also {
                val isConnected = Socket.authRequestVerifiedFlow().first()
                logDebug("Connected to socket? $isConnected.")
            }
        }).map { resource ->
            if (resource.isSuccess && !Socket.isConnected()) {
                Resource.errorWithDataAndSource(
                    null,
                    ApiConnectionUtils.noNetworkError(this::class.simpleName ?: ""),
                    DataSource.UNKNOWN
                )
            } else resource
        }
    }

    /**
     * Returns a [Error] object, based on the parameters
     *
     * @param errorCode a [ErrorCode] describing the error
     * @param message description of the error
     *
     * @return a [Error] object
     * */
    fun createError(errorCode: ErrorCode, message: String): Error {
        // The error source is the runtime class name of the implementation, not of this interface.
        return Error(errorCode.value, message = message, url = this.javaClass.simpleName)
    }

    /**
     * Computes the fingerprint of the supplied [RSAPublicKey]-object.
     *
     * @param publicKey the Rsa-Public Key for which to get the fingerprint.
     *
     * @return The fingerprint.
     * */
    fun computeFingerprint(publicKey: RSAPublicKey): PublicKeyFingerprint {
        // The fingerprint is built from the key's exponent and modulus.
        return PublicKeyFingerprint.Builder()
            .setPublicKey(publicKey)
            .setMethod(PublicKeyFingerprint.FingerprintMethod.EXPONENT_MODULUS)
            .build()
    }
}
