/*
 * Decides whether another user's signing public key has been verified by the current user. A
 * verification record holds a fingerprint, the user ID and a signature made with the own signing
 * key over "fingerprint$userID". Records live in a lazily created in-memory cache keyed by user ID
 * and in the encrypted database, which are refilled through network-and-database bound resources.
 * Status lookups load a record, fetch the other user's current signing key and pass both to
 * checkKeySignature. That check returns VERIFIED or MISMATCH, or throws a VerifyException that
 * callers map to NOT_VERIFIED. storeVerifiedFingerprint signs a new fingerprint, sends it to the
 * server and persists it only after a positive confirmation.
 */
package de.weldetia.zennolin.users.verification

import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.encryption.repository.EncryptService
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.cache.CacheAccess
import de.weldetia.zennolin.repository_room.cache.PerpetualCache
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.room.encrypted.VerifiedWithPublicKeys
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin.users.verification.UserVerificationStatus.MISMATCH
import de.weldetia.zennolin.users.verification.UserVerificationStatus.NOT_VERIFIED
import de.weldetia.zennolin.users.verification.UserVerificationStatus.VERIFIED
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType.SIGNING
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.public_key.APIVerifiedPublicKey
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.encrypt.VerifiedKeyData
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@Suppress("SuspendFunctionOnCoroutineScope")
object UserVerificationRepository : BaseRepository(),
    CacheAccess<VerifiedPublicKey> {

    /**
     * The cache is built on first access through the cache getter below.
     */
    private val cacheDelegate: Lazy<PerpetualCache<Long, VerifiedPublicKey>> =
        lazy { createCache() }

    private fun createCache(): PerpetualCache<Long, VerifiedPublicKey> = PerpetualCache()

    @JvmStatic
    @JvmOverloads
    fun getVerificationStatus(
        userID: Long,
        verifiedKey: VerifiedPublicKey? = null,
    ): UserVerificationStatus {
        // An explicitly passed key wins over the cached one. If neither exists, the result is
        // NOT_VERIFIED and the other user's key is never requested.
        val key = verifiedKey ?: findVerifiedKey(userID) ?: return NOT_VERIFIED
        return try {
            // A missing signing key is thrown as an exception so the catch below maps it to
            // NOT_VERIFIED, like every other failed check.
            val otherKey = EncryptRepository.getUserPublicKey(userID, SIGNING)
                ?: throw VerifyException.NoOtherSigningPublicKey()

            checkKeySignature(verifiedKey = key, otherSigningPubKeyParam = otherKey)
        } catch (e: VerifyException) {
            logWarningWithException("User $userID is not verified.", e)
            NOT_VERIFIED
        }
    }

    private fun observeVerifiedKey(userID: Long): Flow<VerifiedPublicKey?> =
        BaseRepository.createEncryptedDatabase().verifiedPublicKeyDao().observeKeyByUserId(userID)

    /**
     * Reads through getById from CacheAccess, not through the DAO used by observeVerifiedKey.
     */
    private fun findVerifiedKey(userID: Long): VerifiedPublicKey? = userID.getById()

    fun observeVerifiedKeys(): Flow<List<VerifiedPublicKey>> =
        BaseRepository.createEncryptedDatabase().verifiedPublicKeyDao().observeAll()

    /**
     * Returns only what the cache holds now, which may lag the database until getVerifiedKeys or
     * another writer fills it.
     */
    fun getAllVerifiedKeys(): Collection<VerifiedPublicKey> = cache.values()

    override val cache: PerpetualCache<Long, VerifiedPublicKey>
        get() = cacheDelegate.value

    /**
     * Checks run in a fixed order: own key, then fingerprint, user ID and signature, then the
     * other key's format. The first failure decides which exception is thrown.
     */
    @Throws(VerifyException::class)
    fun checkKeySignature(
        verifiedKey: VerifiedPublicKey,
        otherSigningPubKeyParam: IPublicKeyInfo
    ): UserVerificationStatus {
        val ownSigningPubKey = userInformation.signingPublicKey
            ?: throw VerifyException.NoOwnSigningPublicKey()

        // A blank fingerprint, an unset user ID and a blank signature each raise their own
        // exception type.
        val fingerprint = verifiedKey.keyFingerprint.takeIf { it.isNotBlank() }
            ?: throw VerifyException.NoFingerprint()
        val userID = verifiedKey.userID.takeIf { !it.isUnsetLong() }
            ?: throw VerifyException.NoUserID()
        val signature = verifiedKey.keySignature.takeIf { it.isNotBlank() }
            ?: throw VerifyException.NoSignature()

        // The other key must be a JWK signing key belonging to the same user. Anything else counts
        // as having no usable key.
        if (otherSigningPubKeyParam.keyFormat != KeyFormat.JWK || otherSigningPubKeyParam.type != SIGNING || otherSigningPubKeyParam.userID != userID)
            throw VerifyException.NoOtherSigningPublicKey()

        // If the user's current key no longer matches the stored one, the result is MISMATCH
        // without any signature check.
        val stored = verifiedKey.matchesPublicKeyJWK(otherSigningPubKeyParam.publicKey)
        if (!stored) {
            return MISMATCH
        }

        // In Kotlin, "$$userID" yields a literal dollar sign followed by the ID, so fingerprint
        // "abc" and user 42 give "abc$42". This must match the string signed in
        // storeVerifiedFingerprint.
        val toCheck = "$fingerprint$$userID"
        val verified =
            CryptoUtils.verifyStringSignature(toCheck, signature, ownSigningPubKey)

        // The signature is checked with the own public key, because the own private key produced
        // it.
        return if (verified) VERIFIED else MISMATCH
    }

    fun observeVerificationStatus(userID: Long): Flow<Resource<UserVerificationStatus>> =
        flow {
            // Emits NOT_VERIFIED as loading data so collectors have a value before the database
            // answers.
            emit(Resource.loadingWithData(NOT_VERIFIED))

            // Each database emission is evaluated again. A deleted record turns into a successful
            // NOT_VERIFIED.
            observeVerifiedKey(userID).collect { key ->
                if (key == null) {
                    emit(Resource.success(NOT_VERIFIED))
                    return@collect
                }

                val status = try {
                    val otherKey = EncryptRepository.getPublicKey(userID, SIGNING).awaitData()
                        ?: throw VerifyException.NoOtherSigningPublicKey()
                    val status = checkKeySignature(key, otherKey)
                    Resource.success(status)
                } catch (e: VerifyException) {
                    logWarningWithException("User $userID is not verified.", e)
                    // None of the VerifyException types pass a message, so e.message here is null.
                    Resource.errorWithDataAndMessage(NOT_VERIFIED, e.message)
                }
                emit(status)
            }
        }

    suspend fun getVerificationStatuses(userIDs: Set<Long>): Map<Long, UserVerificationStatus> {
        // Takes one database snapshot and keeps only records for the requested users.
        val dbKeys = observeVerifiedKeys().first() ?: return mapOf()
        val keys = dbKeys.filter { userIDs.contains(it.userID) }

        // If no signing keys come back, the whole result is an empty map.
        val otherKeys = EncryptRepository.getPublicKeys(userIDs, SIGNING).awaitData()
            ?: return mapOf()

        val statuses = mutableMapOf<Long, UserVerificationStatus>()
        keys.forEach { key ->
            val otherKey = otherKeys.firstOrNull { it.userID == key.userID } ?: return@forEach
            val status = try {
                checkKeySignature(key, otherKey)
            } catch (e: VerifyException) {
                logDebug("User ${key.userID} is not verified.", e)
                NOT_VERIFIED
            }
            statuses[key.userID] = status
        }

        return statuses
    }

    /**
     * Refreshes verified records from the server into the database and caches. It reports whether
     * signing keys could be loaded for the verified users, rather than returning the records.
     */
    fun getVerifiedKeys(callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND): Flow<Resource<Boolean>> =
        object :
            NetworkAndDBBoundResource_Room<List<VerifiedUser>, List<APIVerifiedPublicKey>>(callSource) {

            override suspend fun fetchFromApi() =
                if (FeatureUtils.isFeatureEnabled("RETROFIT"))
                    RetrofitClient.securityService.getVerifiedPublicKeys(ConnectionData())
                else
                    EncryptService.getVerifiedPublicKeys()

            // API records are converted with VerifiedPublicKey.from before being inserted.
            override suspend fun saveRequestResult(item: List<APIVerifiedPublicKey>) =
                BaseRepository.createEncryptedDatabase().userDao()
                    .insertPublicKeys(item.map { with(VerifiedPublicKey) { it.from() } })

            override suspend fun loadFromDB() =
                BaseRepository.createEncryptedDatabase().userDao().getAllVerifiedUsers()

            override fun saveCallResult(data: List<VerifiedUser>?) {
                if (data == null) return

                with(UserRepository) { data.map { it.user }.putAll() }

                // The key cache is cleared before refilling, so records gone from the database
                // also vanish from memory. The user cache is only added to.
                UserVerificationRepository.cache.clear()
                data.mapNotNull { it.verifiedPublicKey }.putAll()
            }

            // Cached records are rebuilt only for users present in the user cache. The others are
            // dropped from the cached result.
            override fun loadCachedData(): List<VerifiedUser> =
                UserVerificationRepository.cache.values().mapNotNull { verifiedKey ->
                    val user = UserRepository.cache[verifiedKey.userID]
                    val room = user?.let { with(User_Room) { it.fromUser() } } ?: return@mapNotNull null
                    VerifiedUser(room, verifiedKey)
                }
        }.asFlow().map { resource ->
            // true if signing public keys are available for the verified users
            if (resource.value.isNullOrEmpty()) {
                // A null or empty list maps to false but keeps the resource's state.
                resource.withData(false)
            } else {
                // The LinkedHashSet removes duplicate user IDs and keeps their order.
                val userIDs = resource.value.orEmpty().mapNotNullTo(LinkedHashSet()) {
                    it.verifiedPublicKey?.userID
                }
                val keysResource = EncryptRepository.getPublicKeys(userIDs, SIGNING).awaitResource()
                // True when at least one signing key came back, with the state taken from the key
                // request.
                keysResource.withData(!keysResource.value.isNullOrEmpty())
            }
        }

    fun observeVerifiedUser(
        userID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
    ): Flow<Resource<VerifiedUser>> {
        // Binds the bound resource to this single user and call source.
        val config = BoundResourceItemConfig.User(userID, callSource)

        return object : NetworkAndDBBoundResource_Room<VerifiedUser, IUserInfo>(config) {
            // An empty server response removes the user's stored keys and the user locally.
            override suspend fun onEmptyResponse(loadedData: VerifiedUser?) {
                createEncryptedDatabase().userDao().deletePublicKeysByUserId(userID)
                UserRepository.deleteUsers(userID)
            }

            override suspend fun onRequestError(cachedData: VerifiedUser?, error: Error) {
                super.onRequestError(cachedData, error)
                // Only these two error codes purge local data. Other errors leave it in place.
                if (error.shortMessage == "no_permission" || error.shortMessage == "user_not_found") {
                    createEncryptedDatabase().userDao().deletePublicKeysByUserId(userID)
                    UserRepository.deleteUsers(userID)
                }
            }

            override suspend fun saveRequestResult(item: IUserInfo) =
                UserRepository.saveUsersInternal(item)

            override fun saveCallResult(data: VerifiedUser?) {
                // No data removes the user from both caches.
                if (data == null) {
                    UserRepository.removeById(userID)
                    UserVerificationRepository.removeById(userID)
                    return
                }
                with(UserRepository) { data.user.put() }
                // When the result has no record, any record already cached for this user stays
                // untouched.
                data.verifiedPublicKey?.let {
                    it.put()
                }
            }

            override suspend fun fetchFromApi() = UserService.getUser(UserData(userID))
            override suspend fun loadFromDB() = createEncryptedDatabase().userDao().getUserWithKeysFlow(userID)
            override fun loadCachedData(): VerifiedUser? {
                val user = UserRepository.cache[userID] ?: return null
                val room = with(User_Room) { user.fromUser() }
                // The verified key may be null when the cache has no record for this user.
                return VerifiedUser(room, userID.getById())
            }
        }.asFlow()
    }

    fun observeVerifiedWithPublicKeys(userID: Long): Flow<VerifiedWithPublicKeys?> =
        BaseRepository.createEncryptedDatabase().verifiedPublicKeyDao().observeWithPublicKeysByUserId(userID)

    fun storeVerifiedFingerprint(
        userID: Long,
        publicKeyFingerprint: PublicKeyFingerprint
    ): Flow<Resource<Boolean>> = run {
        // The truncated Base64 form is what gets signed, sent and stored, so checkKeySignature
        // compares against this same form.
        val fingerprint = publicKeyFingerprint.truncatedBase64()
        val toSign = "$fingerprint$$userID"
        // Without an own private key the signature is null, and the branch below returns an error
        // flow instead of calling the server.
        val ownSigningKey = userInformation.getSigningPrivateKey()

        logDebug("STORE // fingerprint: $fingerprint")
        logDebug("STORE // toSign: $toSign")
        val signature = ownSigningKey?.let { CryptoUtils.signDataToHex(it, toSign.toByteArray()) }

        if (signature == null) {
            flowOf(Resource.error(false, "Could not sign fingerprint."))
        } else {
            logDebug("STORE // signature: $signature")
            ConfirmationNetworkBoundResource.confirmationNetBoundOf(
                onSuccessfullyResponse = { successData ->
                    val verified = successData.isSuccess && successData.value.isTrue()

                    if (verified) {
                        // Reached only when the response succeeded and its value is true. The
                        // record then goes into both the cache and the database.
                        val publicKey = VerifiedPublicKey(userID, fingerprint, signature)
                        publicKey.put()
                        BaseRepository.createEncryptedDatabase().userDao().insertPublicKeysArray(arrayOf(publicKey))
                    }
                },
                onCreateCall = {
                    val data = VerifiedKeyData(userID, fingerprint, signature)
                    val result =
                        if (FeatureUtils.isFeatureEnabled("RETROFIT"))
                            RetrofitClient.securityService.verifyKey(data)
                        else
                            EncryptService.verifyKey(data)
                    result
                }
            )
        }
    }

    /**
     * The class is sealed, so catching VerifyException covers every check failure raised by
     * checkKeySignature.
     */
    sealed class VerifyException : Exception() {
        class NoOtherSigningPublicKey : VerifyException()
        class NoOwnSigningPublicKey : VerifyException()
        class NoFingerprint : VerifyException()
        class NoUserID : VerifyException()
        class NoSignature : VerifyException()
        class Mismatch : VerifyException()
    }
}
