/*
 * Wraps the server's encryption endpoints and the locally stored public keys as flows of Resource
 * values. Most calls hand one service request to ConfirmationNetworkBoundResource, while
 * loadStatus and updatePrivateKey run their own retry loops with getRetryDelay between tries.
 * storeKeyPair and updatePrivateKey go on to import the returned key info locally through
 * UserKeyUtils. generateUserKeyPairs feeds the result of getPublicKeys into
 * SecurityManager.buildChatKey, giving every member an encrypted and signed copy of one chat key.
 * refresh and getUserPublicKey read the userPublicKeyDao table, and refresh also rewrites it.
 */
package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.extensions.getRetryDelay
import de.weldetia.zennolin.extensions.toArrayList
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.base.PublicKeyEncryptedKey
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.encrypt.olm.ClaimedOneTimeKey
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.params.encrypt.MxKeyQueryParams
import de.weldetia.zennolin_api.params.encrypt.MxQueryKeysData
import de.weldetia.zennolin_api.params.encrypt.SetAllChatKeysData
import de.weldetia.zennolin_api.params.encrypt.StoreKeyPairData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import java.security.PublicKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

object EncryptRepository : BaseRepository() {

    /**
     * Resolved lazily, so EncryptService is first touched on the first request made through this
     * repository.
     */
    private val service by lazy { EncryptService }

    /** The key pairs generated for the users a chat key is shared with. */
    data class GeneratedUserKeyPairs(val userKeyPairs: List<UserKeyPair>)

    /**
     * Defaults to the encryption key pair; other KeyPairType values fetch the matching key info
     * the same way.
     */
    fun fetchUserKeyInfo(type: KeyPairType = KeyPairType.ENCRYPTION): Flow<Resource<UserKeyInfo?>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onCreateCall = {
            service.getUserKeyInfo(type)
        })

    /**
     * Loads the hash of the account password, against which a key password is checked.
     */
    fun loadKey(): Flow<Resource<String>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onCreateCall = {
            service.getKeyString()
        })

    /**
     * Loads the encryption status, asking again up to [tryCount] times while the server answers
     * with an error.
     */
    fun loadStatus(tryCount: Int = 1): Flow<Resource<Boolean>> = flow {
        // A loading value goes out before any request, so collectors can show progress while the
        // retries run.
        emit(Resource.loadingWithData(null))
        var response: ApiResponse<Boolean>? = null
        var tries = 0
        // Stops at the first answer that is not an error. With tryCount 3, the first request has
        // no delay and the second and third wait getRetryDelay, giving at most three requests.
        // With tryCount 0 or less, no request is made at all.
        while (tries < tryCount && (response == null || response is ApiErrorResponse)) {
            if (tries > 0) {
                delay(getRetryDelay())
            }
            response = service.checkStatus()
            tries++
        }
        // A response that stays null (no request made) is reported as success with null data, not
        // as an error.
        emit(
            when (response) {
                is ApiSuccessResponse -> Resource.successWithDataAndSource(response.data, DataSource.API)
                is ApiErrorResponse -> Resource.errorWithDataAndSource(null, response.error, DataSource.API)
                else -> Resource.successWithDataAndSource(null, DataSource.API)
            }
        )
    }

    /**
     * Reuses the batch lookup with a one-element set and keeps the first entry. An empty or
     * missing list gives null data with the resource's status unchanged.
     */
    fun getPublicKey(userID: Long, type: KeyPairType = KeyPairType.ENCRYPTION): Flow<Resource<IPublicKeyInfo>> {
        return getPublicKeys(setOf(userID), type).map { resource ->
            val data = resource.data?.firstOrNull()
            resource.withData(data)
        }
    }

    fun getPublicKeys(
        userIDs: Set<Long>,
        type: KeyPairType = KeyPairType.ENCRYPTION
    ): Flow<Resource<List<IPublicKeyInfo>>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onCreateCall = {
            service.getPublicKeysForUsers(userIDs, type)
        })

    /**
     * A null userSecrets list is sent as null, not as an empty list.
     */
    fun upgradeEncryption(
        type: ChatType,
        chatID: Long,
        userSecrets: List<UserKeyPair>? = null
    ): Flow<Resource<Boolean>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(onCreateCall = {
        val data = EncryptionUpgradeData(
            type,
            chatID,
            userSecrets?.toArrayList()
        )
        service.upgradeEncryption(data)
    })

    /**
     * Observes whether the given chat is encrypted, reading the chat as it is loaded and stored.
     */
    fun getEncryptionStatus(chat: BaseChat_Room): Flow<Resource<Boolean>> =
        ChatRepository.getChatFlow(chat.id, chat.chatType)
            ?.map { resource -> resource.withData(resource.value?.isEncrypted()) }
            ?: flowOf(Resource.success(chat.isEncrypted()))

    /**
     * Sends the own signed copy of a chat's key (its personal access key) to the server.
     */
    fun setPersonalChatAccessKey(
        chatID: Long,
        chatType: ChatType,
        encryptedKey: String,
        signature: String
    ): Flow<Resource<Boolean>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(onCreateCall = {
        val isChannel = chatType == ChatType.CHANNEL
        service.setAllChatKeys(
            SetAllChatKeysData(
                channelKeys = if (isChannel) mapOf(chatID to encryptedKey) else emptyMap(),
                conversationKeys = if (isChannel) emptyMap() else mapOf(chatID to encryptedKey),
                channelSignatures = if (isChannel) mapOf(chatID to signature) else emptyMap(),
                conversationSignatures = if (isChannel) emptyMap() else mapOf(chatID to signature)
            )
        )
    })

    fun storeKeyPair(
        privateKey: String,
        publicKey: String,
        password: String
    ): Flow<Resource<Boolean>> {
        // After storing the pair, the server answers with the user's key info, which is then
        // imported locally with the password.
        val keyInfoFlow = ConfirmationNetworkBoundResource.confirmationNetBoundOf(onCreateCall = {
            service.storeKeyPair(StoreKeyPairData(privateKey, publicKey))
        })

        return keyInfoFlow.map { resource ->
            val keyInfo = resource.data
            val success = when {
                // Only a successful resource that carries key info is imported. Loading, error and
                // empty results skip the import and leave success null.
                resource.isSuccess && keyInfo != null -> UserKeyUtils.importKeyInfo(password, keyInfo)
                else -> null
            }

            // Both a failed import (false) and a skipped one (null) become false, and the resource
            // keeps its own status. A loading emission therefore goes out as loading with false.
            when (success) {
                true -> {
                    // These flags are reset only after local storage succeeded.
                    val information = userInformation
                    information.needToGenerateKeyPair = false
                    information.needToDecryptPrivateKey = false
                    information.needToConvertKeyPair = false

                    resource.withData(true)
                } else -> resource.withData(false)
            }
        }
    }

    /**
     * Fetches the user's key info from the server and imports it with the given password. The
     * import result is reported as a Boolean.
     */
    fun updatePrivateKey(password: String, tryCount: Int = 1): Flow<Resource<Boolean>> {
        val keyInfoFlow = flow {
            emit(Resource.loadingWithData(null))
            var response: ApiResponse<UserKeyInfo?>? = null
            var tries = 0
            // request again while there is no response or only an error response
            while (tries < tryCount && (response == null || response is ApiErrorResponse)) {
                if (tries > 0) {
                    delay(getRetryDelay())
                }
                response = service.getUserKeyInfo()
                tries++
            }
            val resource = when (response) {
                is ApiSuccessResponse -> Resource.successWithDataAndSource(response.data, DataSource.API)
                is ApiErrorResponse -> {
                    if (tries < tryCount) {
                        delay(getRetryDelay())
                    }
                    Resource.errorWithDataAndSource(null, response.error, DataSource.API)
                }
                else -> Resource.successWithDataAndSource(null, DataSource.API)
            }
            emit(resource)
        }
        // Any non-success value, including the initial loading one, is passed on with data false.
        return keyInfoFlow.map { resource ->
            if (resource.isSuccess) {
                val keyInfo = resource.data
                // A success that carries null key info still goes to importUserKey, and
                // handleResult decides the Boolean from that result.
                val result = UserKeyUtils.importUserKey(keyInfo, password)
                Resource.successWithDataAndSource(UserKeyUtils.handleResult(result), DataSource.API)
            } else {
                resource.withData(false)
            }
        }.flowOn(coroutineContext)
    }

    /**
     * Gives each member of userIDs a copy of the chat key, encrypted with that user's public key
     * and signed for the whole member set. The supplied key is used if one is given; otherwise a
     * new one is generated.
     */
    fun generateUserKeyPairs(
        userIDs: Set<Long>,
        chatUID: String,
        encryptionKey: AESEncryptionKey? = null,
        source: ChatType = ChatType.CHANNEL
    ): Flow<Resource<List<UserKeyPair>>> =
        getPublicKeys(userIDs)
            .transform { resource ->
                if (resource.isLoading) {
                    // Loading values are dropped, so collectors see only the final result or an
                    // error.
                    return@transform
                }

                val result: List<IPublicKeyInfo>? = resource.data
                // Missing key data is forwarded with its original status, and no key pairs are
                // built.
                if (result == null) {
                    emit(resource.withData(null))
                    return@transform
                }

                // A key that is present but still encrypted is decrypted with the own private key;
                // only a key that stays encrypted is not sent on.
                if (encryptionKey?.isReady == false) { // wrong state
                    val myPrivKey = privateKey
                    // try to decrypt it
                    myPrivKey?.run {
                        (encryptionKey as? PublicKeyEncryptedKey)?.decryptWithPrivateKey(this)
                    }
                }
                // Checked again after the decryption attempt. A null encryptionKey passes, and a
                // new key is generated below.
                if (encryptionKey?.isReady == false) {
                    emit(
                        Resource.errorWithDataAndMessage(emptyList(),
                            "ChatAccessKey is not decrypted and can not be decrypted using the private key"))
                    return@transform
                }

                // Without a chat access key, one 256-bit key is generated for the chat and each
                // user gets it, encrypted for that user.
                val keyToEncrypt =
                    encryptionKey?.getKey() ?: CryptoUtils.generateAesKey(256)?.encoded
                // A new 256-bit key is generated for each non-loading emission that reaches this
                // point, and every user in that emission receives the same key.
                val keyPairs = result.map { pubKeyInfo ->
                    val pubKey =
                        CryptoUtils.importKeyWithPassword(pubKeyInfo.publicKey, CryptoUtils.KeyType.PUBLIC_KEY,
                            pubKeyInfo.keyFormat) as? PublicKey
                    // A public key that cannot be imported still yields an entry with only the
                    // user ID. That user stays in the list without a key or signature.
                    if (pubKey == null) {
                        UserKeyPair(pubKeyInfo.userID)
                    } else {
                        // The whole userIDs set is passed as the member set, not just this user.
                        // The returned pair holds the encrypted key first and its signature
                        // second.
                        val encrypted =
                            SecurityManager.buildChatKey(keyToEncrypt, source, chatUID, userIDs, encryptionPublicKey = pubKey)
                        UserKeyPair(pubKeyInfo.userID, encrypted.first, encrypted.second)
                    }
                }
                // Reported as success even when some entries lack a key because their public key
                // failed to import.
                emit(Resource.success(keyPairs))
            }

    /**
     * Encrypts the plain chat key with the user's public key and signs it for the chat's members.
     */
    fun createUserKeyPair(
        chatType: ChatType,
        chatUUID: String,
        userID: Long,
        invitedUsers: Set<Long>,
        publicKey: PublicKey?,
        plainChatKey: ByteArray?
    ): UserKeyPair {
        // buildChatKey returns a pair of encrypted key and signature, unpacked here into the two
        // fields of the UserKeyPair.
        val (encryptedKey, signature) =
            SecurityManager.buildChatKey(plainChatKey, chatType, chatUUID, invitedUsers, encryptionPublicKey = publicKey)
        return UserKeyPair(userID, encryptedKey, signature)
    }

    /**
     * Claims one one-time key for each of the given devices of each user, to start an olm
     * session with it.
     */
    suspend fun claimKeys(devices: Map<D2DRepository.UserIdentifier, List<String>>): ApiResponse<List<ClaimedOneTimeKey>> =
        RetrofitClient.securityService.claimKeys(
            MxQueryKeysData(devices.map { (user, deviceIds) -> MxKeyQueryParams(user.mxUserIdentifier, deviceIds, user.scUserID) })
        )

    /**
     * Returns the user's private key in its encrypted form as delivered by the server. It is not
     * decrypted here.
     */
    fun fetchEncryptedPrivateKey(): Flow<Resource<String?>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onCreateCall = {
            service.getPrivateKey()
        })

    /**
     * Fetches again the public keys of the users whose keys are stored, each type in one batch,
     * and stores the answers; a failed request leaves the stored keys as they are.
     */
    @JvmStatic
    fun refresh() {
        // Runs in the background without waiting: callers return at once and are not told of the
        // result.
        launchIo {
            // first() takes one snapshot of the observed table instead of following later changes.
            val stored = getEncryptedDatabaseOrDefault().userPublicKeyDao().observeAll().first()
            // Grouping by type sends one request per key type. Two users with ENCRYPTION keys
            // share a single request.
            stored.groupBy({ it.type }, { it.userID }).forEach { (type, userIDs) ->
                val response = service.getPublicKeysForUsers(userIDs.toSet(), type)
                // Error responses are skipped without logging, so the keys of that type stay as
                // stored.
                if (response is ApiSuccessResponse) {
                    // Infos that fromInfo cannot turn into an entity (null) are left out of the
                    // upsert.
                    val keys = response.data.mapNotNull { with(UserPublicKey) { it.fromInfo() } }
                    getEncryptedDatabaseOrDefault().userPublicKeyDao().upsertAll(keys)
                }
            }
        }
    }

    /**
     * The user's public key of the given type as stored in the database, null if none is stored.
     */
    fun getUserPublicKey(userID: Long, type: KeyPairType): IPublicKeyInfo? = runBlocking {
        // Blocks the calling thread until the query yields its first value, then returns that
        // value.
        getEncryptedDatabaseOrDefault().userPublicKeyDao().observeByUserIdAndType(userID, type).first()
    }
}
