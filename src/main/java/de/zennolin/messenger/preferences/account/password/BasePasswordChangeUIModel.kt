/*
 * Holds the shared state and flow of a password change form. Bindable getters derive the submit,
 * input and progress states from the old password, the new password pair and the working flag.
 * submit() runs three subclass hooks in a fixed order on an IO coroutine: permission,
 * current-password match, then the remote change. Only a successful remote change notifies the
 * listener and shows the success toast. The remaining helpers show dialogs and errors for
 * subclasses, and each one hops to the main thread before touching the UI.
 */
package de.zennolin.messenger.preferences.account.password

import android.content.Context
import android.content.DialogInterface

import androidx.annotation.AnyThread
import androidx.databinding.Bindable

import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.response.ApiErrorResponse

/**
 * The listener is invoked from submit() only after changePasswordRemote returns true, and it
 * always receives true.
 */
abstract class BasePasswordChangeUIModel(
    context: Context,
    passwordType: PasswordType,
    val onSuccessListener: ((Boolean) -> Unit)
) : PasswordPolicyUIModel(context, passwordType, true) {

    abstract val oldPasswordVisible: Boolean
    abstract val oldPasswordLabel: String
    abstract val newPasswordLabel: String
    abstract val passwordConfirmLabel: String
    abstract val titleResId: Int
    abstract val successMessageResId: Int
    abstract val warningMessageResId: Int
    abstract val mustBeDifferentMessageResId: Int
    abstract val noticeMessageResId: Int
    abstract val title: String
    abstract val hint: String

    @Bindable
    var oldPassword: String = ""
        set(value) {
            field = value
            // Notifies oldPassword, so that isSubmitEnabled is re-evaluated.
            notifyPropertyChanged(BR.oldPassword)
        }

    /**
     * Example: old "a", new "x", confirm "x", a valid policy and not working gives true. An old
     * password of "  " gives false, because isNotBlank treats whitespace as empty.
     */
    @Bindable("oldPassword", "password", "passwordConfirm", "working")
    open fun isSubmitEnabled(): Boolean {
        return oldPassword.isNotBlank() && password == passwordConfirm && isPasswordValid() && !isWorking()
    }

    abstract suspend fun changePasswordRemote(): Boolean
    abstract suspend fun checkPasswordMatches(): Boolean
    abstract suspend fun allowedToChangePassword(): Boolean

    /**
     * Submits the password change request
     */
    fun submit() {
        // Setting working before the coroutine starts makes a second tap return here. This stops
        // the same change from being sent twice.
        if (isWorking()) return
        setWorking(true)
        launchIo {
            // Each failed step clears working so the inputs re-enable. Any error message is left
            // to the subclass hook that failed.
            if (!allowedToChangePassword()) {
                setWorking(false)
                return@launchIo
            }
            if (!checkPasswordMatches()) {
                setWorking(false)
                return@launchIo
            }

            when (changePasswordRemote()) {
                true -> {
                    // Working is cleared before the listener runs, because the listener may leave
                    // the screen.
                    setWorking(false)
                    onSuccessListener.invoke(true)
                    notifySuccess()
                }
                // On failure only working is reset. The success toast and the listener are
                // skipped.
                false -> setWorking(false)
            }
        }
    }

    @AnyThread
    fun notifySuccess() {
        // submit() calls this from the IO coroutine, so the toast is posted to the UI thread.
        GUIUtils.runOnUiThread {
            showLongToastRes(context, successMessageResId)
        }
    }

    @AnyThread
    fun showWarning() {
        // The dialog is not cancelable, so it can only be closed with OK.
        GUIUtils.runOnUiThread {
            context.createMaterialAlertDialog()
                .setTitle(R.string.warning)
                .setMessage(mustBeDifferentMessageResId)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(false)
                .show()
        }
    }

    fun showNoticeDialog() {
        GUIUtils.runOnUiThread {
            context.createMaterialAlertDialog()
                .setTitle(R.string.warning)
                .setMessage(noticeMessageResId)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    @AnyThread
    fun handleError(error: Error) {
        error.logApiError()
        GUIUtils.showError(context, error)
    }

    fun showKeyPairError() {
        GUIUtils.runOnUiThread {
            // The dialog is not cancelable. Either Retry resubmits, or Abort clears working so the
            // form becomes usable again.
            context.createMaterialAlertDialog()
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_upload_key_pair_error)
                .setPositiveButton(R.string.retry) { di: DialogInterface, i: Int ->
                    submit()
                }
                .setNegativeButton(R.string.abort) { di: DialogInterface, i: Int ->
                    setWorking(false)
                }
                .setCancelable(false)
                .show()
        }
    }

    private fun showPasswordHashNullError() {
        // Working is cleared only when OK is pressed, so the form stays disabled while the dialog
        // is open.
        launchMainShortcut {
            context.createMaterialAlertDialog()
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_password_hash_null)
                .setPositiveButton(R.string.ok) { di, i ->
                    setWorking(false)
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Returns the key info only for a non-error response that has data. Otherwise the error is
     * taken from an ApiErrorResponse, or it falls back to UnknownError("GetKeypair"), for example
     * for a success response with null data. That error is reported and null is returned.
     */
    suspend fun fetchUserKeyInfo(): UserKeyInfo? {
        val response = UserKeyUtils.fetchPrivateKeys()
        val data = response.data
        if (!response.isError && data != null) {
            return data
        }
        val error: Error = (response as? ApiErrorResponse<*>)?.error
            ?: de.weldetia.zennolin_api.model.Error.UnknownError("GetKeypair")
        handleError(error)
        return null
    }

    /**
     * Both getters depend only on working, so inputs lock and the progress indicator shows for the
     * whole time a submit is running.
     */
    @Bindable("working")
    fun isInputEnabled(): Boolean = !isWorking()

    @Bindable("working")
    fun getProgressVisibility(): Int = isWorking().toVisibleVisibility()
}
