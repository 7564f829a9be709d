/*
 * Syncs the list of verified public keys from the server into the encrypted database. Each entry's
 * signature is checked again before it is kept. After the fetch, saveCallResult loads the current
 * public keys of all listed users, rebuilds each fingerprint and verifies the stored signature
 * against it. Entries that fail are dropped, their rows are deleted, and the rest replace their
 * old rows. loadFromDb then reads every verified user from the same DAO.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.encryption.repository.EncryptService
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.user.public_key.APIVerifiedPublicKey
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import java.security.interfaces.RSAPublicKey

internal class VerifiedKeysBoundResource(source: DataHolder.CallSource) :
    NetworkAndDBBoundResource_Room<List<VerifiedUser>, List<APIVerifiedPublicKey>>(source) {

    override suspend fun createCall() =
        when {
            FeatureUtils.isEnabled("RETROFIT") -> RetrofitClient.securityService.getVerifiedKeys(ConnectionData())
            else -> EncryptService.getVerifiedKeys()
        }

    override suspend fun loadFromDb() = BaseRepository.createEncryptedDatabase().userDao().getVerifiedUsers()

    override suspend fun saveCallResult(item: List<APIVerifiedPublicKey>) {

        // The map is keyed by user ID, so when one user appears twice the later entry replaces the
        // earlier value. The LinkedHashMap keeps the order in which keys first appeared.
        val verifiedKeys = item.associateTo(LinkedHashMap()) {
            it.userId to VerifiedPublicKey.fromApi(it)
        }

        // If the public keys cannot be loaded, the method returns without touching the database,
        // so the old rows stay.
        val publicKeys = awaitData(EncryptRepository.getPublicKeys(verifiedKeys.keys)) ?: return
        val keysToDelete = LinkedHashSet<Long>()

        // check if fingerPrint is identical to the public key. If not, delete key from local list
        verifiedKeys.values.forEach {
            // A user without a returned public key gives null here, and the import then runs with
            // a null key and KeyFormat.UNKNOWN.
            val keyRSA = publicKeys.find { publicKeyInfo ->
                publicKeyInfo.userId == it.userId
            }

            // fits is true only when the import yields an RSAPublicKey and the signature over the
            // rebuilt text verifies.
            val fits =
                CryptoUtils.importKeyWithPassword(
                    keyRSA?.publicKey,
                    CryptoUtils.KeyType.PUBLIC_KEY,
                    keyRSA?.keyFormat ?: KeyFormat.UNKNOWN
                ).let { key ->
                    // if verify fails, delete key from list
                    val verified = if (key is RSAPublicKey) {
                        // The fingerprint is built from the user's current key. If the user's key
                        // has changed since signing, the old signature fails and the entry is
                        // dropped.
                        val fingerprint =
                            PublicKeyFingerprint.Builder().setPublicKey(key)
                                .build().formatForSignature()

                        val sig = it.signature

                        // This text must match what UserVerificationRepository.verifyPublicKey
                        // signs: the fingerprint, "$", then the user ID.
                        CryptoUtils.verifySignature("$fingerprint$${it.userId}", sig, key)
                    } else {
                        false
                    }
                    verified
                }

            if (!fits) {
                keysToDelete.add(it.userId)
            }
        }

        // Removing from the keys view also removes the entries from the map, so values below holds
        // only the entries that passed.
        verifiedKeys.keys.removeAll(keysToDelete)

        with(BaseRepository.createEncryptedDatabase().userDao()) {
            // Deletes are done before saves, so rows for users that failed verification and stale
            // rows for the remaining users are cleared before the fresh rows are written.
            deleteVerifiedKeys(keysToDelete)
            deleteVerifiedKeys(verifiedKeys.keys)
            saveVerifiedKeys(verifiedKeys.values)
        }
    }
}
