package de.weldetia.zennolin.start.login.fix_credentials

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField

/**
 * One model drives both the password reset screen and the email validation screen; layoutType
 * picks which texts, icon and form apply and is fixed for the model's lifetime.
 */
data class FixCredentialsUIModel(private val layoutType: LoginFixCredentialsFragment.LayoutType,
                                 private var _email: String = "",
                                 private var _isPasswordResetSuccess: Boolean = false,
                                 private var _hasProgress: Boolean = false) : BaseObservable() {

    /**
     * Named dependency on "passwordResetSuccess" makes data binding re-read this text whenever the
     * reset result flips.
     */
    @get:Bindable("passwordResetSuccess")
    @get:StringRes
    val buttonTextRes: Int get() = when (layoutType) {
        LoginFixCredentialsFragment.LayoutType.RESET_PASSWORD -> if (isPasswordResetSuccess) R.string.back_to_login else R.string.reset_password_button
        LoginFixCredentialsFragment.LayoutType.RESENT_EMAIL_VALIDATION -> R.string.resend_request
    }

    @get:Bindable("passwordResetSuccess")
    @get:StringRes
    val descriptionTextRes: Int get() = when (layoutType) {
        LoginFixCredentialsFragment.LayoutType.RESET_PASSWORD -> if (isPasswordResetSuccess) R.string.password_successfully_reset else R.string.reset_password_description
        LoginFixCredentialsFragment.LayoutType.RESENT_EMAIL_VALIDATION -> R.string.error_email_not_validated
    }

    /**
     * Form shows only while a reset is still pending; after success, or on the email validation
     * layout, it is hidden.
     */
    @get:Bindable("passwordResetSuccess")
    val resetFormVisibility: Int get() = (layoutType == LoginFixCredentialsFragment.LayoutType.RESET_PASSWORD && !isPasswordResetSuccess).toVisibility()


    @get:Bindable("passwordResetSuccess")
    @get:DrawableRes
    val iconRes: Int get() = when (layoutType) {
        LoginFixCredentialsFragment.LayoutType.RESET_PASSWORD -> {
            if (isPasswordResetSuccess) R.drawable.ic_done_white_24dp else R.drawable.ic_lock
        }
        LoginFixCredentialsFragment.LayoutType.RESENT_EMAIL_VALIDATION -> R.drawable.ic_outline_email_24px
    }

    /**
     * Visible exactly when hasProgress is true; isNotLoading is its inverse, so both refresh
     * together on the same notification.
     */
    @get:Bindable("hasProgress")
    val loadingVisibility: Int get() = hasProgress.toVisibility()

    @get:Bindable("hasProgress")
    val isNotLoading: Boolean get() = hasProgress.not()

    /**
     * Fixed id 579 is passed explicitly so notifications reach the dependents declared as
     * "passwordResetSuccess" above.
     */
    @get:Bindable
    var isPasswordResetSuccess: Boolean by bindDelegateToField(579, this::_isPasswordResetSuccess)

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(this::_hasProgress)

    @get:Bindable
    var email: String by bindDelegate(this::_email)

}
