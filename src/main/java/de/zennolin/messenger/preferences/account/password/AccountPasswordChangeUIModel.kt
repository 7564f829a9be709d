/*
 * UI model for changing the account password. It fills the BasePasswordChangeUIModel hooks with
 * account-specific strings and implements three suspend checks: checkPasswordMatches verifies the
 * old password with the register auth endpoint, allowedToChangePassword rejects a new password
 * that unlocks the stored private key, and changePasswordRemote sends the old and new passwords to
 * the server. Each check returns false after showing a dialog, showing a warning or passing the
 * error to handleError. An LDAP login or a company setting that disables password changes blocks
 * submit and confirm.
 */
package de.zennolin.messenger.preferences.account.password

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.connection.AuthResult
import de.weldetia.zennolin_api.connection.changePassword
import de.weldetia.zennolin_api.connection.checkRegisterAuth
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.params.account.NewPasswordData
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.zennolin.messenger.settings.Settings

class AccountPasswordChangeUIModel(
    context: Context,
    onSuccessListener: (Boolean) -> Unit
) : BasePasswordChangeUIModel(context, PasswordType.ACCOUNT, onSuccessListener) {

    /**
     * Resolved once from the theme attribute at construction time rather than on every read of
     * successColor.
     */
    private val passwordPolicySuccessColor: Int = context.resolveColor(R.attr.passwordPolicySuccessColor)

    override val titleResId: Int
        get() = R.string.button_password_change_account

    override val title: String
        get() = context.getString(R.string.hint_password_change_current_pw_account)

    val description: String
        get() = context.getString(R.string.description_change_account_password)

    override val hint: String
        get() = context.getString(R.string.hint_password_change_new_pw_account)

    val successColor: Int
        get() = passwordPolicySuccessColor

    @get:StringRes
    override val successMessageResId: Int
        get() = R.string.toast_account_password_change_success

    override val newPasswordLabel: String
        get() {
            // LDAP is checked first, so a user who is both LDAP-bound and under a company block
            // sees only the LDAP warning; an empty string means the change is allowed.
            val resId = when {
                userInformation.isLdapLogin -> R.string.warning_account_password_change_disabled_ldap
                !companySettings.changePasswordEnabled -> R.string.warning_account_password_change_disabled_company
                else -> return ""
            }
            return context.getString(resId)
        }

    /**
     * Visible exactly when isPasswordChangeDisabled reports that the change is blocked, matching the
     * label above.
     */
    override val warningMessageResId: Int
        get() = isPasswordChangeDisabled().toVisibleVisibility()

    override val oldPasswordLabel: String
        get() = context.getString(R.string.hint_password_change_current_pw_account)

    override val oldPasswordVisible: Boolean
        get() = true

    override val passwordConfirmLabel: String
        get() = context.getString(R.string.hint_password_change_confirm_pw_account)

    @get:StringRes
    override val noticeMessageResId: Int
        get() = R.string.dialog_account_password_incorrect

    @get:StringRes
    override val mustBeDifferentMessageResId: Int
        get() = R.string.dialog_account_password_must_be_different

    /**
     * True when the password cannot be changed here; it disables submit and confirm below.
     */
    fun isPasswordChangeDisabled(): Boolean {
        // Uses the same two conditions as newPasswordLabel, so that label is non-empty exactly
        // when this returns true.
        return userInformation.isLdapLogin || !companySettings.changePasswordEnabled
    }

    override suspend fun changePasswordRemote(): Boolean {
        // A null new password is sent as an empty string.
        val data = NewPasswordData(oldPassword, this.password ?: "")

        val response = ConnectionUtils.getConnection().accountConn.changePassword(data)
        val changed = response.data

        // Three outcomes: data true means success; data false without an error shows the
        // retry/abort dialog; an error response or missing data goes to handleError.
        if (!response.isError && changed != null) {
            if (changed) return true
            showErrorDialog()
        } else {
            // Responses that are not an ApiErrorResponse get an UnknownError tagged
            // "changePassword", so handleError always receives an error.
            val error = (response as? ApiErrorResponse)?.error ?: UnknownError("changePassword")
            handleError(error)
        }
        return false
    }

    override suspend fun allowedToChangePassword(): Boolean {
        // Without key info the check fails at once, and no warning is shown from here.
        val userKeyInfo = fetchUserKeyInfo() ?: return false
        // Tries to decrypt the stored private key with the new password; if it succeeds, the new
        // password already unlocks that key, so a warning is shown and the change is refused.
        val decrypted = CryptoUtils.importKeyWithPassword(
            userKeyInfo.privateKey,
            CryptoUtils.KeyType.PRIVATE_KEY,
            userKeyInfo.keyFormat,
            this.password ?: ""
        )
        if (decrypted != null) showWarning()
        return decrypted == null
    }

    override suspend fun checkPasswordMatches(): Boolean {
        // The email comes from the Settings user information and is paired with the old password,
        // so only the current password is checked here.
        val checkAuthData = CheckAuthData(Settings.getInstance().userInformation.email, oldPassword)
        val response = ConnectionUtils.getConnection().registerConn.checkRegisterAuth(checkAuthData)
        val authResponse: AuthResult? = response.data

        // Success requires all three: no error flag, a present AuthResult and its success flag
        // set.
        if (!response.isError && authResponse != null && authResponse.success) return true

        val error = (response as? ApiErrorResponse)?.error ?: UnknownError("checkAuth")
        // A server "auth_failed" code, or a response that reports failure,
        // is treated as a wrong password rather than a general API error.
        if (error.shortMessage == "auth_failed" || authResponse?.success == false) {
            showNoticeDialog()
        } else {
            handleError(error)
        }

        return false
    }

    override fun isSubmitEnabled(): Boolean {
        // Adds the LDAP/company block on top of the base class's input checks.
        return super.isSubmitEnabled() && !isPasswordChangeDisabled()
    }

    /**
     * Confirm is enabled under exactly the same rule as submit.
     */
    fun isConfirmEnabled(): Boolean {
        return isSubmitEnabled()
    }

    private fun showErrorDialog() {
        // Posted to the UI thread because it is called from the suspend changePasswordRemote.
        GUIUtils.runOnUiThread {
            context.createMaterialAlertDialog()
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_account_password_change_error)
                .setPositiveButton(R.string.retry, ::onRetryClicked)
                .setNegativeButton(R.string.abort, ::onAbortClicked)
                .setCancelable(false)
                .show()
        }
    }

    private fun onRetryClicked(di: DialogInterface, action: Int) = submit()

    private fun onAbortClicked(di: DialogInterface, action: Int) = setWorking(false)
}
