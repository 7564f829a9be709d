package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin.coroutines.awaitResource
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
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.base.PublicKeyEncryptedKey
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.params.encrypt.StoreKeyPairData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import java.security.PublicKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

object EncryptRepository : BaseRepository() {

    /**
     * Lazy, so the service is first touched on the first request.
     */
    private val service by lazy { EncryptService }

    /** The key pairs generated for the users a chat key is shared with. */
    data class GeneratedUserKeyPairs(val userKeyPairs: List<UserKeyPair>)

    fun fetchUserKeyInfo(type: KeyPairType = KeyPairType.ENCRYPTION): Flow<Resource<UserKeyInfo>> = ConfirmationNetworkBoundResource.fromApiCall(
        apiCall = {
            service.getUserKeyInfo(type)
        })

    fun getPublicKey(userID: Long, type: KeyPairType = KeyPairType.ENCRYPTION): Flow<Resource<IPublicKeyInfo>> {
        // A single ID goes through the batch request; the first entry, or null when the list is
        // empty, becomes the data.
        return getPublicKeys(setOf(userID), type).map { resource ->
            val data = resource.getData()?.firstOrNull()
            resource.withData(data)
        }
    }

    fun getPublicKeys(
        userIDs: Set<Long>,
        type: KeyPairType = KeyPairType.ENCRYPTION
    ): Flow<Resource<List<IPublicKeyInfo>>> = ConfirmationNetworkBoundResource.fromApiCall(
        apiCall = {
            service.getPublicKeys(userIDs, type)
        })

    fun upgradeEncryption(
        type: ChatType,
        chatID: Long,
        userSecrets: List<UserKeyPair>? = null
    ): Flow<Resource<Boolean>> = ConfirmationNetworkBoundResource.fromApiCall(apiCall = {
        val data = EncryptionUpgradeData(
            type,
            chatID,
            userSecrets?.toArrayList()
        )
        service.upgradeEncryption(data)
    })

    fun storeKeyPair(
        privateKey: String,
        publicKey: String,
        password: String
    ): Flow<Resource<Boolean>> {
        val keyInfoFlow = ConfirmationNetworkBoundResource.fromApiCall(apiCall = {
            service.storeKeyPair(StoreKeyPairData(privateKey, publicKey))
        })

        return keyInfoFlow.map { resource ->
            val keyInfo = resource.getData()
            val success = when {
                // Keys are stored locally only when the API call succeeded and returned key info;
                // any other state maps to false.
                resource.isSuccess() && keyInfo != null -> UserKeyUtils.storeUserKeys(password, keyInfo)
                else -> null
            }

            when (success) {
                true -> {
                    // These flags are reset only after local storage succeeded; account info is
                    // then reloaded in the background without delaying the emitted result.
                    val sm = userInformation
                    sm.m0(false)
                    sm.l0(false)
                    sm.k0(false)
                    launchIo {
                        AuthRepository.loadAccountInfo(true).awaitResource()
                    }

                    resource.withData(true)
                } else -> resource.withData(false)
            }
        }
    }

    fun updatePrivateKey(tryCount: Int = 1): Flow<Resource<Boolean>> {
        val keyInfoFlow = flow {
            emit(Resource.loadingWithData(null))
            var response: ApiResponse<UserKeyInfo>? = null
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
                is ApiSuccessResponse -> Resource.successWithDataAndSource(response.getBody(), DataSource.API)
                is ApiErrorResponse -> {
                    // After the loop ends with an error, tries equals tryCount, so this extra
                    // delay is skipped whenever every try was used.
                    if (tries < tryCount) {
                        delay(getRetryDelay())
                    }
                    Resource.errorWithDataAndSource(null, response.getError(), DataSource.API)
                }
                else -> Resource.successWithDataAndSource(null, DataSource.API)
            }
            emit(resource)
        }
        return keyInfoFlow.map { resource ->
            if (resource.isSuccess) {
                val keyInfo = resource.getData()
                // The stored encryption password is consumed here and cleared on the next line
                // whatever handleUserKeys returned, so a later call works without it.
                val result = UserKeyUtils.handleUserKeys(keyInfo, userInformation.getEncryptionPassword())
                userInformation.setEncryptionPassword("")
                Resource.successWithDataAndSource(UserKeyUtils.isSuccessful(result), DataSource.API)
            } else {
                resource.withData(false)
            }
        }.flowOn(getDispatcher())
    }

    fun generateUserKeyPairs(
        userIDs: Set<Long>,
        chatUUID: String,
        chatAccessKey: AESEncryptionKey? = null
    ): Flow<Resource<List<UserKeyPair>>> =
        getPublicKeys(userIDs)
            .transform { resource ->
                if (resource.isLoading) {
                    return@transform
                }

                val result: List<IPublicKeyInfo>? = resource.getData()
                if (result == null) {
                    emit(resource.withData(null))
                    return@transform
                }

                // A key that is present but still encrypted is not sent on; decryption is
                // attempted with the own private key, yet this emission is an error either way.
                if (chatAccessKey?.isDecrypted() == false) { // wrong state
                    val myPrivKey = privateKey
                    // try to decrypt it
                    myPrivKey?.run {
                        (chatAccessKey as? PublicKeyEncryptedKey)?.decryptWithPrivateKey(this)
                    }
                    emit(
                        Resource.errorWithDataAndMessage(emptyList(),
                            "ChatAccessKey is not decrypted and can not be decrypted using the private key"))
                    return@transform
                }

                val keyPairs = result.map { pubKeyInfo ->
                    val pubKey =
                        CryptoUtils.stringToKey(pubKeyInfo.getPublicKey(), CryptoUtils.KeyType.PUBLIC_KEY,
                            pubKeyInfo.getKeyFormat()) as? PublicKey
                    // A public key that cannot be parsed still yields an entry for that user, only
                    // without encrypted key data.
                    if (pubKey == null) {
                        UserKeyPair(pubKeyInfo.getUserID())
                    } else {
                        // Without a chat access key, every user gets a separately generated
                        // 256-bit key, so recipients of one call do not share a key.
                        val keyToEncrypt =
                            chatAccessKey?.getEncryptedKey() ?: CryptoUtils.generateKey(256)?.encoded

                        val encrypted =
                            SecurityManager.encryptWithPublicKey(pubKey, keyBytes = keyToEncrypt, chatUUID = chatUUID)
                        UserKeyPair(pubKeyInfo.getUserID(), encrypted.first, encrypted.second)
                    }
                }
                emit(Resource.success(keyPairs))
            }

    fun fetchEncryptedPrivateKey(): Flow<Resource<String?>> = ConfirmationNetworkBoundResource.fromApiCall(
        apiCall = {
            service.getPrivateKey()
        })
}
