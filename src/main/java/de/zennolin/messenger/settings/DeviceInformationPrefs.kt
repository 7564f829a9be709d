/*
 * Keeps the device's Olm account in memory and stores it in the "settings_device" preferences as
 * Base64 text of the account pickled with a serialization key held in KeyStoragePreferences. The
 * constructor restores the account right away. persistOlmAccount pickles and stores an account,
 * creating a random 32-character key if none exists. clear drops the key, the stored text and the
 * in-memory account together. A reset also removes the device identifier and the request token.
 */
package de.zennolin.messenger.settings

import android.content.Context
import android.util.Base64
import de.weldetia.zennolin.utils.StringUtils
import de.zennolin.messenger.security.keystorage.KeyStoragePreferences
import org.jetbrains.annotations.TestOnly
import org.matrix.olm.OlmAccount

class DeviceInformationPrefs(
    context: Context,
    keyStoragePreferences: KeyStoragePreferences,
    preferencesProvider: PreferencesProvider = defaultPreferencesProvider
) : BaseSettings(context, "settings_device", preferencesProvider) {

    /**
     * Set only by restoreOlmAccount, persistOlmAccount and clear, so null means nothing could be
     * restored or nothing was stored yet.
     */
    var olmAccount: OlmAccount? = null
        private set
    /**
     * Readable only with the serialization key now held in KeyStoragePreferences, which is why
     * clear removes both together.
     */
    private var serializedOlmAccount: String? by nullableStringSetting(key = "setting_olm_account_key")

    /**
     * The unique identifier for the own device
     */
    var deviceIdentifier: String? by nullableStringSetting(key = "setting_olm_device_identifier")

    /**
     * Keeps track of the last request token.
     */
    var lastRequestToken: String? by nullableStringSetting(key = "setting_olm_request_token")

    init {
        restoreOlmAccount(keyStoragePreferences)
    }

    private fun generateSerializationKey(keyStoragePreferences: KeyStoragePreferences): String {
        // The key is saved before the caller pickles with it, so a later restore finds the same
        // key.
        val serializationKey = StringUtils.randomString(32)
        keyStoragePreferences.setSerializationKey(serializationKey)
        return serializationKey
    }

    override fun reset(fullReset: Boolean) = resetInternal(fullReset, Settings.getInstance().keyStoragePreferences)

    /**
     * Deletes all stored [OlmAccount] data
     */
    fun clear(keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences) {
        keyStoragePreferences.setSerializationKey(null)
        serializedOlmAccount = null
        olmAccount = null
    }

    fun restoreIfNeeded(keyStoragePreferences: KeyStoragePreferences) {
        // Restoring runs only when nothing is in memory, so an in-memory account is kept.
        if (olmAccount == null) {
            restoreOlmAccount(keyStoragePreferences)
        }
    }

    fun saveOlmAccount(keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences) {
        // A null account clears the stored data instead of leaving an old pickle behind.
        olmAccount?.let {
            persistOlmAccount(it, keyStoragePreferences)
        } ?: clear(keyStoragePreferences)
    }

    /**
     * fullReset is never read, so every reset clears the account, the identifier and the token.
     */
    fun resetInternal(fullReset: Boolean, keyStoragePreferences: KeyStoragePreferences) {
        clear(keyStoragePreferences)
        deviceIdentifier = null
        lastRequestToken = null
    }

    private fun restoreOlmAccount(keyStoragePreferences: KeyStoragePreferences) {
        // If the key or the stored text is missing, olmAccount stays as it was, which is null at
        // construction.
        val serializationKey = keyStoragePreferences.getSerializationKey() ?: return
        val serializedOlmAccount = serializedOlmAccount ?: return
        val pickledAccount = Base64.decode(serializedOlmAccount, Base64.DEFAULT)
        this.olmAccount = OlmAccount().apply {
            // The key is passed as UTF-8 bytes, matching persistOlmAccount, or unpickling cannot
            // use the same key.
            unpickle(pickledAccount, serializationKey.toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * Stores the given [olmAccount] in serialized form
     */
    fun persistOlmAccount(olmAccount: OlmAccount, keyStoragePreferences: KeyStoragePreferences = Settings.getInstance().keyStoragePreferences) {
        val serializationKey = keyStoragePreferences.getSerializationKey() ?: generateSerializationKey(keyStoragePreferences)

        val pickledOlmAccount = StringBuffer()
        // The returned bytes are what gets encoded and stored.
        val encrypted = olmAccount.pickle(serializationKey.toByteArray(Charsets.UTF_8), pickledOlmAccount)
        serializedOlmAccount = Base64.encodeToString(encrypted, Base64.DEFAULT)
        // Keeps memory and storage in step, so restoreIfNeeded then does nothing.
        this.olmAccount = olmAccount
    }


    @TestOnly
    fun setSerializedOlmAccountForTest(serializedOlmAccount: String?) {
        this.serializedOlmAccount = serializedOlmAccount
    }

    companion object {

        /**
         * Returns the Base64 encoded *Ed25519* identity key string of the account
         */
        val OlmAccount.Ed25519Key get() = identityKeys()["ed25519"]

        /**
         * Returns the Base64 encoded *Curve25519* identity key string of the account
         */
        val OlmAccount.Curve25519Key get() = identityKeys()["curve25519"]
    }
}
