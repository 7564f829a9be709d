/*
 * Backs the account creation and password reset form with data-binding properties, extending the
 * password policy model for the account password type. The button-enabled and progress flags keep
 * their values in the private constructor fields through bindDelegate. isFormValid combines these
 * flags with the password checks. It lists password, passwordConfirm, hasProgress and
 * createButtonEnabled as dependencies, so bindings recompute it when any of them changes. The
 * button text and the info visibility come from the constructor flags.
 */
package de.weldetia.zennolin.start.registration.create_account

import android.content.Context
import androidx.annotation.ColorInt
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel
import de.weldetia.zennolin_api.model.user.PasswordPolicy

class CreateAccountUIModel(
    passwordPolicy: PasswordPolicy,
    private val context: Context,
    private val isPasswordReset: Boolean,
    private val isPreDefinedUser: Boolean,
    // Backing values for the bindable properties below
    private var _createButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false
) : PasswordPolicyUIModel(
    context,
    PasswordType.ACCOUNT,
    passwordPolicy,
    false
) {

    @get:Bindable
    var createButtonEnabled: Boolean by bindDelegate(this::_createButtonEnabled)

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(this::_hasProgress)

    @ColorInt
    private val successColor: Int = resolveColor(context, R.attr.passwordPolicySuccessColor)

    override fun getContext(): Context = context
    fun getSuccessColor(): Int = successColor

    @Bindable("passwordConfirm", "password", "hasProgress", "createButtonEnabled")
    fun isFormValid(): Boolean {
        // Equal passwords that meet the policy still give false while hasProgress is true or
        // createButtonEnabled is false.
        return !hasProgress && createButtonEnabled &&
                password == passwordConfirm && isPasswordValid()
    }

    @get:Bindable("hasProgress")
    val buttonTextResId: Int
        get() = when {
            // Progress is checked first, so it overrides the reset label.
            hasProgress -> zeroInt()
            isPasswordReset -> R.string.button_reset_account_password
            else -> R.string.create_account
        }

    @get:Bindable
    val infoVisibility: Int
        get() = (isPasswordReset || isPreDefinedUser).toGoneVisibility()

}
