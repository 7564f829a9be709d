/*
 * Abstract base for password-change screens: subclasses supply labels, hints, warning texts and
 * the three validation steps, and this class runs the submit flow around them.
 * submitPasswordChange marks the model as working, then runs new-password validation, the password
 * policy check and old-password validation in that order on an IO coroutine, stopping at the first
 * failure. Only when all three pass does it report success and show a message. The isWorking flag
 * is shared by the flow, the dialogs and the submit button's enabled state.
 */
package de.weldetia.zennolin.settings.ui.account.password.model

import android.content.Context
import androidx.annotation.AnyThread
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showMessage
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiErrorResponse

abstract class BasePasswordChangeUIModel(
	override val context: Context,
	override val passwordType: PasswordType,
	val onSuccessListener: (success: Boolean) -> Unit,
) : PasswordPolicyUIModel(context, passwordType, true) {

	@Bindable
	var oldPassword: String = ""
		set(value) {
			// The value is stored before the change is announced, so observers read the new text,
			// including isSubmitEnabled, which lists oldPassword as a dependency.
			field = value
			// data binding id of this property
			notifyPropertyChanged(552)
		}

	abstract val successMessageId: Int

	abstract val oldPasswordLabel: Int

	abstract val newPasswordLabel: Int

	abstract val primaryWarningMessageId: Int

	abstract val secondaryWarningMessageId: Int

	abstract val oldPasswordHint: String

	abstract val newPasswordHint: String

	abstract val confirmPasswordHint: String

	abstract val screenTitle: String

	abstract val screenDescription: String

	/**
	 * Returns the key info only when the response is not an error and carries data; otherwise it
	 * shows an error, using UnknownError when the response has no error of its own, and returns
	 * null.
	 */
	suspend fun fetchUserKeyInfo(): UserKeyInfo? {
		val resp = UserKeyUtils.fetchPrivateKeys()
		val userKeysInfo = resp.data
		if (!resp.isError && userKeysInfo != null) {
			return userKeysInfo
		}
		val error = if (resp is ApiErrorResponse) {
			resp.error ?: de.weldetia.zennolin_api.model.Error.UnknownError("GetKeypair")
		} else {
			de.weldetia.zennolin_api.model.Error.UnknownError("GetKeypair")
		}
		showError(error)
		return null
	}

	abstract suspend fun validateOldPassword(): Boolean
	abstract suspend fun validatePasswordPolicy(): Boolean
	abstract suspend fun validateNewPassword(): Boolean

	abstract fun isValidationRequired(): Boolean

	fun submitPasswordChange() {
		// Stops a second submission, for example from a double tap, while a run is still in
		// progress.
		if (isWorking) return

		isWorking = true
		launchIo {

			// Each failed step clears isWorking so the button can be enabled again, and it ends
			// the coroutine, so later checks never run.
			val validationResult = validateNewPassword()
			if (!validationResult) {
				isWorking = false
				return@launchIo
			}

			if (!validatePasswordPolicy()) {
				isWorking = false
				return@launchIo
			}

			val verificationResult = validateOldPassword()
			if (!verificationResult) {
				isWorking = false
				return@launchIo
			}
			// isWorking is cleared before the success callback runs, so the callback sees the
			// model as idle.
			isWorking = false
			onSuccessListener(true)
			showPasswordChangedMessage()
		}
	}

	@AnyThread
	fun showError(error: Error) {
		error.logApiError()
		GUIUtils.showError(context, error)
	}

	fun showKeyPairUploadErrorDialog() {
		GUIUtils.runOnUiThread {
			context.createDialogBuilder()
				.setTitle(R.string.error)
				.setMessage(R.string.dialog_upload_key_pair_error)
				.setPositiveButton(R.string.retry) { _, _ ->
					this.isWorking = false
					this.submitPasswordChange()
				}
				.setNegativeButton(R.string.abort) { _, _ -> this.isWorking = false }
				.setCancelable(false)
				.show()
		}
	}

	private fun showPasswordHashNullDialog() {
		launchMain {
			context.createDialogBuilder()
				.setTitle(R.string.error)
				.setMessage(R.string.dialog_password_hash_null)
				.setPositiveButton(R.string.ok) { _, _ -> isWorking = false }
				.setCancelable(false)
				.show()
		}
	}

	@AnyThread
	fun showPasswordChangedMessage() {
		GUIUtils.runOnUiThread { context.showMessage(successMessageId) }
	}

	@AnyThread
	fun showPrimaryWarning() {
		GUIUtils.runOnUiThread {
			context.createDialogBuilder()
				.setTitle(R.string.warning)
				.setMessage(primaryWarningMessageId)
				.setPositiveButton(R.string.ok, null)
				.setCancelable(false)
				.show()
		}
	}

	/**
	 * Unlike the primary warning, this dialog does not set cancelable to false, so the user can
	 * dismiss it without pressing OK.
	 */
	fun showSecondaryWarning() {
		GUIUtils.runOnUiThread {
			context.createDialogBuilder()
				.setTitle(R.string.warning)
				.setMessage(secondaryWarningMessageId)
				.setPositiveButton(R.string.ok, null)
				.show()
		}
	}

	@Bindable("oldPassword", "password", "passwordConfirm", "working")
	override fun isSubmitEnabled(): Boolean {
		// For example, old password "abc", matching new passwords, a fulfilled policy and no run
		// in progress give true, while an old password of only spaces gives false.
		return oldPassword.isNotBlank()
			&& password == passwordConfirm
			&& isPolicyFulfilled
			&& !isWorking
	}
}
