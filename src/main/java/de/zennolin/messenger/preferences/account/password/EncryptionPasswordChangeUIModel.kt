package de.zennolin.messenger.preferences.account.password

import android.content.Context
import android.view.View
import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils

class EncryptionPasswordChangeUIModel(context: Context, onSuccessListener: (Boolean) -> Unit) :
    BasePasswordChangeUIModel(context, PasswordType.ENCRYPTION, onSuccessListener) {

    private fun showPasswordHashNullError() {
        launchMainShortcut {
            context.createMaterialAlertDialog()
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_password_hash_null)
                .setPositiveButton(R.string.ok) { _, _ -> onSuccessListener(false) }
                .setCancelable(false)
                .show()
        }
    }


    /**
     * This screen never asks for the old password.
     */
    override val oldPasswordVisible: Boolean = false

    /**
     * Returns true only when the keys were stored under the new password: an account with user
     * keys has its key pairs encrypted with it and uploaded, any other account gets new key pairs
     * under it. A null new password returns false with no dialog.
     */
    override suspend fun changePasswordRemote(): Boolean {
        val password = password ?: return false
        val result = if (userInformation.userKeyId != null) {
            UserKeyUtils.migrateKeys(password)
        } else {
            UserKeyUtils.regenerateKeys(password)
        }
        if (!result) {
            showKeyPairError()
            return false
        }
        return true
    }

    override suspend fun allowedToChangePassword(): Boolean {
        val password = password ?: return false
        // The new password must differ from the current one, checked against the stored hash.
        val resource = UserKeyUtils.checkPassword(password)
        val resultPolicy = resource.value?.not()

        // A missing value is a failure even without an error, so a null result never reaches the
        // policy check below.
        if (resource.isError || resultPolicy == null) {
            // A reported error goes to the shared handler. Without one, the password-hash dialog
            // is shown, and closing it finishes with false.
            resource.apiError?.let { handleError(it) } ?: run {
                showPasswordHashNullError()
            }
            return false
        }

        // A policy rejection shows a warning and returns false. It is not treated as an error.
        if (!resultPolicy) {
            showWarning()
        }
        return resultPolicy
    }

    override suspend fun checkPasswordMatches(): Boolean {
        // Without key info there is no private key to test against, so the check fails.
        val userKeyInfo = fetchUserKeyInfo() ?: return false
        // the current password is correct only if it decrypts the stored private key
        val decodedPrivateKey = CryptoUtils.importKeyWithPassword(
            userKeyInfo.privateKey,
            CryptoUtils.KeyType.PRIVATE_KEY,
            userKeyInfo.keyFormat,
            oldPassword
        )
        // A null import means the current password did not unlock the private key.
        if (decodedPrivateKey == null) {
            showNoticeDialog()
            return false
        }
        return true
    }


    override val titleResId: Int = R.string.button_password_change_encryption
    override val title: String get() = context.getString(R.string.hint_password_change_current_pw_encryption)
    fun getDescription(): String = context.getString(R.string.description_change_encryption_password)
    override val hint: String get() = context.getString(R.string.hint_password_change_new_pw_encryption)
    override val newPasswordLabel: String = ""
    override val passwordConfirmLabel: String get() = context.getString(R.string.hint_password_change_confirm_pw_encryption)
    /** The encryption password change is never blocked, so its warning stays hidden. */
    override val warningMessageResId: Int = View.GONE
    /**
     * The password length checks require at least 8 characters.
     */
    fun getMinPasswordLength(): Int = 8
    override val oldPasswordLabel: String get() = context.getString(R.string.hint_password_change_current_pw_encryption)
    override val noticeMessageResId: Int = R.string.dialog_encryption_password_incorrect
    override val successMessageResId: Int = R.string.toast_encryption_password_change_success
    override val mustBeDifferentMessageResId: Int = R.string.dialog_encryption_password_must_be_different
}
