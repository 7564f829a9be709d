package de.weldetia.zennolin.other

import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.base.PublicKeyEncryptedKey
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.jalvirio.zennolin.stashlog.logDebug
import java.security.PublicKey

/**
 * With an Instance of the [UserKeyPairGenerator], it is possible to get a List of [UserKeyPair]
 * using the [loadPublicKeysByUser] or [fetchAndBuildKeyPairs] method.
 *
 * @param chatType type of the chat. Important to choose matching keys
 * @param chatUUID chat id. Important to choose matching keys
 * @param userIDs a list of user id's for which keys should be retrieved
 *
 * @property listener A listener which notifies the user about the result of the action. Don't forget
 *                    to [remove it][clearListener] when finished
 */
class UserKeyPairGenerator(
    private val chatType: ChatType,
    private val chatUUID: String,
    private val userIDs: Set<Long>,
    private var listener: IUserKeyGetListener?
) {

    /**
     * Creates a [UserKeyPair] for every user from the given [IPublicKeyInfo] objects
     *
     * @param publicKeys a collection of keys for each user in the group
     */
    private fun processPublicKeys(publicKeys: Map<Long, List<IPublicKeyInfo>>) {
        // Check that key data is available for all users.
        if (userIDs.size != publicKeys.size && listener is IUserKeyGeneratorListener) {
            // Execute keyMissingCallback
            (listener as? IUserKeyGeneratorListener)?.onKeysMissing(userIDs)
            return
        }

        // create chat password
        val plainChatKey = CryptoUtils.generateAesKey(256)?.encoded

        val users = userIDs.toHashSet()
        users.add(currentUserId)

        val verifiedKeys = mutableListOf<UserKeyPair>() // Keys that have a Signature and are ok
        val unverifiedKeys = mutableListOf<UserKeyPair>() // Keys that have are signed, but not ok
        val missingSignings = mutableListOf<UserKeyPair>() // Keys that have no signature

        publicKeys.forEach { (userId, keysList) ->
            var pair: IPublicKeyInfo? = null
            var encryptionKey: PublicKey? = null
            var signingKey: PublicKey? = null
            keysList.forEach { publicKey ->

                val publicKeyObject = CryptoUtils.importKeyWithPassword(
                    key = publicKey.publicKey,
                    type = CryptoUtils.KeyType.PUBLIC_KEY,
                    keyFormat = publicKey.keyFormat
                ) as? PublicKey

                if (publicKey.type == KeyPairType.ENCRYPTION) {
                    encryptionKey = publicKeyObject
                } else if (publicKey.type == KeyPairType.SIGNING) {
                    pair = publicKey
                    signingKey = publicKeyObject
                }
            }

            if ((encryptionKey == null) && listener is IUserKeyGeneratorListener) {
                // Execute keyMissingCallback
                (listener as? IUserKeyGeneratorListener)?.onKeysMissing(userIDs)
                return
            }

            val signature = pair?.serverSignature
            var signatureOk = false
            if (signature != null && signingKey != null) {
                val plainPublicKey = CryptoUtils.buildPublicKeyUserPayload(signingKey!!, userId)
                if (plainPublicKey != null) {
                    signatureOk = CryptoUtils.verifyHexSignature(
                        plainPublicKey,
                        signature,
                        APIConfig.publicKey
                    )
                    if (signatureOk) {
                        val verifyHexSig =
                            CryptoUtils.verifyHexSignature(
                                plainPublicKey,
                                pair?.signature ?: "",
                                signingKey!!
                            )
                        signatureOk = verifyHexSig
                    }
                }
            }
            logDebug(
                "Is the public singing key from '$userId' " +
                        "verified by server? $signatureOk"
            )

            val keyPair = EncryptRepository.createUserKeyPair(
                chatType,
                chatUUID,
                userId,
                users,
                encryptionKey,
                plainChatKey
            )
            if (signingKey == null) {
                missingSignings.add(keyPair)
            } else if (!signatureOk) {
                unverifiedKeys.add(keyPair)
            } else {
                verifiedKeys.add(keyPair)
            }
        }

        val key = EncryptRepository.createUserKeyPair(
            chatType,
            chatUUID,
            currentUserId,
            users,
            userInformation.encryptionPublicKey,
            plainChatKey
        )
        verifiedKeys.add(key)

        if (unverifiedKeys.isEmpty() && missingSignings.isEmpty()) {
            listener?.onKeyPairsReady(verifiedKeys)
        } else {
            listener?.onKeyPairsCategorized(missingSignings, unverifiedKeys, verifiedKeys)
        }
    }

    /**
     * @param encryptedKey contains an encrypted version of the decrypted private key
     * @param publicKeys a list of public keys containing also every key hash value
     *             and associated user id. The list of keys must contain
     *             every user given by [userIDs]
     */
    private fun buildKeyPairsFromKey(
        encryptedKey: AESEncryptionKey,
        publicKeys: List<IPublicKeyInfo>
    ) {
        if (!encryptedKey.isReady) {
            val privateKey = privateKey
            if (privateKey != null && encryptedKey is PublicKeyEncryptedKey) {
                encryptedKey.decryptWithPrivateKey(privateKey!!)
            }
        }
        require(encryptedKey.isReady) { "AESEncryption key is not Decrypted and can not be decrypted using the private key" }

        if (listener != null) {
            // Calculate Key Pairs
            val keyPairs = mutableListOf<UserKeyPair>()
            for (i in 0 until minOf(userIDs.size, publicKeys.size)) {
                val key = publicKeys[i]
                val publicKey = CryptoUtils.importKeyWithPassword(
                    key = key.publicKey,
                    type = CryptoUtils.KeyType.PUBLIC_KEY,
                    keyFormat = key.keyFormat
                )
                if (publicKey is PublicKey) {
                    keyPairs.add(
                        EncryptRepository.createUserKeyPair(
                            chatType,
                            chatUUID,
                            key.userID,
                            invitedUsers = userIDs,
                            publicKey = publicKey,
                            plainChatKey = encryptedKey.getKey()
                        )
                    )
                } else {
                    keyPairs.add(
                        UserKeyPair(key.userID)
                    ) // Unverfied Key Pair to tell user it was missing
                }
            }

            listener?.onKeyPairsReady(keyPairs)
        }
    }

    /**
     * Creates the [UserKeyPair] list and sends it as param for [listener]. In case of a failure,
     * the method [reportError] will be called with the resource error.
     */
    suspend fun fetchAndBuildKeyPairs(encryptedKey: AESEncryptionKey) {
        val resource = EncryptRepository.getPublicKeys(userIDs).awaitResource()
        val keyList = resource.data
        if (resource.isError || keyList == null) {
            reportError(resource.apiError)
        } else {
            buildKeyPairsFromKey(
                encryptedKey,
                keyList
            )
        }
    }

    /**
     * Retrieves all public keys for all user ids. If a key is missing, the listener will call the
     * method [IUserKeyGeneratorListener.onKeysMissing].
     */
    suspend fun loadPublicKeysByUser() {
        val resource = EncryptRepository.getPublicKeys(userIDs, KeyPairType.ALL).awaitResource()
        val keys = resource.data
        if (resource.isError) {
            reportError(resource.apiError)
        } else {
            if (keys.isNullOrEmpty()) {
                (listener as? IUserKeyGeneratorListener)?.onKeysMissing(userIDs)
                return
            }

            val keyMap = mutableMapOf<Long, MutableList<IPublicKeyInfo>>()
            keys.forEach {
                val list = keyMap.getOrPut(it.userID) { mutableListOf() }
                list.add(it)
            }
            processPublicKeys(keyMap)
        }
    }

    /**
     * Clears the used listener
     */
    fun clearListener() {
        listener = null
    }

    fun launchKeyGeneration(encryptedKey: AESEncryptionKey) {
        launchIo {
            fetchAndBuildKeyPairs(encryptedKey)
        }
    }

    private fun reportError(error: Error?) {
        listener?.onError(error)
    }

    interface IUserKeyGetListener {
        /**
         * Called when all [UserKeyPair] for [userIDs] were processed successfully.
         *
         * @param userKeyPairs a list of user key pairs. Each pair should be unique
         */
        fun onKeyPairsReady(userKeyPairs: List<UserKeyPair>)

        /**
         * Called when all [UserKeyPair] for [userIDs] were processed successfully.
         * The key pairs were categorized into missing signing key pairs, unverified key pairs and verified key pairs.
         *
         * By default this will call onKeyPairsReady with the concatenated list of the parameters, but may
         * be overridden for further processing.
         *
         * @param missingSigningKeys key pairs of users without a signing key
         * @param unverifiedKeyParis key pairs whose signing key could not be verified
         * @param verifiedKeyPairs key pairs whose signing key was verified
         */
        fun onKeyPairsCategorized(
            missingSigningKeys: List<UserKeyPair>,
            unverifiedKeyParis: List<UserKeyPair>,
            verifiedKeyPairs: List<UserKeyPair>
        ) {
            onKeyPairsReady(missingSigningKeys + unverifiedKeyParis + verifiedKeyPairs)
        }

        /**
         * Called when loading the public keys failed.
         */
        fun onError(error: Error?)
    }

    /**
     * An extension of [IUserKeyGetListener] which has a [onKeysMissing] method in case if one or more keys are missing
     */
    interface IUserKeyGeneratorListener : IUserKeyGetListener {
        /**
         * Called when keys of one or more of the [userIDs] are missing.
         *
         * @param userIDs the requested user ids
         */
        fun onKeysMissing(userIDs: Set<Long>)
    }
}
