package de.weldetia.zennolin.controller.dialogs

import android.app.Activity
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.start.crypto.key_update.CryptoKeyUpdateFragment
import de.jalvirio.zennolin.stashlog.logDebug

/**
 * Makes sure the user's end-to-end encryption keys are usable before the app goes on: when the
 * private key is missing or older than the server's crypto version, the key update screen is
 * opened for result (request 2601, answered in BaseActivity by [handleResult]); otherwise, and
 * once that screen is closed, the finished listener is called.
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
        logDebug("Encryption keys need an update, open the key update screen.")
        isSettingsInProgress = true
        val intent = CryptoKeyUpdateFragment.createBundle().createIntent(activity, null, null)
        activity.startActivityForResult(intent, REQUEST_CODE)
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
