/*
 * Drives the account password change form on top of BasePasswordChangeUIModel, supplying
 * account-specific labels, warnings and three server- or key-based checks. The form is locked when
 * the login uses LDAP or the company forbids password changes: isValidationRequired is then true,
 * which disables submit and marks the new password invalid. validateNewPassword checks the current
 * credentials through checkAuth, validatePasswordPolicy rejects a new password that still decrypts
 * the private key, and validateOldPassword sends the change itself through changePassword. Each
 * check returns true only on success and otherwise shows a warning, an error or a retry dialog.
 */
package de.weldetia.zennolin.settings.ui.account.password.model

import android.content.Context

import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.connection.changePassword
import de.weldetia.zennolin_api.connection.checkAuth
import de.weldetia.zennolin_api.model.Error
import de.weldetia.zennolin_api.params.account.NewPasswordData
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.zennolin.messenger.settings.Settings

class AccountPasswordChangeUIModel(
    context: Context,
    onSuccessListener: (Boolean) -> Unit
) : BasePasswordChangeUIModel(context, PasswordType.ACCOUNT, onSuccessListener) {

    override val successMessageId: Int
        @StringRes
        get() = R.string.toast_account_password_change_success

    /**
     * Empty when changes are allowed; when both blocks apply, the LDAP message wins over the
     * company-policy message.
     */
    override fun getOldPasswordHint(): String {
        return when {
            accountSettings.isLdapLogin() -> context.getString(R.string.warning_account_password_change_disabled_ldap)
            companySettings.isPasswordChangeAllowed() -> ""
            else -> context.getString(R.string.warning_account_password_change_disabled_company)
        }
    }

    override val newPasswordHintId: Int
        get() = isValidationRequired.toVisibleVisibility()

    override fun getNewPasswordHint() =
        context.getString(R.string.hint_password_change_confirm_pw_account)

    override val secondaryWarningMessageId: Int
        @StringRes
        get() = R.string.dialog_account_password_incorrect

    override val primaryWarningMessageId: Int
        @StringRes
        get() = R.string.dialog_account_password_must_be_different

    /**
     * For example, an LDAP login yields true even if the company allows changes, so submit stays
     * disabled.
     */
    override val isValidationRequired: Boolean
        get() = accountSettings.isLdapLogin() || !companySettings.isPasswordChangeAllowed()

    override val isSubmitEnabled: Boolean
        get() = super.isSubmitEnabled && !isValidationRequired

    override val isNewPasswordValid: Boolean
        get() = super.isNewPasswordValid && !isValidationRequired

    override suspend fun validateOldPassword(): Boolean {
        // A null oldPassword is sent as an empty string rather than skipping the request.
        val data = NewPasswordData(password, oldPassword ?: "")
        val connection = ConnectionUtils.getConnection().account()
        val apiResponse = connection.changePassword(data)
        val result = apiResponse.data
        when {
            // A failed call or missing body is shown as the response's API error, falling back to
            // an UnknownError tagged with the call name.
            apiResponse.isError || result == null -> {
                showError((apiResponse as? ApiErrorResponse)?.error
                    ?: Error.UnknownError("changePassword"))
            }

            // A false result means the server declined the change, so the user gets a
            // retry-or-abort dialog instead of a generic error.
            !result -> {
                showErrorDialog()
            }

            else -> return true
        }
        return false
    }


    override suspend fun validatePasswordPolicy(): Boolean {
        // Without key info the check returns false and the policy is not evaluated.
        val ownKeys = fetchUserKeyInfo() ?: return false
        val decryptSuccessful = CryptoUtils.decryptKey(
            ownKeys.privateKey,
            CryptoUtils.KeyType.PRIVATE_KEY,
            ownKeys.format,
            password
        ) != null

        // A password that still decrypts the private key is rejected
        return if (decryptSuccessful) {
            showPrimaryWarning()
            false
        } else {
            true
        }
    }

    override suspend fun validateNewPassword(): Boolean {
        // Authenticates the stored login with the entered current password.
        val data = CheckAuthData(Settings.getInstance().userSettings.getLogin(), oldPassword ?: "")
        val connection = ConnectionUtils.getConnection().register()

        val apiResponse = connection.checkAuth(data)
        val result = apiResponse.data
        when {
            // For example, a response whose isSuccess is false goes to showSecondaryWarning, while
            // an error with another code goes to showError.
            apiResponse.isError || result == null || !result.isSuccess -> {
                val error = (apiResponse as? ApiErrorResponse)?.error
                    ?: Error.UnknownError("checkAuth")
                // An "auth_failed" code, or a result that reports failure, is
                // reported as a wrong password instead of a general error.
                if (error.code == "auth_failed"
                    || result?.isSuccess == false
                ) {
                    showSecondaryWarning()
                } else {
                    showError(error)
                }
            }
            else -> {
                return true
            }
        }
        return false
    }

    override fun getMinPasswordLength() =
        R.string.button_password_change_account

    override fun getOldPasswordLabel() =
        context.getString(R.string.hint_password_change_current_pw_account)

    override fun getNewPasswordLabel() =
        context.getString(R.string.description_change_account_password)

    override fun getConfirmPasswordLabel() =
        context.getString(R.string.hint_password_change_new_pw_account)

    private fun showErrorDialog() {
        // Building and showing the dialog is posted to the UI thread because it is reached from a
        // suspend check.
        GUIUtils.runOnUiThread {
            context.createAlertDialogBuilder()
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_account_password_change_error)
                .setPositiveButton(R.string.retry) { _, _ ->
                    submitPasswordChange()
                }
                .setNegativeButton(R.string.abort) { _, _ ->
                    finish(false)
                }
                .setCancelable(false).show()
        }
    }

}
