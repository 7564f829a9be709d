package de.weldetia.zennolin.controller.dialogs

import android.app.Activity
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.start.crypto.decrypt.CryptoMainMenuFragment
import de.weldetia.zennolin.start.crypto.generate.new_design.GenerateEncryptionKeyFragment
import de.weldetia.zennolin.start.crypto.key_update.CryptoKeyUpdateFragment
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.first

/**
 * Makes sure the user's end-to-end encryption keys are usable before the app goes on: when no
 * private key is on the device, the key pair that the server holds is fetched and opened with the
 * password of the login (kept as the crypto key); when that leaves no key, the crypto screens are
 * opened for result (request 2601, answered in BaseActivity by [handleResult]): key generation
 * when the server holds none, else the device activation (passphrase, other device, reset); a key
 * older than the server's crypto version opens the key update screen. Otherwise, and once that
 * screen is closed, the finished listener is called.
 */
class EndToEndEncryptionSettingController(private val activity: Activity?) {

    fun interface OnFinishedListener {
        fun onFinished()
    }

    private var onFinishedListener: OnFinishedListener? = null

    fun setOnFinishedListener(listener: OnFinishedListener): EndToEndEncryptionSettingController {
        onFinishedListener = listener
        return this
    }

    fun show() {
        val activity = activity
        if (activity == null || !needsKeyUpdate()) {
            finish()
            return
        }
        isSettingsInProgress = true
        launchIo {
            if (privateKey == null) {
                EncryptRepository.updatePrivateKey(userInformation.cryptoKey).first { !it.isLoading }
                // The signing pair is encrypted with the encryption key, which opens it now.
                if (privateKey != null) UserKeyUtils.checkSigningKey()
            }
            launchMain { openKeyScreen(activity) }
        }
    }

    private fun openKeyScreen(activity: Activity) {
        if (!needsKeyUpdate()) {
            isSettingsInProgress = false
            finish()
            return
        }
        logDebug("Encryption keys need an update, open the crypto screens.")
        val bundle = when {
            userInformation.needToGenerateKeyPair -> GenerateEncryptionKeyFragment.createBundle()
            privateKey == null -> CryptoMainMenuFragment.createBundle()
            else -> CryptoKeyUpdateFragment.createBundle()
        }
        activity.startActivityForResult(bundle.createIntent(activity, null, null), REQUEST_CODE)
    }

    /**
     * Called when the key update screen returns. Keys updated there count as being at the
     * server's crypto version from now on.
     */
    fun handleResult() {
        isSettingsInProgress = false
        if (keysUpdated) {
            keysUpdated = false
            userInformation.keyVersion = userInformation.serverCryptoVersion
        }
        finish()
    }

    private fun needsKeyUpdate(): Boolean =
        privateKey == null || userInformation.keyVersion < userInformation.serverCryptoVersion

    private fun finish() {
        onFinishedListener?.onFinished()
    }

    companion object {
        private const val REQUEST_CODE = 2601

        /**
         * True while the key update screen is open.
         */
        @JvmStatic
        var isSettingsInProgress: Boolean = false
            private set

        private var keysUpdated = false

        /**
         * Set by the key update screen once the new keys are stored.
         */
        @JvmStatic
        fun setKeysUpdated(updated: Boolean) {
            keysUpdated = updated
        }
    }
}
