package de.zennolin.messenger.utils

import android.content.Context
import android.os.Build
import androidx.annotation.WorkerThread
import de.weldetia.zennolin.utils.CryptoUtilsNew
import de.weldetia.zennolin.utils.KeyStoreUtils
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.PrivacySettings

/**
 * A Wrapper around many different utils that are required for compatibility with earlier version of the app.
 */
object LegacyCompatUtils {

    /**
     * The kind of key that was used for the encryption of the database.
     */
    enum class LegacyKeyType {
        /**
         * resolveLegacyKey never returns PRIVATE_KEY_KEY.
         */
        NONE, DB_STATIC, DB_DYNAMIC, PRIVATE_KEY_KEY;
    }

    /**
     * The key that was used for the encryption of the database.
     * @param key The encryption key, null if no key was calculatable
     */
    data class LegacyKeyResult(val key: String?, val type: LegacyKeyType)

    /**
     * Resolves the legacy key for the given device.
     * This makes it only possible to access the database (and only the database).
     * These methods should only be called on worker threads.
     */
    @WorkerThread
    fun resolveLegacyKey(context: Context): LegacyKeyResult {

        /**
         * The static key is checked first. If both key kinds exist, the static one wins and the
         * dynamic one is never read.
         */
        if (KeyStoreUtils.hasStaticDatabaseKey(context)) {
            // old static database key
            return LegacyKeyResult(
                KeyStoreUtils.getDatabaseKey(context, "zennolin", "db123456", "987654312", true),
                LegacyKeyType.DB_STATIC
            )
        }
        if (KeyStoreUtils.hasDynamicDatabaseKey(context)) {
            // The first key depends on the stored random device string and on manufacturer plus
            // model. If any of these change, a different key is derived.
            val key1 = CryptoUtilsNew.deriveKey(
                PrivacySettings(context).randomDeviceString,
                "${Build.MANUFACTURER}${Build.MODEL}",
                42L
            )
            // The second key chains the first key with the stored device id. All three inputs and
            // both constants must match the values used when the key was created.
            val key2 = CryptoUtilsNew.deriveKey(
                key1,
                LoginInformation(context).deviceID,
                1995L
            )
            // Unlike the static case, the derived keys are passed as key2 then key1 and the last
            // flag is false, so the argument order matters.
            return LegacyKeyResult(
                KeyStoreUtils.getDatabaseKey(context, "zennolin", key2, key1, false),
                LegacyKeyType.DB_DYNAMIC
            )
        }
        // no keys found
        return LegacyKeyResult(null, LegacyKeyType.NONE)
    }

    /**
     * Encrypts a user's name
     */
    fun encryptUserName(originalFirstName: String, originalLastName: String, userID: Long): String? {
        return CryptoUtilsNew.encryptUserName(originalFirstName, originalLastName, userID)
    }

}
