package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.connection.EncryptConn
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.user.public_key.APIVerifiedPublicKey
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.params.encrypt.SetAllChatKeysData
import de.weldetia.zennolin_api.params.encrypt.StoreKeyPairData
import de.weldetia.zennolin_api.params.encrypt.VerifiedKeyData
import de.weldetia.zennolin_api.params.user.UsersKeyData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

/**
 * Service mit den Endpunkten der Verschlüsselung.
 */
internal object EncryptService : BaseService<EncryptConn>(ConnectionUtils.getConnection().encryptConn) {
    /**
     * Suspends until the connection reports back through exactly one of the two callbacks, and
     * then returns the Boolean response. This calls resetEncryption, so it is more than a
     * read-only status check. suspendCoroutine allows only one resume, so a second callback would
     * throw IllegalStateException.
     */
    suspend fun checkStatus() = suspendCoroutine<ApiResponse<Boolean>> { cont ->
        connection.resetEncryption(
            cont.continuationSuccessListener(),
            cont.continuationErrorListener()
        )
    }

    /**
     * Sendet dem Server alle Chat Keys.
     * @param data SetAllChatKeysData
     */
    suspend fun setAllChatKeys(data: SetAllChatKeysData) =
        suspendCoroutine<ApiResponse<Boolean>> { cont ->
            connection.setPersonalAccessKeys(
                data,
                cont.continuationSuccessListener(),
                cont.continuationErrorListener()
            )
        }

    /**
     * Erstellt/Aktualisiert die Server Schlüssel des Nutzers.
     * @param data StoreKeyPairData
     */
    suspend fun storeKeyPair(data: StoreKeyPairData) = suspendCoroutine<ApiResponse<UserKeyInfo?>> { cont ->
        connection.storeKeyPair(
            data,
            storeListener = { cont.resumeWithData(it) },
            errorListener = cont.continuationErrorListener()
        )
    }

    /**
     * Speichert den verifizierten Schlüssel.
     * @param data VerifiedKeyData
     */
    suspend fun verifyKey(data: VerifiedKeyData) = suspendCoroutine<ApiResponse<Boolean>> { cont ->
        connection.storeVerifiedKey(
            data,
            cont.continuationSuccessListener(),
            cont.continuationErrorListener()
        )
    }

    /**
     * Erfragt den Schlüssel-String vom Server.
     */
    suspend fun getKeyString() = suspendCoroutine<ApiResponse<String>> { cont ->
        connection.requestPassword(
            listener = { cont.resumeWithData(it) },
            errorListener = cont.continuationErrorListener()
        )
    }

    /**
     * Erfragt den verschlüsselten privaten Schlüssel des Nutzers.
     */
    suspend fun getPrivateKey() = suspendCoroutine<ApiResponse<String?>> { cont ->
        connection.getPrivateKeyLegacy(
            getPrivateKeyListener = { cont.resumeWithData(it?.privateKey) },
            errorListener = cont.continuationErrorListener()
        )
    }

    /**
     * Erfragt auf den PublicKey des Nutzers ab
     */
    suspend fun getUserKeyInfo(type: KeyPairType = KeyPairType.ENCRYPTION) = when (type) {
        // Encryption and signing key info comes from UserKeyUtils, not from this service's
        // connection. Any KeyPairType other than these two throws IllegalArgumentException.
        // Callers that pass a type through must therefore handle that exception.
        KeyPairType.ENCRYPTION -> UserKeyUtils.fetchPrivateKeys()
        // Signing uses the same UserKeyUtils path as encryption and does not go through the
        // connection.
        KeyPairType.SIGNING -> UserKeyUtils.fetchSigningKey()
        else -> throw IllegalArgumentException("KeyPairType $type is not supported")
    }

    /**
     * Laed die Public Keys der Nutzer mit den gegebenen IDs.
     * @param userIDs Die Nutzer IDs
     * @param type Der Schlüssel Typ
     */
    suspend fun getPublicKeysForUsers(userIDs: Set<Long>, type: KeyPairType = KeyPairType.ENCRYPTION) =
        suspendCoroutine<ApiResponse<List<IPublicKeyInfo>>> { cont ->
            connection.getPublicKeys(
                UsersKeyData(ids = userIDs, keyType = type),
                listener = { cont.resumeWithData(it) },
                errorListener = cont.continuationErrorListener()
            )
        }

    /**
     * Sendet die Daten für das Upgrade der Verschlüsselung.
     *
     * @param data [EncryptionUpgradeData]
     */
    suspend fun upgradeEncryption(data: EncryptionUpgradeData) =
        suspendCoroutine<ApiResponse<Boolean>> { cont ->
            connection.resetContentKey(
                data,
                cont.continuationSuccessListener(),
                cont.continuationErrorListener()
            )
        }

    /**
     * Erfragt alle verifizierten Public Keys des Nutzers
     *
     * @param data Model mit den benoetigten Daten für die Verbindung
     */
    suspend fun getVerifiedPublicKeys(data: ConnectionData = ConnectionData()) =
        suspendCoroutine<ApiResponse<List<APIVerifiedPublicKey>>> { cont ->
            connection.getVerifiedKeys(
                data,
                listener = { cont.resumeWithData(it) },
                errorListener = cont.continuationErrorListener()
            )
        }
}
