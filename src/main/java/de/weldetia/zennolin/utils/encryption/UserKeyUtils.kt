/*
 * Manages a user's RSA encryption and signing keypairs: it generates them, encrypts and uploads
 * them to the server, fetches them back and imports them into the shared user information held by
 * Settings. regenerateKeys, generateSigningKeys and migrateKeys all go through prepareKeyPairs,
 * which signs and exports the keys. They then call uploadKeyPairs, which stores each pair,
 * re-imports the server's copies through importKeys and clears the pending-key flags. Progress is
 * reported step by step as Resource values on an optional FlowCollector. The signing private key
 * is wrapped with the encryption public key, so an encryption private key must be loaded before
 * any signing key can be imported.
 */
package de.weldetia.zennolin.utils.encryption

import at.favre.lib.crypto.bcrypt.BCrypt
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.auth.CheckData
import de.weldetia.zennolin_api.params.encrypt.GetPrivateKeyData
import de.weldetia.zennolin_api.params.encrypt.StoreKeyPairData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UserInformation
import java.security.PrivateKey
import java.security.PublicKey
import java.util.EnumMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * This util class manages the handling of user key related tasks.
 *
 */
object UserKeyUtils {
    /**
     * RSA modulus size in bits, used for both the encryption pair and the signing pair generated
     * here.
     */
    public const val KEY_SIZE = 4096

    /**
     * Tag used for the error-level log in handleResult.
     */
    private val TAG = UserKeyUtils::class.java.simpleName

    /**
     * Returns a final result when the import can stop early, or null when importUserKey must go on
     * decoding the key. Versions above 3 are rejected outright: version 4 yields UNSUPPORTED_KEY,
     * while version 3 passes on. NO_CHANGE needs both a matching key id and an encryption private
     * key already held locally. A matching id with no local private key still returns null, so the
     * key gets decrypted again.
     */
    @Suppress("KotlinConstantConditions")
    private fun checkKeyState(
        userKeyInfo: UserKeyInfo,
        userInformation: UserInformation
    ): KeyHandlingResult? {
        // keys newer than version 3 are not supported
        if (userKeyInfo.version > 3) return KeyHandlingResult.UNSUPPORTED_KEY

        val keyFingerprint = userKeyInfo.keyId
        val localFingerprint = userInformation.userKeyId

        if (keyFingerprint == localFingerprint && userInformation.getEncryptionPrivateKey() != null)
            return KeyHandlingResult.NO_CHANGE

        return null
    }

    /**
     * Fetches the signing keypair through launchMain and imports it there; the coroutine is not
     * awaited here. A server error is only logged. A successful response with no key marks the
     * user as needing a signing migration.
     */
    @JvmStatic
    fun checkSigningKey() {
        launchMain {
            val response = fetchSigningKey()
            if (response is ApiErrorResponse) {
                response.error.logApiError()
            } else {
                val signingKey = response.data

                if (signingKey == null) {
                    logDebug("signing Key is null")
                    userInformation.needToMigrateSigning = true
                } else {
                    // The password argument has no effect for a signing key, because
                    // decryptPrivateKey unwraps SIGNING keys with the stored encryption private
                    // key. The encryption key must therefore already be imported for this to
                    // succeed.
                    val result = importSingleKey("", signingKey)
                    logDebug("Process singing key result: %b", result)
                }
            }
        }
    }

    /**
     * Chooses how to recover the private key by keypair type. Encryption keys are decoded from
     * their stored format with the user's password. Signing keys are unwrapped with the encryption
     * private key held in userInformation, matching how createSigningKeyPair wraps them. Any other
     * type yields null, which callers treat as a failed decryption.
     */
    private fun decryptPrivateKey(
        userKeyInfo: UserKeyInfo,
        userInformation: UserInformation,
        userKeyPassword: String?
    ): PrivateKey? = when (userKeyInfo.type) {
        KeyPairType.ENCRYPTION -> {
            // The password must be non-null for an ENCRYPTION key; otherwise the !! throws a
            // NullPointerException before any decoding happens.
            CryptoUtils.importKeyWithPassword(
                userKeyInfo.privateKey,
                CryptoUtils.KeyType.PRIVATE_KEY,
                userKeyInfo.keyFormat,
                userKeyPassword!!
            ) as PrivateKey?
        }
        KeyPairType.SIGNING -> {
            // Reads the encryption private key at call time, so import order matters: importKeys
            // handles encryption entries before the signing entry.
            CryptoUtils.importJwkKeyWithPrivateKey(
                userKeyInfo.privateKey,
                CryptoUtils.KeyType.PRIVATE_KEY,
                userInformation.getEncryptionPrivateKey()
            ) as PrivateKey?
        }
        else -> null
    }

    /**
     * Generates new encryption and signing keypairs, optionally resets the encryption
     * and uploads the prepared keypairs.
     */
    suspend fun regenerateKeys(
        password: String,
        resetEncryption: Boolean = false,
        flow: FlowCollector<Resource<KeyPairSteps?>>? = null,
    ): Boolean {
        // The encryption pair is generated first and the signing pair second. A null from either
        // aborts with an error step naming the pair that failed, and at that point nothing has
        // been sent to the server.
        val userKeyPair = CryptoUtils.generateRsaKeyPair(keySize = KEY_SIZE)
        if (userKeyPair == null) {
            val message = "failed to generate crypto Keypair"
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.GENERATED_ENCRYPTION_PAIR, message))
            return false
        } else {
            flow?.emit(Resource.loadingWithData(KeyPairSteps.GENERATED_ENCRYPTION_PAIR))
        }
        val signingKeyPair = CryptoUtils.generateRsaKeyPair(keySize = KEY_SIZE)
        if (signingKeyPair == null) {
            val message = "failed to generate crypto Keypair"
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.GENERATED_SIGNING_PAIR, message))
            return false
        } else {
            flow?.emit(Resource.loadingWithData(KeyPairSteps.GENERATED_SIGNING_PAIR))
        }

        val privateKey = userKeyPair.private
        val publicKey = userKeyPair.public

        val privateSigningKey = signingKeyPair.private
        val publicSigningKey = signingKeyPair.public

        val keys = prepareKeyPairs(
            privateKey = privateKey,
            publicKey = publicKey,
            privateSigningKey = privateSigningKey,
            publicSigningKey = publicSigningKey,
            password = password,
            flow = flow
        ) ?: return false

        // The server-side encryption reset runs only after prepareKeyPairs has returned records,
        // so a failed signature never triggers a reset. If the reset call returns an API error,
        // nothing is uploaded.
        if (resetEncryption && !isEncryptionReady()) {
            val message = "failed to reset crypto"
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.UPLOADED_KEYS, message))
            return false
        }

        return uploadKeyPairs(keys, password, flow)
    }

    /**
     * Generates a new signing keypair and uploads it to the server.
     */
    suspend fun generateSigningKeys(
        password: String,
        flow: FlowCollector<Resource<KeyPairSteps?>>? = null,
    ): Boolean {

        // Keeps the locally loaded encryption keypair and pairs it with a freshly generated
        // signing pair; all three exported records are uploaded. Every failure path leaves
        // needToMigrateSigning set.
        val userInformation = userInformation
        val privateKey = userInformation.getEncryptionPrivateKey()
        val publicKey = userInformation.encryptionPublicKey
        if (privateKey == null || publicKey == null) {
            val message = "no private key"
            userInformation.needToMigrateSigning = true
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.GENERATED_ENCRYPTION_PAIR, message))
            return false
        }
        val signingKeyPair = CryptoUtils.generateRsaKeyPair(keySize = KEY_SIZE)
        if (signingKeyPair == null) {
            val message = "Failed to generate singing keypair"
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.GENERATED_SIGNING_PAIR, message))
            userInformation.needToMigrateSigning = true
            return false
        }
        val privateSigningKey = signingKeyPair.private
        val publicSigningKey = signingKeyPair.public

        val keys = prepareKeyPairs(
            privateKey = privateKey,
            publicKey = publicKey,
            privateSigningKey = privateSigningKey,
            publicSigningKey = publicSigningKey,
            password = password,
            flow = flow
        )
        if (keys == null) {
            userInformation.needToMigrateSigning = true
            return false
        }

        if (!uploadKeyPairs(keys, password, flow)) {
            userInformation.needToMigrateSigning = true
            return false
        }
        return true
    }

    /**
     * Encrypts the existing encryption keypair with the given password and uploads it,
     * without uploading the signing keypair.
     * @param password The key password for the private keys.
     * @param flow Progress tracker
     */
    suspend fun migrateKeys(
        password: String,
        flow: FlowCollector<Resource<KeyPairSteps?>>? = null,
    ): Boolean {
        // Both keypairs must already be loaded locally, and nothing new is generated. Passing
        // false as the last argument to prepareKeyPairs leaves out the signing record, so only the
        // PEM and JWK encryption records are uploaded, re-encrypted with the given password.
        val userInformation = userInformation
        val privateKey = userInformation.getEncryptionPrivateKey()
        val publicKey = userInformation.encryptionPublicKey

        val privateSigningKey = userInformation.getSigningPrivateKey()
        val publicSigningKey = userInformation.signingPublicKey

        if (privateKey == null || publicKey == null) {
            val message = "no private key"
            userInformation.needToMigrateSigning = true
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.ENCRYPTED_KEYS, message))
            return false
        }

        // A missing encryption key above sets needToMigrateSigning. A missing signing key here
        // only reports an error and leaves that flag untouched.
        if (privateSigningKey == null || publicSigningKey == null) {
            val message = "no signing key, migrate instead"
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.ENCRYPTED_KEYS, message))
            return false
        }

        val keys = prepareKeyPairs(
            privateKey, publicKey,
            privateSigningKey, publicSigningKey,
            password, flow, false
        )
        if (keys == null) {
            userInformation.needToMigrateSigning = true
            return false
        }

        if (!uploadKeyPairs(keys, password, flow)) {
            userInformation.needToMigrateSigning = true
            return false
        }
        return true
    }

    /**
     * Stores each prepared record in turn and stops at the first response without data. Once all
     * are stored, the key infos the server returned, not the local objects, are decrypted with the
     * same password through importKeys. Only after that are the generate, decrypt and reset flags
     * cleared and a key check sent. DONE is emitted only when every step succeeds.
     */
    private suspend fun uploadKeyPairs(
        keyPairs: Set<StoreKeyPairData>,
        password: String,
        flow: FlowCollector<Resource<KeyPairSteps?>>?
    ): Boolean {
        val connection = ConnectionUtils.getConnection()
        // Keyed by type and format, so importKeys can handle encryption entries before the signing
        // entry. Two responses that map to the same identifier overwrite each other.
        val uploadedKeyPairs = EnumMap<KeyPairIdentifier, UserKeyInfo>(KeyPairIdentifier::class.java)
        // only continues once every keypair has been stored on the server
        var allUploaded = false
        for (keypair in keyPairs) {
            val response = connection.encryptConn.storeKeyPairSuspend(keypair)
            val step = getUploadStep(keypair)

            val userKeyInfo = response.data
            if (userKeyInfo == null) {
                logWarning("null result")
                reportUploadResponse(response, step, flow)
                return false
            } else {
                val identifier = KeyPairIdentifier.fromUserKeyInfo(userKeyInfo)
                uploadedKeyPairs[identifier] = userKeyInfo
                flow?.emit(Resource.loadingWithData(step))
            }
            if (uploadedKeyPairs.size == keyPairs.size) {
                allUploaded = true
                break
            }
        }
        // Reached when the map never grows to the number of records sent, for instance when two
        // stored records come back with the same type and format.
        if (!allUploaded) return false
        flow?.emit(Resource.loadingWithData(KeyPairSteps.UPLOADED_KEYS))

        // Confirms that the server copies decrypt with the password before local state is marked
        // complete. tryToMigrate lets a missing signing key trigger generateSigningKeys. That
        // generation is skipped when a signing record was uploaded, because importKeys returns as
        // soon as that record is imported.
        if (!importKeys(password, uploadedKeyPairs, true)) {
            logWarning("processingError")
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.PROCESSING_DONE, null))
            return false
        }
        flow?.emit(Resource.loadingWithData(KeyPairSteps.PROCESSING_DONE))

        userInformation.apply {
            needToGenerateKeyPair = false
            needToDecryptPrivateKey = false
            keyResetRequired = false
        }
        sendKeyCheck()

        flow?.emit(Resource.success(KeyPairSteps.DONE))

        return true
    }

    /**
     * Separates an API error, whose error object is passed on with the step and logged, from a
     * successful response that carried no key, which is reported with a null message.
     */
    private suspend fun reportUploadResponse(
        response: ApiResponse<UserKeyInfo?>,
        step: KeyPairSteps,
        flow: FlowCollector<Resource<KeyPairSteps?>>?
    ) {
        if (response is ApiErrorResponse) {
            flow?.emit(Resource.errorWithData(step, response.error))
            response.error.logApiError()
        } else {
            flow?.emit(Resource.errorWithDataAndMessage(step, null))
        }
    }

    /**
     * Builds the upload record for the signing pair. The private key is exported as JWK wrapped
     * with the encryption public key, which is why decryptPrivateKey unwraps SIGNING keys with the
     * encryption private key. The public key is exported as plain JWK. Signing records carry no
     * signature, hence the null. Both !! calls throw if an export returns null.
     */
    private fun createSigningKeyPair(
        privateKey: PrivateKey,
        publicKey: PublicKey,
        encryptionPublicKey: PublicKey
    ): StoreKeyPairData {
        val privateKeyEncrypted =
            CryptoUtils.exportJwkWrapped(privateKey, CryptoUtils.KeyType.PRIVATE_KEY, encryptionPublicKey)!!
        val publicKeyEncoded = CryptoUtils.exportKeyWithFormat(publicKey, CryptoUtils.KeyType.PUBLIC_KEY, KeyFormat.JWK)!!

        return StoreKeyPairData(privateKeyEncrypted, publicKeyEncoded, null, KeyPairType.SIGNING, KeyFormat.JWK)
    }

    /**
     * Maps a record to the progress step reported when its upload succeeds or fails. An encryption
     * record in any format other than PEM is reported as the JWK step.
     */
    private fun getUploadStep(keyPair: StoreKeyPairData) = when (keyPair.keyType) {
        KeyPairType.SIGNING -> KeyPairSteps.UPLOADED_SINGING_JWK
        KeyPairType.ENCRYPTION -> if (keyPair.keyFormat == KeyFormat.PEM)
            KeyPairSteps.UPLOADED_ENCRYPTION_PEM
        else
            KeyPairSteps.UPLOADED_ENCRYPTION_JWK
        else -> KeyPairSteps.UNKNOWN
    }

    /**
     * Builds a payload from the encryption public key and the current user's ID, signs it with the
     * signing private key and returns the signature as hex. A null payload gives null, which
     * prepareKeyPairs turns into a failed ENCRYPTED_KEYS step.
     */
    private fun createSignature(encryptionPublicKey: PublicKey, signingPrivateKey: PrivateKey): String? {
        val encryptedKeyStringKey = CryptoUtils.buildPublicKeyUserPayload(
            encryptionPublicKey,
            userInformation.userID
        ) ?: return null
        return CryptoUtils.signDataToHex(signingPrivateKey, encryptedKeyStringKey)
    }

    /**
     * Exports one encryption pair in the given format; only the private key export receives the
     * password. Both exports use !!, so a null export throws here instead of returning null as the
     * other failure paths do.
     */
    private fun encodeKeyPair(
        privateKey: PrivateKey,
        publicKey: PublicKey,
        signature: String,
        password: String,
        keyFormat: KeyFormat
    ): StoreKeyPairData {

        val privateKeyEncoded =
            CryptoUtils.exportKeyWithFormat(privateKey, CryptoUtils.KeyType.PRIVATE_KEY, keyFormat, password)!!
        val publicKeyEncoded =
            CryptoUtils.exportKeyWithFormat(publicKey, CryptoUtils.KeyType.PUBLIC_KEY, keyFormat)!!
        return StoreKeyPairData(
            privateKeyEncoded,
            publicKeyEncoded,
            signature,
            KeyPairType.ENCRYPTION,
            keyFormat
        )
    }

    /**
     * Fetches the signing keypair in JWK format from the server.
     */
    suspend fun fetchSigningKey(): ApiResponse<UserKeyInfo?> {
        // Requests only the SIGNING type in JWK format, the single format createSigningKeyPair
        // produces.
        val connection = ConnectionUtils.getConnection()
        val getData = GetPrivateKeyData(KeyPairType.SIGNING, KeyFormat.JWK)
        return connection.encryptConn.fetchPrivateKey(getData)
    }

    /**
     * Generates the signature and creates the encrypted keypairs
     *
     * - Generate signature and add it to [StoreKeyPairData]
     * - Encrypt encryption keypair
     * - create signing keypair
     */
    suspend fun prepareKeyPairs(
        privateKey: PrivateKey,
        publicKey: PublicKey,
        privateSigningKey: PrivateKey,
        publicSigningKey: PublicKey,
        password: String,
        flow: FlowCollector<Resource<KeyPairSteps?>>? = null,
        uploadSigningKey: Boolean = true,
    ): Set<StoreKeyPairData>? {

        // These steps are emitted even when the keys were not generated in this call, as in
        // migrateKeys.
        flow?.emit(Resource.loadingWithData(KeyPairSteps.GENERATED_KEYS))
        flow?.emit(Resource.loadingWithData(KeyPairSteps.GENERATED_SIGNING_PAIR))

        // One signature is computed and attached to both the PEM and the JWK encryption records,
        // since both hold the same encryption key.
        val signature = createSignature(
            publicKey,
            privateSigningKey
        )
        if (signature == null) {
            flow?.emit(Resource.errorWithDataAndMessage(KeyPairSteps.ENCRYPTED_KEYS, "Failed to generate signature"))
            return null
        }

        val encryptedPemKeys = encodeKeyPair(privateKey, publicKey, signature, password, KeyFormat.PEM)
        flow?.emit(Resource.loadingWithData(KeyPairSteps.ENCRYPTED_ENCRYPTION_PEM))

        val encryptedJWKKeys = encodeKeyPair(privateKey, publicKey, signature, password, KeyFormat.JWK)
        flow?.emit(Resource.loadingWithData(KeyPairSteps.ENCRYPTED_ENCRYPTION_JWK))

        // With uploadSigningKey false the result holds two records, otherwise three; the step
        // sequence ends on ENCRYPTED_KEYS either way.
        if (!uploadSigningKey) {
            // We don't need to create and upload a SigningKeyPair
            flow?.emit(Resource.loadingWithData(KeyPairSteps.ENCRYPTED_KEYS))
            return setOf(encryptedPemKeys, encryptedJWKKeys)
        }

        // Wrapped with the encryption public key passed in, so the signing record always matches
        // the encryption pair in the same set.
        val encryptedSigningKeys = createSigningKeyPair(privateSigningKey, publicSigningKey, publicKey)
        flow?.emit(Resource.loadingWithData(KeyPairSteps.ENCRYPTED_SIGNING_JWK))

        flow?.emit(Resource.loadingWithData(KeyPairSteps.ENCRYPTED_KEYS))

        return setOf(encryptedPemKeys, encryptedJWKKeys, encryptedSigningKeys)
    }

    /**
     * Applies a KeyHandlingResult to the user flags and returns its isSuccess value, logging every
     * result at error level. NO_KEY and INVALID_KEY request a new keypair. DECRYPTION_FAILED
     * requests decryption and sets keyPasswordState to 2. SUCCESS and NO_CHANGE clear both flags
     * and send a key check. SIGNING_KEY_MISSING and UNSUPPORTED_KEY change nothing, yet the first
     * returns true and the second false.
     */
    @JvmStatic
    fun handleResult(keyHandlingResult: KeyHandlingResult): Boolean {
        LogUtils.errorTag(TAG, keyHandlingResult.toString())
        val userInformation = Settings.getInstance().userInformation
        when (keyHandlingResult) {
            KeyHandlingResult.NO_KEY,
            KeyHandlingResult.INVALID_KEY -> userInformation.needToGenerateKeyPair = true
            KeyHandlingResult.DECRYPTION_FAILED -> {
                userInformation.apply {
                    needToDecryptPrivateKey = true
                    keyPasswordState = 2L
                }
            }
            KeyHandlingResult.SUCCESS,
            KeyHandlingResult.NO_CHANGE -> {
                userInformation.apply {
                    needToGenerateKeyPair = false
                    needToDecryptPrivateKey = false
                }
                sendKeyCheck()
            }
            else -> {
                // Nothing
            }
        }
        return keyHandlingResult.isSuccess
    }

    /**
     * Tests if the password matches the saved password.
     *
     * @param password The new password to try and check against.
     * @return True if that's the current password, false if it doesn't match.
     */
    suspend fun checkPassword(password: String): Resource<Boolean> {
        // The Resource is a success whenever the hash was fetched, so a wrong password comes back
        // as a success carrying false. Error results also carry false as their data, so callers
        // must check the status, not only the value.
        val connection = ConnectionUtils.getConnection()
        val response = connection.encryptConn.getPassword()
        if (response is ApiErrorResponse) {
            response.error.logApiError()
            return Resource.errorWithData(false, response.error)
        }

        val passwordHash: String = response.data ?: return Resource.errorWithDataAndMessage(false, null)
        return Resource.success(verifyPassword(password, passwordHash))
    }

    /**
     * Imports the user key received from the server into the current user information.
     *
     * @param userKeyInfo The key info received from the server.
     */
    @JvmStatic
    fun importUserKey(
        userKeyInfo: UserKeyInfo?,
        password: String?
    ): KeyHandlingResult {
        // check for empty user key
        if (userKeyInfo == null)
            return KeyHandlingResult.NO_KEY

        // The order of checks matters. keyVersion is recorded before the version check, so an
        // unsupported version 4 key still updates it. Only ENCRYPTION keys go through
        // checkKeyState, so a signing key's version is not tested.
        val currentUserInformation = Settings.getInstance().userInformation

        currentUserInformation.keyVersion = userKeyInfo.version.toLong()

        if (userKeyInfo.type == KeyPairType.ENCRYPTION) {
            val result = checkKeyState(userKeyInfo, currentUserInformation)
            if (result != null) return result
        }

        // makes sure that we got a key in general
        if (userKeyInfo.deleted != null || userKeyInfo.privateKey.isEmpty())
            // A key marked deleted or with an empty private part is reported as absent, the same
            // as a null key info.
            return KeyHandlingResult.NO_KEY

        // Only PEM keys are checked for shape before decoding; a JWK string reaches decryption
        // unchecked.
        if (userKeyInfo.keyFormat == KeyFormat.PEM && !CryptoUtils.isPemKey(
                userKeyInfo.privateKey
            )
        ) {
            return KeyHandlingResult.INVALID_KEY
        }

        // For an ENCRYPTION key the password must not be null, because decryptPrivateKey applies
        // !! to it.
        val privateKey = decryptPrivateKey(userKeyInfo, currentUserInformation, password)

        val publicKey = CryptoUtils.importKeyWithPassword(
            userKeyInfo.publicKey,
            CryptoUtils.KeyType.PUBLIC_KEY,
            userKeyInfo.keyFormat
        ) as PublicKey?

        currentUserInformation.setKeyPair(userKeyInfo.type, publicKey, privateKey)
        // The creation time is stored for both types, but the key id only for ENCRYPTION keys.
        // checkKeyState compares that id on the next import to return NO_CHANGE.
        currentUserInformation.keyCreationTime = userKeyInfo.keyCreationTimeMillis
        if (userKeyInfo.type == KeyPairType.ENCRYPTION)
            currentUserInformation.userKeyId = userKeyInfo.keyId

        // setKeyPair has already been called above, even with a null private key; the failure is
        // reported only after that.
        if (privateKey == null)
            return KeyHandlingResult.DECRYPTION_FAILED

        return KeyHandlingResult.SUCCESS
    }

    /**
     * Asks the server to re-check authentication including the keys, through launchMain and
     * without awaiting the result. Apart from logging an API error, the response is ignored.
     */
    private fun sendKeyCheck() {
        launchMain {
            val data = CheckData(true, true)
            data.setCheckKeys(true)
            val connection = ConnectionUtils.getConnection()
            val response = connection.authConn.checkAuth(data)
            if (response is ApiErrorResponse) {
                response.error.logApiError()
            }
        }
    }

    /**
     * The encryption private key must be loaded first, because decryptPrivateKey unwraps SIGNING
     * keys with it; the password string passed is not used for that type. Every failure sets
     * needToMigrateSigning, and success clears it.
     */
    private fun importSigningKey(userKeyInfo: UserKeyInfo): Boolean {
        val userInformation = Settings.getInstance().userInformation
        if (userKeyInfo.privateKey.isEmpty()) {
            userInformation.needToMigrateSigning = true
            return false
        }

        val privateKey = decryptPrivateKey(userKeyInfo, Settings.getInstance().userInformation, "")
        val publicKey = CryptoUtils.importKeyWithPassword(
            userKeyInfo.publicKey,
            CryptoUtils.KeyType.PUBLIC_KEY,
            userKeyInfo.keyFormat
        ) as PublicKey?

        if (privateKey == null || publicKey == null) {
            userInformation.needToMigrateSigning = true
            return false
        } else {
            userInformation.setSigningKeyPair(publicKey, privateKey)
            userInformation.needToMigrateSigning = false
            return true
        }
    }

    /**
     * Calls the server's resetEncryption endpoint and reports only whether it answered without an
     * API error; any other response counts as ready.
     */
    private suspend fun isEncryptionReady(): Boolean {
        val connection = ConnectionUtils.getConnection()
        val response = connection.encryptConn.resetEncryption()
        if (response is ApiErrorResponse) {
            response.error.logApiError()
            return false
        }
        return true
    }

    fun verifyPassword(
        password: String,
        hash: String
    ): Boolean {
        // The salt and cost are read from the stored bcrypt hash string, so only the hash from the
        // server is needed.
        val verifier = BCrypt.verifyer(BCrypt.Version.VERSION_2Y)
        val result = verifier.verify(password.toCharArray(), hash.toCharArray())
        return result.verified
    }

    /**
     * Asks for the JWK encryption key first and falls back to PEM only when that call succeeded
     * with no data. An error response is returned as is, without trying PEM.
     */
    suspend fun fetchPrivateKeys(): ApiResponse<UserKeyInfo?> {
        val getDataSpki = GetPrivateKeyData(KeyPairType.ENCRYPTION, KeyFormat.JWK)
        val getDataPem = GetPrivateKeyData(KeyPairType.ENCRYPTION, KeyFormat.PEM)

        val connection = ConnectionUtils.getConnection()
        val response = connection.encryptConn.fetchPrivateKey(getDataSpki)
        return if (response.isSuccess && response.data == null) {
            connection.encryptConn.fetchPrivateKey(getDataPem)
        } else {
            response
        }
    }

    /**
     * Imports a single key we got from the server and saves the data in our [UserInformation]
     * instance for later use.
     *
     * @param password The password to decrypt the key.
     * @return True if the key was imported.
     */
    suspend fun importSingleKey(password: String, userKeyInfo: UserKeyInfo): Boolean {
        // Wraps the key in a one-entry map under its identifier. tryToMigrate stays false, so a
        // missing signing key is only flagged, never generated here.
        return importKeys(password, mapOf(KeyPairIdentifier.fromUserKeyInfo(userKeyInfo) to userKeyInfo))
    }

    /**
     * Imports the keys we got from the server, the function decrypts both sign and encryption keys
     * and saves the data in our [UserInformation] instance for later use.
     *
     * @param password The password to decrypt the key.
     * @param userKeyInfoMap The keys to import, by their identifier.
     * @param tryToMigrate Whether a signing keypair is generated if none is available.
     * @return False if no keys were given or a key could not be imported.
     */
    suspend fun importKeys(
        password: String,
        userKeyInfoMap: Map<KeyPairIdentifier, UserKeyInfo>?,
        tryToMigrate: Boolean = false
    ): Boolean {
        // Both encryption entries are imported before the signing entry, because importSigningKey
        // unwraps the signing key with the encryption private key that importKeyInfo stores. If
        // both JWK and PEM are present, both are imported and the PEM values are stored last.
        if (userKeyInfoMap.isNullOrEmpty()) return false
        val user = userInformation

        userKeyInfoMap[KeyPairIdentifier.EncryptionJWK]?.let {
            if (!importKeyInfo(password, it)) {
                return false
            }
            user.needToDecryptPrivateKey = false
        }

        userKeyInfoMap[KeyPairIdentifier.EncryptionPem]?.let {
            if (!importKeyInfo(password, it)) {
                return false
            }
            user.needToDecryptPrivateKey = false
        }


        // Importing a signing key returns at once, skipping the missing-key flag and the migration
        // below.
        userKeyInfoMap[KeyPairIdentifier.SigningJWK]?.let {
            if (!importSigningKey(it)) {
                return false
            }
            user.signingKeyMissing = false
            return true
        }
        if (user.signingPublicKey == null) {
            user.signingKeyMissing = true
        }

        // generateSigningKeys uploads through uploadKeyPairs, which calls back into importKeys
        // with tryToMigrate set. When the server returns the new signing record, that nested call
        // returns from the branch above, so the recursion stops after one level. Its result is not
        // checked, and this call still returns true.
        if (tryToMigrate && user.signingPublicKey == null) {
            generateSigningKeys(password)
        }

        return true
    }

    /**
     * Decrypts the given encryption key and saves it in our [UserInformation] instance for later use.
     *
     * @param password The password to decrypt the key.
     * @return True if both the private and the public key could be read.
     */
    @Suppress("KotlinConstantConditions")
    suspend fun importKeyInfo(password: String, userKeyInfo: UserKeyInfo): Boolean {
        // Both keys must be readable; on failure nothing is written to userInformation. On success
        // the key id, both keys and keyPasswordState are stored and a key check is sent, so
        // importing both encryption formats sends two checks.
        if (userKeyInfo.privateKey.isEmpty()) return false
        val settings = Settings
        val userInformation = settings.getInstance().userInformation
        val privateKey = decryptPrivateKey(userKeyInfo, userInformation, password)
        val publicKey = CryptoUtils.importKeyWithPassword(
            userKeyInfo.publicKey,
            CryptoUtils.KeyType.PUBLIC_KEY,
            userKeyInfo.keyFormat
        ) as PublicKey?

        if (privateKey == null || publicKey == null) {
            return false
        } else {
            userInformation.userKeyId = userKeyInfo.keyId
            userInformation.storeEncryptionPrivateKey(privateKey)
            userInformation.encryptionPublicKey = publicKey
            // keyPasswordState is 2 when a non-empty password was used and 1 otherwise;
            // handleResult also sets it to 2 after a decryption failure.
            userInformation.keyPasswordState = (
                if (password.isNotEmpty())
                    2L
                else
                    1L
            )
            sendKeyCheck()
            return true
        }

    }

    /**
     * isSuccess is the value handleResult returns: NO_CHANGE, SUCCESS and SIGNING_KEY_MISSING
     * count as success, and the rest do not.
     */
    enum class KeyHandlingResult(var isSuccess: Boolean) {
        NO_CHANGE(true),
        SUCCESS(true),
        DECRYPTION_FAILED(false),
        INVALID_KEY(false),
        NO_KEY(false),
        SIGNING_KEY_MISSING(true),
        UNSUPPORTED_KEY(false)
    }

    /**
     * Identifies an uploaded or fetched record by its type and format; importKeys looks entries up
     * by the three known combinations.
     */
    enum class KeyPairIdentifier(val keyPairType: KeyPairType, val keyFormat: KeyFormat) {
        EncryptionPem(KeyPairType.ENCRYPTION, KeyFormat.PEM),
        EncryptionJWK(KeyPairType.ENCRYPTION, KeyFormat.JWK),
        SigningJWK(KeyPairType.SIGNING, KeyFormat.JWK),
        Unknown(KeyPairType.UNKNOWN, KeyFormat.UNKNOWN);

        companion object {
            fun fromUserKeyInfo(userKeyInfo: UserKeyInfo): KeyPairIdentifier =
                fromTypeAndFormat(userKeyInfo.type, userKeyInfo.keyFormat)

            /**
             * Scans the constants in declaration order and returns the first exact match, falling
             * back to Unknown. For example, SIGNING with PEM has no entry and maps to Unknown.
             */
            fun fromTypeAndFormat(keyPairType: KeyPairType, keyFormat: KeyFormat): KeyPairIdentifier =
                values().firstOrNull { it.keyPairType == keyPairType && it.keyFormat == keyFormat } ?: Unknown
        }
    }

    /**
     * Progress steps emitted through the FlowCollector. Failures reuse the step that was in
     * progress, and of these steps only DONE is ever emitted as a success.
     */
    enum class KeyPairSteps {
        GENERATED_ENCRYPTION_PAIR,
        GENERATED_SIGNING_PAIR,
        GENERATED_KEYS,
        ENCRYPTED_ENCRYPTION_PEM,
        ENCRYPTED_ENCRYPTION_JWK,
        ENCRYPTED_SIGNING_JWK,
        ENCRYPTED_KEYS,
        UPLOADED_ENCRYPTION_PEM,
        UPLOADED_ENCRYPTION_JWK,
        UPLOADED_SINGING_JWK,
        UPLOADED_KEYS,
        PROCESSING_DONE,
        DONE,
        UNKNOWN
    }
}
