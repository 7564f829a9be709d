/*
 * Takes a code typed by the user, uses it to decrypt a private key received in a key-sync payload,
 * and on success stores the resulting key pair. The constructor wires the activity's positive
 * button to submission and the negative button to going back. Setting the bindable inputCode
 * submits automatically once it reaches six characters. submitInputCode disables the buttons,
 * checks that the payload is present and hands decryption to a background executor.
 * decryptPrivateKey posts error messages and the final button re-enable back to the UI thread, so
 * payload must be set before submitting or the user only sees a key-not-yet-received message.
 */
package de.zennolin.messenger.security.device.key_sync.input.view.model

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.CryptoActivity
import de.weldetia.zennolin.activities.CryptoActivity.ButtonType
import de.weldetia.zennolin.extensions.showMessage
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel
import de.zennolin.messenger.settings.Settings
import java.security.PrivateKey

class KeySyncCodeInputUIModel(
    val activity: CryptoActivity,
    val viewModel: KeySyncCodeInputViewModel
) : BaseObservable() {

    /** The received [KeySyncPayloadMessage.Payload] holding the encrypted private key */
    var payload: KeySyncPayloadMessage.Payload? = null

    /**
     * The positive button starts disabled, and the inputCode setter keeps it disabled while fewer
     * than six characters are entered.
     */
    init {
        // buttons
        activity.setDescriptionVisible(true)
        activity.setButtonListenerRes(ButtonType.POSITIVE, { onPositiveClick(it) }, R.string.activate)
        activity.setButtonDisabled(ButtonType.POSITIVE, true)
        activity.setButtonListener(ButtonType.NEGATIVE, { onNegativeClick(it) })
    }

    private fun onPositiveClick(v: View) {
        submitInputCode()
    }

    private fun onNegativeClick(v: View) {
        activity.onBackPressed()
    }

    /** Handles actions from the UI. */
    class ActionHandler(uiModel: KeySyncCodeInputUIModel) {
        /** The click-listener handed to the UI. */
        val clickListener = View.OnClickListener { onClick(uiModel, it) }

        /**
         * Forwards to the view model only; the clicked view is ignored.
         */
        private fun onClick(uiModel: KeySyncCodeInputUIModel, v: View) {
            uiModel.viewModel.onActionClick()
        }
    }

    @get:Bindable
    var inputCode = ""
        set(value) {
            field = value
            // data binding id of inputCode
            notifyPropertyChanged(148)
            // Typing "12345" keeps the positive button disabled; the sixth character ("123456")
            // submits, and every further character submits again.
            if (value.length >= 6) {
                submitInputCode()
            } else {
                activity.setButtonDisabled(ButtonType.POSITIVE, true)
            }
        }

    /**
     * Attempts to decrypt the received private key with the entered code.
     */
    fun submitInputCode() {
        // The buttons stay disabled until a branch below or hideProgress re-enables them.
        activity.setButtonsDisabled(true)
        val privateKeyString = payload?.privateKey
        val privateKeyFormat = payload?.privateKeyFormat ?: KeyFormat.UNKNOWN
        // A null payload also falls into this branch, because its format defaults to UNKNOWN and
        // its key string is null.
        if (privateKeyString == null || privateKeyString.isEmpty() || privateKeyFormat == KeyFormat.UNKNOWN) {
            showMessage(activity, R.string.key_not_yet_received)
            activity.setButtonsDisabled(false)
        } else {
            // An empty code silently re-enables the buttons without showing a message.
            if (inputCode.isEmpty()) {
                activity.setButtonsDisabled(false)
            } else {
                // decryptPrivateKey reads model.inputCode when it runs, so it uses whatever code
                // is current at that moment, not necessarily the code at submission time.
                ThreadPoolManager.getExecutor().execute {
                    decryptPrivateKey(privateKeyString, privateKeyFormat, this)
                }
            }
        }
    }

    /**
     * Runs on an executor thread, so every message and button change is posted through
     * GUIUtils.runOnUiThread.
     */
    private fun decryptPrivateKey(privateKeyString: String, privateKeyFormat: KeyFormat, model: KeySyncCodeInputUIModel) {
        val privateKey = CryptoUtils.decryptKey(
            privateKeyString,
            CryptoUtils.KeyType.PRIVATE_KEY,
            privateKeyFormat,
            model.inputCode
        ) as? PrivateKey
        // Any result that is not a PrivateKey, including null, is reported as a wrong code.
        if (privateKey == null) {
            GUIUtils.runOnUiThread { showWrongCodeError(model) }
        } else {
            val publicKey = CryptoUtils.derivePublicKey(privateKey)
            if (publicKey != null) {
                // The key pair is persisted in Settings and also set on userInformation, which
                // clears the key-sync-required flag.
                Settings.storeKeys(privateKey, publicKey)
                userInformation.apply {
                    setPrivateKey(privateKey)
                    setPublicKey(publicKey)
                    setKeySyncRequired(false)
                }
                viewModel.onKeysImported()
                activity.cancel()
            } else {
                GUIUtils.runOnUiThread { showErrorMessage(model) }
            }
        }
        // Posted on every path, success or failure, so the buttons are always re-enabled after an
        // attempt.
        GUIUtils.runOnUiThread { hideProgress(model) }
    }

    private fun showWrongCodeError(model: KeySyncCodeInputUIModel) {
        showMessage(model.activity, R.string.wrong_crypto_code)
    }

    private fun showErrorMessage(model: KeySyncCodeInputUIModel) {
        showMessage(model.activity, R.string.error_occurred)
    }

    private fun hideProgress(model: KeySyncCodeInputUIModel) {
        model.activity.setButtonsDisabled(false)
    }
}
