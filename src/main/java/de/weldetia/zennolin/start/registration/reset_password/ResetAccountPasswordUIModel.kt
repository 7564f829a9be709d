/*
 * Keeps the reset form's submit button in step with its inputs: each setter stores the value in
 * the superclass, then recomputes isSubmitEnabled and pushes the result to the activity callbacks,
 * with isLoading also reporting progress.
 */
package de.weldetia.zennolin.start.registration.reset_password

import android.content.Context

import androidx.databinding.Bindable

import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel
import de.weldetia.zennolin_api.model.user.PasswordPolicy

class ResetAccountPasswordUIModel(
    override val context: Context,
    val passwordPolicy: PasswordPolicy,
    val token: String,
    private val activityViewModelCallbacks: ResetAccountPasswordFragment.ActivityViewModelCallbacks
) : PasswordPolicyUIModel(context, PasswordType.ACCOUNT, passwordPolicy, true) {

    private fun updateSubmitState() {
        activityViewModelCallbacks.setButtonEnabled(isSubmitEnabled())
    }

    @get:Bindable
    override var isLoading: Boolean
        get() = super.isLoading
        set(value) {
            // Stored first because updateSubmitState reads isLoading through isSubmitEnabled, so
            // setting true disables the button.
            super.isLoading = value
            activityViewModelCallbacks.setInProgress(value)
            updateSubmitState()
        }

    override fun isSubmitEnabled(): Boolean {
        val passwordRepeat = passwordRepeat
        // Needs a non-blank password equal to its repeat, valid per the policy, and no request
        // running; "abc" against "abc " stays disabled.
        return !password.isNullOrBlank() && password == passwordRepeat &&
                isPasswordInputValid && !isLoading
    }

    @get:Bindable
    override var password: String?
        get() = super.password
        set(value) {
            // Stored before recomputing, so the check sees the new text.
            super.password = value
            updateSubmitState()
        }

    @get:Bindable
    override var passwordRepeat: String?
        get() = super.passwordRepeat
        set(value) {
            super.passwordRepeat = value
            updateSubmitState()
        }
}
