/*
 * Runs both sides of a QR-code device login. On the new device, requestQrLogin gets a temporary
 * key pair and stores it as the current cached request. It then asks the server for an auth secret
 * and emits QR content of the form "authSecret$fingerprint", where the fingerprint is taken from
 * the temporary public key. On the scanning device, verifyAcceptScannedFingerprint splits that
 * content, looks up the requesting device by its secret and recomputes the fingerprint from that
 * device's public key; only on a match does it create a communication key, call
 * AuthRepository.verify and send a key sync message. The private FlowCollector classes do this
 * work, dropping loading values and forwarding results to the outer flow.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.auth.AuthRequestingDevice
import de.weldetia.zennolin_api.model.auth.request.AuthRequestQR
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.params.auth.AuthRequestData
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.settings.Settings
import java.security.InvalidParameterException
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onSubscription

object QRAuthRequestRepository : BaseRepository(), AuthRequestRepository {

    override val verifiedResultFlow = MutableSharedFlow<AuthRequestRepository.VerifiedResult>()
    override val privateKeyFlow = MutableSharedFlow<Resource<PrivateKey>>()
    /**
     * A MutableSharedFlow built without arguments keeps no replay, so a key pair emitted before
     * anyone collects is lost; requestQrLogin therefore subscribes first and only starts
     * generation inside onSubscription.
     */
    override val keyPairFlow = MutableSharedFlow<KeyPair>()

    /**
     * Converts the server's auth-secret response into QR text, using the public key given at
     * construction to compute the fingerprint.
     */
    private class QrLoginCollector(
        private val key: PublicKey,
        private val collector: FlowCollector<Resource<String>>
    ) : FlowCollector<Resource<String>> {
        override suspend fun emit(value: Resource<String>) {
            if (value.isLoading)
                return
            val authSecret = value.data
            // A failed response, a blank secret or a non-RSA key all emit the incoming resource
            // with its data cleared, so the caller gets no QR text but keeps the status.
            if (value.isSuccess.not() || authSecret.isNullOrBlank() || key is RSAPublicKey == false) {
                collector.emit(value.withData<String>(null))
                return
            }
            // Stores the secret on the cached current request; if no current request exists, the
            // safe call skips this and the QR text is still emitted.
            AuthRequestCache.getCurrentRequestFlow().value?.authSecret = authSecret
            // For example, secret "abc" with fingerprint "xyz" yields "abc$xyz", which
            // splitScannedContent later splits back into its two parts.
            collector.emit(
                Resource.success(
                    authSecret + "$" + fingerprintOf(key as RSAPublicKey),
                    DataSource.API
                )
            )
        }
    }

    /**
     * Checks a scanned fingerprint against the public key of the device registered under the auth
     * secret and, on a match, accepts that device's request.
     */
    private class VerifyFingerprintCollector(
        private val collector: FlowCollector<Resource<Boolean>>,
        private val expectedFingerprint: String,
        private val authSecret: String
    ) : FlowCollector<Resource<AuthRequestingDevice>> {
        override suspend fun emit(value: Resource<AuthRequestingDevice>) {
            if (value.isLoading)
                return
            val original = value.data
            // A failed lookup or a missing device is logged and reported as false while keeping
            // the incoming error status.
            if (value.isError || original == null) {
                value.apiError.logApiError()
                collector.emit(value.withData(false))
                return
            }
            val publicKey = original.devicePublicKey
            // Uses the same fingerprintOf as the QR side, so the values match only when the
            // device's JWK key is the key the QR code was made from.
            val fingerprint = fingerprintOf(
                SecurityManager.parseRsaPublicKeyJwk(publicKey)
            )
            if (expectedFingerprint != fingerprint) {
                collector.emit(
                    Resource.errorWithData(
                        false,
                        createError(
                            ErrorCode.UNKNOWN_ERROR,
                            "Fingerprint were not the same. Was the public key manipulated?"
                        )
                    )
                )
                return
            }

            // Fingerprints match: hand the communication key to the new device via the auth secret
            val rsaPublicKey = SecurityManager.parseRsaPublicKeyJwk(publicKey)

            // A missing device ID is thrown and caught right here, so it is reported as an
            // encryption error rather than ending the flow with an exception.
            val wantingDeviceId = try {
                original.deviceWantingAuth?.deviceID
                    ?: throw InvalidParameterException("DeviceID from new not authorized device is missing")
            } catch (e: Exception) {
                collector.logErrorWithException("Error while verifying request.", e)
                collector.emit(
                    Resource.errorWithData(
                        false,
                        createError(
                            ErrorCode.ENCRYPTION_ERROR,
                            "Couldn't create communication key."
                        )
                    )
                )
                return
            }

            val communicationKey = AuthCommunicationKey(rsaPublicKey)
            val temporaryQR = AuthRequestQR(
                authSecret,
                wantingDeviceId,
                rsaPublicKey,
                null,
                communicationKey
            )

            // The request is cached before the encrypted key is checked, so it stays cached even
            // when the check below stops the flow.
            AuthRequestCache.addRequest(temporaryQR)
            val base64Key = communicationKey.encryptedKeyBase64
            if (base64Key == null) {
                collector.emit(
                    Resource.errorWithData(
                        false,
                        createError(
                            ErrorCode.UNKNOWN_ERROR,
                            "AuthCommunicationKey was null; wrong initialization?"
                        )
                    )
                )
                return
            }
            // Accepts the request on the server, passing the secret, the device's JWK public key
            // and the Base64 communication key.
            val verifiedResult =
                AuthRepository.verify(
                    AuthVerifyData.accept(
                        authSecret, publicKey,
                        base64Key, true
                    )
                )

            // Forwards every verify result. A successful true result first triggers the key sync
            // message to the cached request.
            collector.emitAll(flow {
                verifiedResult.collect { verifyAuthData ->

                    if (verifyAuthData.isSuccess && verifyAuthData.data.isTrue()) {
                        try {
                            AuthRepository.sendKeySyncMessage(temporaryQR)
                        } catch (e: InvalidParameterException) {
                            emit(
                                Resource.errorWithData(
                                    false,
                                    createError(
                                        ErrorCode.ENCRYPTION_ERROR,
                                        "Either the encrypted content or the IV were blank."
                                    )
                                )
                            )
                            // If the sync message throws, the error replaces that one result;
                            // returning from the lambda skips only this value, and collection goes
                            // on.
                            return@collect
                        }
                    }
                    emit(verifyAuthData)
                }
            })
        }
    }

    /**
     * ## Requests a QR-Code for login
     */
    fun requestQrLogin(): Flow<Resource<String>> = flow {
        // Loading is emitted first, so the UI can react before key generation or network work
        // starts.
        emit(Resource.loading<String>(null))

        // Registration must come before keyPairFlow is awaited, because the generated pair is
        // handed over through that registration.
        Settings.register(this@QRAuthRequestRepository)
        val loggedInKeypair = loginInformation.tempKeyPair
        // With no stored key pair one is made on a worker thread once keyPairFlow is awaited; the
        // Settings registration above hands it over (onTempKeyUpdatedEvent).
        val keyPair = loggedInKeypair ?: keyPairFlow.onSubscription { launchIo { loginInformation.generateTempKeyPair() } }.first()
        val publicKey = keyPair?.public
        val privateKey = keyPair?.private
        if (publicKey == null || privateKey == null) {
            logError("Couldn't create temporary key pair and couldn't request QR login.")
            emit(Resource.errorWithMessage<String>(null))
            return@flow
        }

        // Unregistering is done only once a usable key pair exists.
        Settings.unregister(this@QRAuthRequestRepository)

        // The new request holds the private key but no secret or communication key yet;
        // QrLoginCollector fills in the secret once the server answers.
        val temporaryQR = AuthRequestQR(
            null,
            loginInformation.deviceID,
            publicKey,
            privateKey,
            null
        )
        AuthRequestCache.updateCurrentRequest(temporaryQR)

        // The server receives only the public key, encoded as a JWK.
        val loginFlow = requestAuthRequest(AuthRequestData.ofQrCode(temporaryQR.tempPublicKeyJWK))

        // Turns the API response into the QR code content "authSecret$fingerprint"
        loginFlow.collect(QrLoginCollector(publicKey, this))
    }

    /**
     * Handles the scanning side: emits loading with false, then a single error for unreadable
     * content, otherwise the results of VerifyFingerprintCollector.
     */
    fun verifyAcceptScannedFingerprint(qrCodeScanned: String): Flow<Resource<Boolean>> = flow {
        emit(Resource.loading(false))

        val (authSecret, encryptedFingerprint) = splitScannedContent(qrCodeScanned)
        if (authSecret == null || encryptedFingerprint == null) {
            emit(
                Resource.errorWithData(
                    false,
                    createError(
                        ErrorCode.ENCRYPTION_ERROR,
                        "Couldn't decode fingerprint."
                    )
                )
            )
            return@flow
        }

        val authRequestFlow =
            AuthRepository.deviceByAuthSecret(authSecret, true)

        authRequestFlow.collect(VerifyFingerprintCollector(this, encryptedFingerprint, authSecret))
    }

    /**
     * Both sides go through this function, so a fingerprint can match only if both sides compute
     * it identically.
     */
    private fun fingerprintOf(key: RSAPublicKey): String {
        val computeFingerprint = computeFingerprint(key)
        return computeFingerprint.truncatedBase64()
    }

    /**
     * ## Splits the content scanned from the QR code
     * Splits the content into:
     * - the first element represents the auth secret
     * - the second element represents the fingerprint
     */
    private fun splitScannedContent(qrCodeContent: String): Pair<String?, String?> {
        // "abc$xyz" gives ("abc", "xyz"); "abc" or "a$b$c" does not give exactly two parts and
        // yields (null, null).
        val qrParts = qrCodeContent.split("$")
        if (qrParts.size == 2) {
            return Pair(qrParts.first(), qrParts[1])
        }
        return Pair(null, null)
    }

    /**
     * ## Start request for QR-Code for login
     * Needs to build RequestAuthData first
     */
    private fun requestAuthRequest(authRequestData: AuthRequestData): Flow<Resource<String>> = confirmLoginRequestOf {
        // The feature flag selects the transport, and both paths send the same request data.
        if (FeatureUtils.isRetrofitEnabled) {
            RetrofitClient.authService.requestAuthSecret(authRequestData)
        } else {
            ConnectionUtils.getConnection().getAuthConn().fetchAuthSecret(authRequestData)
        }
    }
}
