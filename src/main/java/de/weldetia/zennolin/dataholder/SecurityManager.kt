package de.weldetia.zennolin.dataholder

import android.util.Base64
import androidx.annotation.AnyThread
import com.nimbusds.jose.jwk.RSAKey
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.daysToMillis
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.toSeconds
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.encrypt.MissingKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.params.encrypt.GetMissingKeysData
import de.weldetia.zennolin_api.params.encrypt.SetMissingKeyData
import de.weldetia.zennolin_api.params.messages.ListChatMembersNotHavingKeysData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logVerbose
import de.jalvirio.zennolin.stashlog.logWarning
import java.nio.charset.StandardCharsets
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.util.Date

object SecurityManager {

    /**
     * 30 days in seconds, which is 2,592,000.
     */
    private val defaultTtl = daysToMillis(30L).toSeconds()

    enum class Type {
        OTHER_ERROR,
        MISSING_PUBLIC_KEY,
        NO_MISSING_KEYS,
        ENCRYPT_MISSING_KEY,
        SOCKET_ERROR,
        SUCCESS
    }

    /**
     * Counts the chat members that do not have keys.
     *
     * @param chat     the target chat
     * @param onResult invoked with the number of chat members without keys
     */
    @JvmStatic
    fun countMembersWithoutKeys(
        chat: BaseChat,
        onResult: (Int) -> Unit = {}
    ) {
        ConnectionUtils.getConnection().messageConn.listChatMembersNotHavingKeys(
            ListChatMembersNotHavingKeysData(chat.chatType, chat.getIDPrimitive()),
            { membersWithoutKeys -> onResult.invoke(membersWithoutKeys.size) },
            { error -> error.logApiError() }
        )
    }

    /**
     * Send all missing keys to the users.
     * This will sign them.
     */
    private fun sendMissingKeysToUsers(
        users: Set<Long>, chatIDsToUUIDs: Map<Long, String>,
        onResult: (Type) -> Unit = {}
    ) {
        // This is reported as MISSING_PUBLIC_KEY, although the cause is an empty user set.
        if (users.isEmpty()) {
            logWarning("sendMissingKeys - no users selected")
            onResult(Type.MISSING_PUBLIC_KEY)
            return
        }
        val chatIds = chatIDsToUUIDs.keys

        users.forEach { userId ->
            ConnectionUtils.getConnection().encryptConn.getMissingKeys(
                GetMissingKeysData().setUserId(userId),
                { missingKeys ->
                    missingKeys.forEach { mKey ->
                        val idx = chatIds.indexOf(mKey.id)
                        // An empty UUID is used when the map has no entry, which happens when the
                        // map is empty (the single-user path).
                        val uuid = chatIDsToUUIDs[mKey.id] ?: ""
                        // With an empty chat map, every missing key is uploaded. With a non-empty
                        // map, keys whose keyId is not in it are skipped, judged by the unset
                        // index value from indexOf.
                        if (chatIds.isNotEmpty() && idx.isUnsetInt()) return@forEach

                        val pubKey = CryptoUtils.importKeyWithPassword(
                            mKey.userPublicKey,
                            CryptoUtils.KeyType.PUBLIC_KEY,
                            mKey.pubKeyFormat
                        ) as? PublicKey ?: run {
                            logError("public Key == null")
                            return@forEach
                        }
                        // The key is unlocked with the local private key before the upload, so
                        // keyValue can be read in uploadMissingKey.
                        mKey.unlock(privateKey)
                        // Each missing key is uploaded in its own coroutine. onResult can
                        // therefore be called once per key and per user, in any order, and not
                        // just once.
                        launchIo {
                            uploadMissingKey(
                                missingKey = mKey,
                                userID = userId,
                                publicKey = pubKey,
                                chatType = mKey.type,
                                uuid = uuid,
                                onResult = onResult
                            )
                        }
                    }
                },
                { error ->
                    error.logApiError()
                    // A failed fetch is reported as NO_MISSING_KEYS, not as an error, and this can
                    // happen once for each user.
                    onResult(Type.NO_MISSING_KEYS)
                }
            )
        }
    }

    /**
     * Send all missing keys to the one user.
     * This will sign them.
     */
    @JvmStatic
    fun sendMissingKeysToUser(
        userID: Long,
        onResult: (Type) -> Unit = {}
    ) {
        dispatchMissingKeys(
            setOf(userID),
            emptyMap(),
            onResult
        )
    }

    /**
     * Send all missing keys to the all chat members.
     * This will sign them.
     */
    @JvmStatic
    fun sendMissingKeysForChat(chat: BaseChat, onResult: (Type) -> Unit = {}) {
        ConnectionUtils.getConnection().messageConn.listChatMembersNotHavingKeys(
            ListChatMembersNotHavingKeysData(chat.chatType, chat.getIDPrimitive()),
            { users ->
                if (users.isEmpty()) {
                    logWarning("sendMissingKeys - no users with missing keys found")
                    onResult(Type.NO_MISSING_KEYS)
                    return@listChatMembersNotHavingKeys
                }
                // The chat UUID is part of the signed payload, so without it no valid key can be
                // built.
                val uuid = chat.uniqueIdentifier ?: run {
                    onResult(Type.OTHER_ERROR)
                    return@listChatMembersNotHavingKeys
                }
                dispatchMissingKeys(
                    HashSet(users.map(User::getIDPrimitive)),
                    mapOf(chat.getIDPrimitive() to uuid),
                    onResult
                )
            },
            { error ->
                error.logApiError()
                onResult(Type.OTHER_ERROR)
            }
        )
    }

    @AnyThread
    private fun dispatchMissingKeys(
        users: Set<Long>?,
        chatIDsToUUIDs: Map<Long, String>,
        onResult: (Type) -> Unit = {}
    ) {
        // A null or empty set returns without ever calling onResult.
        if (users.isNullOrEmpty()) return
        // The per-user fetches are started from the background executor, so callers may call this
        // from any thread.
        AppExecutors.getInstance().backgroundExecutor().execute { sendMissingKeysToUsers(users, chatIDsToUUIDs, onResult) }
    }

    private fun uploadMissingKey(
        missingKey: MissingKey,
        userID: Long,
        publicKey: PublicKey,
        chatType: ChatType,
        uuid: String,
        onResult: (Type) -> Unit = {}
    ) {
        val keyV = missingKey.getKeyValue()
        // A key without a value gives NO_MISSING_KEYS rather than an error.
        if (keyV.isNullOrEmpty()) {
            onResult(Type.NO_MISSING_KEYS)
            return
        }
        // The expiry is sent both inside the signed payload and in the UserKeyPair, so the two
        // values must be the same.
        val expiration = timestampAfter()

        // If hex decoding fails, the result falls back to empty strings, which the check below
        // reports as ENCRYPT_MISSING_KEY.
        val (b64Key, signature) = CryptoUtils
            .decodeHex(keyV)
            ?.encryptAndSign(
                chatType = chatType,
                chatUUID = uuid,
                expiryTimestamp = expiration,
                encryptionPublicKey = publicKey
            ) ?: ("" to "")

        if (b64Key.isEmpty() || signature.isEmpty()) {
            logError("base64Key and/or signature is empty")
            onResult(Type.ENCRYPT_MISSING_KEY)
            return
        }

        ConnectionUtils.getConnection().encryptConn.setMissingKey(
            SetMissingKeyData(
                missingKey.type,
                missingKey.id,
                UserKeyPair(userID, b64Key, signature, expiration)
            ),
            { result ->
                val type = if (result) {
                    logVerbose("Key set")
                    Type.SUCCESS
                } else {
                    logVerbose("Could not set key")
                    Type.SOCKET_ERROR
                }
                onResult(type)
            },
            { error ->
                error?.logApiError()
                onResult(Type.OTHER_ERROR)
            })
    }

    /**
     * Sign a payload.
     *
     * @param payload    the bytes to sign
     * @param privateKey the key to sign with
     * @return the signature in hex
     */
    @JvmStatic
    fun signPayload(
        payload: ByteArray,
        privateKey: PrivateKey? = userInformation.getSigningPrivateKey()
    ): String {
        // A missing private key or a failed signing gives "" instead of null. Callers treat an
        // empty string as failure.
        return privateKey?.let {
            CryptoUtils.signDataToHex(it, payload) ?: ""
        } ?: ""
    }

    private fun toAsciiString(encoded: ByteArray) = String(encoded, StandardCharsets.US_ASCII)

    /**
     * Encrypt the bytes with the users public encryption key using RSA.
     *
     * @param publicKey the public key to encrypt with
     * @return encrypted bytes
     */
    @JvmStatic
    @JvmOverloads
    fun ByteArray.encryptBytes(
        publicKey: PublicKey? = userInformation.encryptionPublicKey
    ): ByteArray? = publicKey?.let {
        // An empty array gives null instead of being RSA-encrypted, and so does a null key.
        if (isEmpty()) null
        else CryptoUtils.encryptBytesRsa(this, publicKey)
    }

    /**
     * Encrypt and sign this chat key for the given users and signs it.
     *
     * @param chatType            channel or conversation
     * @param chatUUID            the uuid of the chat
     * @param invitedUsers        the users the key is encrypted and signed for
     * @param expiryTimestamp     instant when the key will be invalidated
     * @param encryptionPublicKey key to encrypt the chat key with
     * @param signingPrivateKey   key to sign the chat key with
     * @return a pair of the encrypted key and the signature
     */
    @JvmStatic
    @JvmOverloads
    fun ByteArray.encryptAndSign(
        chatType: ChatType,
        chatUUID: String,
        invitedUsers: Set<Long> = setOf(currentUserId),
        expiryTimestamp: Long = unsetLong(),
        encryptionPublicKey: PublicKey? = userInformation.encryptionPublicKey,
        signingPrivateKey: PrivateKey? = userInformation.getSigningPrivateKey(),
    ): Pair<String, String> {
        // If there is no public key or no data, both parts come back empty, and callers check for
        // empty strings.
        val encryptedBytes = encryptBytes(encryptionPublicKey) ?: return "" to ""

        val base64String = encodeBase64(encryptedBytes)

        // Base64.DEFAULT inserts line breaks into long output, so this uploaded key text can
        // differ from base64String, which uses NO_WRAP. Only the unwrapped form goes into the
        // signature payload.
        val base64Key = toAsciiString(Base64.encode(encryptedBytes, Base64.DEFAULT))

        // The signature comes from signPayload, which signs with the private key via
        // signDataToHex. It is the hex signature over the payload built from the NO_WRAP key text,
        // the chat UUID, the expiry and, for conversations, the sorted member ids.
        val signature = signPayload(
            buildSignaturePayload(
                keyFingerprint = base64String,
                chatType = chatType,
                chatUUID = chatUUID,
                invitedUsers = invitedUsers,
                expiryTimestamp = expiryTimestamp
            ),
            signingPrivateKey
        )
        return base64Key to signature
    }

    /**
     * Encrypt and sign a chat key with the given parameters.
     *
     * @param decryptedKey        the chat key to encrypt and sign
     * @param chatType            channel or conversation
     * @param chatUUID            the uuid of the chat
     * @param invitedUsers        the users the key is encrypted and signed for
     * @param expiryTimestamp     seconds when the key will be invalidated
     * @param encryptionPublicKey the key to encrypt with
     * @param signingPrivateKey   the key to sign with
     * @return a pair of the encrypted key and the signature, empty strings if there is no key
     */
    @JvmStatic
    @JvmOverloads
    fun buildChatKey(
        decryptedKey: ByteArray?,
        chatType: ChatType,
        chatUUID: String,
        invitedUsers: Set<Long> = setOf(currentUserId),
        expiryTimestamp: Long = unsetLong(),
        encryptionPublicKey: PublicKey? = userInformation.encryptionPublicKey,
        signingPrivateKey: PrivateKey? = userInformation.getSigningPrivateKey()
    ): Pair<String, String> {
        // A null decryptedKey gives a pair of empty strings.
        return decryptedKey?.encryptAndSign(
            chatType = chatType,
            chatUUID = chatUUID,
            invitedUsers = invitedUsers,
            expiryTimestamp = expiryTimestamp,
            encryptionPublicKey = encryptionPublicKey,
            signingPrivateKey = signingPrivateKey
        ) ?: ("" to "")
    }

    /**
     * Get a timestamp with the given TTL.
     *
     * @param ttlInSeconds amount of time the timestamp added to the current time [System.currentTimeMillis].
     * @return seconds when the interval of [ttlInSeconds] is over starting now.
     */
    fun timestampAfter(ttlInSeconds: Long = defaultTtl): Long {
        // The result is in epoch seconds. For example, now = 1,000,000,000 ms gives 1,000,000 s,
        // plus the default 2,592,000 makes 3,592,000.
        return System.currentTimeMillis().toSeconds() + ttlInSeconds
    }

    /**
     * Build the string to sign when sending a chat key.
     *
     * @param keyFingerprint  base64 encoded string of the encrypted key
     * @param chatType        channel or conversation
     * @param chatUUID        the uuid of the chat
     * @param invitedUsers    the users the key is encrypted and signed for
     * @param expiryTimestamp seconds when the key will be invalidated
     * @return the string to sign
     */
    fun buildSignaturePayload(
        keyFingerprint: String,
        chatType: ChatType,
        chatUUID: String,
        invitedUsers: Set<Long>,
        expiryTimestamp: Long = unsetLong()
    ): ByteArray {
        // The payload is fingerprint$uuid[$expiry][$sortedUserIds]. For example, with key "QUJD",
        // uuid "u1", expiry 1700 and conversation users {7, 3}, the payload is "QUJD$u1$1700$3$7".
        // Any change to the order or the separator changes every signature.
        val toSign = StringBuilder(keyFingerprint)
        toSign.append('$').append(chatUUID)

        // An unset expiry leaves out its segment completely, not just the value, so keys built
        // with the default expiry sign a shorter string.
        if (!expiryTimestamp.isUnsetLong()) {
            toSign.append('$').append(expiryTimestamp)
        }

        // Member ids are signed only for conversations, so for other chat types invitedUsers does
        // not affect the signature.
        if (chatType == ChatType.CONVERSATION) {
            toSign
                .append('$')
                .append(invitedUsers.sorted().joinToString("$"))
        }
        logDebug("Sign this content: $toSign")
        return toSign.toString().toByteArray()
    }

    /**
     * Encode an encrypted chat key in a base64 string.
     *
     * @param encryptedChatKey encrypted chat key
     * @return base64 encoded String representation of the encrypted chat key in binary format.
     */
    fun encodeBase64(encryptedChatKey: ByteArray): String {
        return toAsciiString(Base64.encode(encryptedChatKey, Base64.NO_WRAP))
    }

    /**
     * Transform PEM encoded String to JWK encoded String.
     *
     * @param pem the PEM to transform
     * @return the JWK as a String
     */
    fun publicKeyPemToJwk(pem: String): String? {
        // The result is null when the PEM cannot be imported or is not an RSA public key.
        return (CryptoUtils.importKeyWithPassword(pem, CryptoUtils.KeyType.PUBLIC_KEY, KeyFormat.PEM)
                as? RSAPublicKey)?.rsaPublicKeyToJwk()
    }

    /**
     * Check if the given Date is in the past.
     *
     * @param signatureExpiry the examinated date
     * @return true if the parameter is in the past.
     */
    fun isSignatureExpired(signatureExpiry: Date): Boolean {
        // This is strict, so an expiry equal to the current instant does not count as expired.
        return Date().after(signatureExpiry)
    }

    /**
     * Parses a [RSAPublicKey] from a JWK string.
     *
     * @param pubKeyJWK RSA Public Key encoded in a JWK string
     * @return the decoded [RSAPublicKey]
     */
    fun parseRsaPublicKeyJwk(pubKeyJWK: String): RSAPublicKey {
        // RSAKey.parse throws on malformed JSON or on a key that is not RSA, and this method does
        // not catch it.
        return RSAKey.parse(pubKeyJWK).toRSAPublicKey()
    }

    fun RSAPublicKey.rsaPublicKeyToJwk() = RSAKey
        .Builder(this).build().toString()
}
