package de.zennolin.messenger.security.keystorage

import android.content.Context
import android.content.SharedPreferences
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.jalvirio.zennolin.stashlog.logError
import java.security.PublicKey
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps the app's secrets (key passphrases, the serialization key of the olm account) encrypted
 * with a master key. The master key is stored encrypted by the key of the Android keystore
 * ([KeyStoreUtils]); a backup of it, encrypted with the user's public key, lets it be restored
 * with the user's private key.
 */
class KeyStoragePreferences @JvmOverloads constructor(
    context: Context,
    private val keyStoreUtils: KeyStoreUtils = KeyStoreUtils(KeyStoreUtils.KEY_STORE_PROVIDER)
) {

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Loads the stored master key, or creates and stores one when there is none. */
    @Synchronized
    private fun masterKey(): SecretKey? {
        keyStoreUtils.masterKey?.let { return it }
        val keyHex = preferences.getString(MASTER_KEY, null)
        val ivHex = preferences.getString(MASTER_KEY_IV, null)
        if (keyHex != null && ivHex != null) {
            val keyBytes = keyStoreUtils.decryptWithKeystoreKey(keyHex, ivHex) ?: return null
            val key = SecretKeySpec(keyBytes, KeyStoreUtils.ALGORITHM)
            val sha = preferences.getString(MASTER_KEY_SHA, null)
            if (sha != null && !KeyStoreUtils.matchesSha1(key, sha)) {
                logError("stored master key does not match its digest")
                return null
            }
            keyStoreUtils.masterKey = key
            return key
        }
        val created = keyStoreUtils.createMasterKey() ?: return null
        preferences.edit()
            .putString(MASTER_KEY, created.keyHex)
            .putString(MASTER_KEY_IV, created.ivHex)
            .putString(MASTER_KEY_SHA, created.shaDigest)
            .commit()
        return created.secretKey
    }

    private fun readSecret(name: String): String? {
        val contentHex = preferences.getString(name, null) ?: return null
        val ivHex = preferences.getString(name + IV_SUFFIX, null) ?: return null
        masterKey() ?: return null
        return keyStoreUtils.decryptWithMasterKey(contentHex, ivHex)?.toString(Charsets.UTF_8)
    }

    /** Stores [value] encrypted under [name]; null removes it. True when it was stored. */
    private fun writeSecret(name: String, value: String?): Boolean {
        if (value == null) {
            return preferences.edit().remove(name).remove(name + IV_SUFFIX).commit()
        }
        masterKey() ?: return false
        val encrypted = keyStoreUtils.encryptWithMasterKey(value.toByteArray(Charsets.UTF_8)) ?: return false
        return preferences.edit()
            .putString(name, encrypted.keyHex)
            .putString(name + IV_SUFFIX, encrypted.ivHex)
            .commit()
    }

    fun getSerializationKey(): String? = readSecret(SERIALIZATION_KEY)

    fun setSerializationKey(serializationKey: String?) {
        writeSecret(SERIALIZATION_KEY, serializationKey)
    }

    fun getPassphrase(keyPairType: KeyPairType): String? = readSecret(passphraseName(keyPairType))

    fun storePassphrase(passphrase: String, keyPairType: KeyPairType): Boolean =
        writeSecret(passphraseName(keyPairType), passphrase)

    /**
     * Takes over the key of the older key storage: it protects the encryption private key, so it
     * becomes the passphrase of [KeyPairType.ENCRYPTION].
     */
    fun savePrivateKey(privateKey: String?): Boolean =
        privateKey != null && storePassphrase(privateKey, KeyPairType.ENCRYPTION)

    /** Stores the master key encrypted with [publicKey]. True when the backup was stored. */
    fun createMasterKeyBackup(publicKey: PublicKey): Boolean {
        val key = masterKey() ?: return false
        val encrypted = CryptoUtils.encryptBytesRsa(key.encoded, publicKey) ?: return false
        val hex = CryptoUtils.encodeHex(encrypted) ?: return false
        return preferences.edit().putString(MASTER_KEY_BACKUP, hex).commit()
    }

    /** Creates the backup of the master key unless one is stored. */
    fun ensureMasterKeyBackup(publicKey: PublicKey) {
        if (!preferences.contains(MASTER_KEY_BACKUP)) {
            createMasterKeyBackup(publicKey)
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "key_storage"
        private const val MASTER_KEY = "master_key"
        private const val MASTER_KEY_IV = "master_key_iv"
        private const val MASTER_KEY_SHA = "master_key_sha"
        private const val MASTER_KEY_BACKUP = "master_key_backup"
        private const val SERIALIZATION_KEY = "serialization_key"
        private const val IV_SUFFIX = "_iv"

        private fun passphraseName(keyPairType: KeyPairType) = "passphrase_" + keyPairType.name.lowercase()

        /** Removes every stored secret and the keystore key that protects them. */
        @JvmStatic
        fun clear() {
            App.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit()
            KeyStoreUtils.deleteMasterKey()
        }
    }
}
