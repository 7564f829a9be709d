package de.weldetia.zennolin.utils

import android.content.Context
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The database key storage of the older app versions: the database key, AES-encrypted with a key
 * derived from a password and salt, in the app's preferences. A static and a dynamic entry may
 * exist; a fresh install has neither.
 */
object KeyStoreUtils {

    private const val PREFERENCES_NAME = "legacy_key_store"
    private const val STATIC_DATABASE_KEY = "static_database_key"
    private const val DYNAMIC_DATABASE_KEY = "dynamic_database_key"
    private const val ITERATIONS = 1000L

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun hasStaticDatabaseKey(context: Context): Boolean = preferences(context).contains(STATIC_DATABASE_KEY)

    @JvmStatic
    fun hasDynamicDatabaseKey(context: Context): Boolean = preferences(context).contains(DYNAMIC_DATABASE_KEY)

    /**
     * Decrypts the stored database key (hex iv and hex content, separated by ':') with the key
     * derived from [password] and [alias] plus [salt].
     *
     * @return the database key, null if there is none or it can't be decrypted
     */
    @JvmStatic
    fun getDatabaseKey(context: Context, alias: String, password: String, salt: String, isStatic: Boolean): String? {
        val stored = preferences(context).getString(if (isStatic) STATIC_DATABASE_KEY else DYNAMIC_DATABASE_KEY, null)
            ?: return null
        val parts = stored.split(':')
        if (parts.size != 2) return null
        val iv = CryptoUtils.decodeHex(parts[0]) ?: return null
        val content = CryptoUtils.decodeHex(parts[1]) ?: return null
        val key = CryptoUtils.decodeHex(CryptoUtilsNew.deriveKey(password, alias + salt, ITERATIONS)) ?: return null
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            String(cipher.doFinal(content), Charsets.UTF_8)
        } catch (e: java.security.GeneralSecurityException) {
            null
        }
    }

    /** Removes the legacy entries once their key has moved to the new storage. */
    @JvmStatic
    fun cleanUpLegacyKeys(context: Context) {
        preferences(context).edit().clear().commit()
    }
}
