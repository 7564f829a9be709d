/*
 * Lets the user pick an encryption password and starts key generation with it. The password policy
 * base class does the validation. Each change to the password, the confirmation or the loading
 * state pushes the submit-button state to the hosting activity through activityCallbacks.
 * startKeyGeneration checks the password on a background coroutine and then either asks for
 * confirmation or launches the progress fragment with the GENERATE_KEYS action. showKeyUploadError
 * lets callers offer a retry or abort afterwards.
 */
package de.weldetia.zennolin.start.crypto.generate

import android.content.Context
import android.content.DialogInterface

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.Bindable

import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchDefault
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showError
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.start.crypto.key_update.KeyUpdateViewModel
import de.weldetia.zennolin.start.crypto.progress.CryptoProgressFragment
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.jalvirio.zennolin.stashlog.logError
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider

/**
 * The third base constructor argument is true only while settings report that no key has been
 * generated yet.
 */
class GenerateEncryptionKeyUIModel(
    context: Context,
    private val resultLauncher: ActivityResultLauncher<FragmentCreationBundle>,
    private val activityCallbacks: GenerateEncryptionKeyFragment.ActivityCallbacks
) :
    PasswordPolicyUIModel(context, PasswordType.ENCRYPTION, !settings().isKeyGenerated) {

    private val appContext: Context = context

    lateinit var hash: String

    /**
     * With no password set, this only clears loading. Otherwise the password goes to
     * CryptoProgressFragment through resultLauncher, and the outcome arrives through that
     * launcher's result callback.
     */
    private fun generateKeys() {
        val pw = password ?: run {
            isLoading = false
            return
        }

        resultLauncher.launch(CryptoProgressFragment.createBundle(pw, KeyUpdateViewModel.EncryptionAction.GENERATE_KEYS))
    }

    /**
     * Not cancelable, so the user must choose. Retry reruns generateKeys with the current
     * password, and abort clears loading.
     */
    private fun showKeyUploadErrorDialog() {
        appContext.createDialogBuilder()
            .setTitle(R.string.error)
            .setMessage(R.string.dialog_upload_key_pair_error)
            .setPositiveButton(R.string.retry) { di, i -> retryGeneration(di, i) }
            .setNegativeButton(R.string.abort) { di, i -> abortGeneration(di, i) }
            .setCancelable(false)
            .show()
    }

    private fun retryGeneration(di: DialogInterface, i: Int) {
        generateKeys()
    }

    private fun abortGeneration(di: DialogInterface, i: Int) {
        isLoading = false
    }

    @Bindable
    override fun isLoading() = super.isLoading()

    /**
     * For example, password "abc" with confirmation "abd" keeps submit disabled, as does any run
     * with loading set.
     */
    override fun isSubmitEnabled(): Boolean {
        return !password.isNullOrEmpty()
                && password == passwordConfirmation
                && isPasswordValid
                && !isLoading()
    }

    /**
     * Setting loading to true disables submit through isSubmitEnabled and shows the activity's
     * progress indicator in the same step.
     */
    override fun setLoading(value: Boolean) {
        super.loading = value
        updatePositiveButton()
        activityCallbacks.showProgress(isLoading())
    }

    override fun getContext() = appContext

    @Bindable
    override fun getPassword() = super.getPassword()

    @Bindable
    override fun getPasswordConfirmation() = super.getPasswordConfirmation()

    /**
     * Every edit recomputes whether submit is allowed.
     */
    override fun onPasswordChanged(value: String?) {
        super.onPasswordChanged(value)
        updatePositiveButton()
    }

    override fun onPasswordConfirmationChanged(value: String?) {
        super.onPasswordConfirmationChanged(value)
        updatePositiveButton()
    }

    fun updatePositiveButton() {
        activityCallbacks.setPositiveButtonEnabled(isSubmitEnabled())
    }

    /**
     * Loading is set before the coroutine starts, so the button is disabled at once. A null
     * password is checked as an empty string.
     */
    fun startKeyGeneration() {
        isLoading = true
        launchDefault {
            val pwHash = UserKeyUtils.checkPassword(password ?: "")
            val result: Boolean? = pwHash.data()
            if (!pwHash.isError && result != null) {
                if (result) {
                    // With no key generated yet, the user confirms on the main thread first. The
                    // positive action runs generateKeys on a new default coroutine, and the
                    // negative one clears loading.
                    if (!settings().isKeyGenerated) {
                        withContext(Dispatchers.Main) {
                            CryptoDialogProvider.showConfirmRetryDialog(
                                appContext,
                                { _, _ -> launchDefault { generateKeys() } },
                                { _, _ -> isLoading = false })
                        }
                    } else {
                        generateKeys()
                    }
                } else {
                    // A false check result ends loading and shows the crypto dialog instead of
                    // generating.
                    isLoading = false
                    withContext(Dispatchers.Main) {
                        CryptoDialogProvider.showCryptoDialog(appContext)
                    }
                }
            } else {
                // On a failed check or missing data, loading is cleared. An error object is logged
                // and shown on the main thread, and a null result from showError logs a generic
                // message.
                isLoading = false
                val error = pwHash.error()
                if (error != null) {
                    error.logApiError()
                    if (withContext(Dispatchers.Main) { error.showError(appContext) } == null) {
                        logError("Unknown error occurred")
                    }
                } else {
                    logError("Unknown error occurred")
                }
            }
        }
    }

    /**
     * The hint chosen here depends on settings().isKeyGenerated.
     */
    fun getConfirmPasswordHintRes(): Int {
        return if (settings().isKeyGenerated) {
            R.string.hint_generate_encryption_password_confirm
        } else {
            R.string.hint_reset_encryption_password_confirm
        }
    }

    val passwordHintRes: Int
        get() = if (settings().isKeyGenerated) {
            R.string.hint_generate_encryption_password
        } else {
            R.string.hint_reset_encryption_password
        }

    /**
     * May be called from any thread, because the dialog is posted to the UI thread.
     */
    fun showKeyUploadError() {
        GUIUtils.runOnUiThread {
            showKeyUploadErrorDialog()
        }
    }
}
