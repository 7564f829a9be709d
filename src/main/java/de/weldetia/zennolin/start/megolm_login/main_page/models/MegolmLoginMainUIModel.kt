package de.weldetia.zennolin.start.megolm_login.main_page.models

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toErrorVisibility
import de.weldetia.zennolin.extensions.toVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.appSettings
import de.weldetia.zennolin.other.extensions.loadingButtonText
import de.weldetia.zennolin_api.model.auth.LoginMethod

/**
 * Constructor values are the backing state; only the bindable properties below send change
 * notifications, so writes should go through them.
 */
data class MegolmLoginMainUIModel(
    private var _password: String = "",
    private var _passwordErrorText: String? = null,
    private var _loginPasswordButtonEnabled: Boolean = !_password.isBlank(),
    private var _loginPasswordButtonVisible: Boolean = false,
    @StringRes
    private var _loginPasswordText: Int = R.string.megolm_login_with_password,
    private var _loginOAuthButtonVisible: Boolean = false,
    private var _loginEmailButtonVisible: Boolean = false,
    private var _loginDeviceButtonVisible: Boolean = false,
    private var _resetPasswordButtonVisible: Boolean = true,
    private var _progress: LoginMethod? = null
) : BaseObservable() {

    // Observable views of the constructor values; setters notify data binding.
    @get:Bindable
    var password: String by bindDelegate(::_password)

    @get:Bindable
    var passwordErrorText: String? by bindDelegate(::_passwordErrorText)

    @get:Bindable
    var loginPasswordButtonEnabled: Boolean by bindDelegate(::_loginPasswordButtonEnabled)

    @get:Bindable
    var loginPasswordButtonVisible: Boolean by bindDelegate(::_loginPasswordButtonVisible)

    @get:Bindable
    var loginPasswordText: Int by bindDelegate(::_loginPasswordText)

    @get:Bindable
    var loginOAuthButtonVisible: Boolean by bindDelegate(::_loginOAuthButtonVisible)

    @get:Bindable
    var loginEmailButtonVisible: Boolean by bindDelegate(::_loginEmailButtonVisible)

    @get:Bindable
    var loginDeviceButtonVisible: Boolean by bindDelegate(::_loginDeviceButtonVisible)

    @get:Bindable
    var resetPasswordButtonVisible: Boolean by bindDelegate(::_resetPasswordButtonVisible)

    @get:Bindable
    var progress: LoginMethod? by bindDelegate(::_progress)

    /**
     * Returns every loading label to its idle text and re-enables password login.
     */
    fun clearProgress() {
        progress = null
    }

    /**
     * The name given to Bindable ties this derived value to the passwordErrorText change
     * notification; without it the view would never refresh the visibility.
     */
    @get:Bindable("passwordErrorText")
    val passwordErrorVisibility: Int
        get() = (passwordErrorText != null).toErrorVisibility()

    @get:Bindable("loginPasswordButtonVisible")
    val loginPasswordButtonVisibility: Int
        get() = loginPasswordButtonVisible.toVisibility()

    @get:Bindable("loginOAuthButtonVisible")
    val loginOAuthButtonVisibility: Int
        get() = loginOAuthButtonVisible.toVisibility()

    @get:Bindable("loginEmailButtonVisible")
    val loginEmailButtonVisibility: Int
        get() = loginEmailButtonVisible.toVisibility()

    @get:Bindable("loginDeviceButtonVisible")
    val loginDeviceButtonVisibility: Int
        get() = loginDeviceButtonVisible.toVisibility()

    @get:Bindable("resetPasswordButtonVisible")
    val resetPasswordButtonVisibility: Int
        get() = resetPasswordButtonVisible.toVisibility()

    /**
     * The field shows the error color only while an error text is set, including an empty one;
     * clearing it to null restores the primary color.
     */
    @get:Bindable("passwordErrorText")
    val passwordErrorColor: Int
        get() = if (passwordErrorText != null) R.color.login_error_color else R.color.stash_colorPrimary

    /**
     * Password login stays disabled while a regular login is running, so a second tap cannot start
     * another one; progress for any other method leaves it enabled.
     */
    @get:Bindable("progress", "loginPasswordButtonEnabled")
    val passwordLoginEnabled: Boolean
        get() = progress != LoginMethod.REGULAR && loginPasswordButtonEnabled

    @get:Bindable("progress")
    val isRegularLogin: Boolean
        get() = progress == LoginMethod.REGULAR

    @get:Bindable("progress")
    val isOAuthLogin: Boolean
        get() = progress == LoginMethod.OAUTH

    @get:Bindable("progress")
    val isEmailLogin: Boolean
        get() = progress == LoginMethod.EMAIL

    @get:Bindable("progress")
    val isDeviceLogin: Boolean
        get() = progress == LoginMethod.DEVICE

    /**
     * Also depends on loginPasswordText, so the label refreshes when either the progress or the
     * base text changes.
     */
    @get:Bindable("progress","loginPasswordText")
    val loginPasswordTextForProgress: Int
        get() = if (isRegularLogin) loadingButtonText() else loginPasswordText

    @get:Bindable("progress")
    val oAuthLoginButtonText: Int
        get() = if (isOAuthLogin) loadingButtonText() else R.string.button_login_with

    @get:Bindable("progress")
    val emailLoginButtonText: Int
        get() = if(isEmailLogin) loadingButtonText() else R.string.megolm_login_with_email

    @get:Bindable("progress")
    val deviceLoginButtonText: Int
        get() = if(isDeviceLogin) loadingButtonText() else R.string.megolm_login_with_device

    override fun toString(): String {
        // The password is included in plain text, so this output must not reach logs that others
        // can read.
        return "MegolmLoginMainUIModel(_password=$_password, _passwordErrorText=$_passwordErrorText," +
                " _loginPasswordButtonEnabled=$_loginPasswordButtonEnabled, _loginPasswordButtonVisible=$_loginPasswordButtonVisible," +
                " _loginPasswordText=$_loginPasswordText, _loginOAuthButtonVisible=$_loginOAuthButtonVisible," +
                " _loginEmailButtonVisible=$_loginEmailButtonVisible, _loginDeviceButtonVisible=$_loginDeviceButtonVisible," +
                " _resetPasswordButtonVisible=$_resetPasswordButtonVisible," +
                " _progress=$_progress)"
    }

    companion object {
        /**
         * Read from the app settings on each access, so each call to createForLoginMethods sees
         * the current settings.
         */
        private val supportedLoginMethods: Set<LoginMethod>
            get() = appSettings().loginMethods()

        fun createForLoginMethods(loginMethods: Collection<LoginMethod>): MegolmLoginMainUIModel {
            // The password button serves both REGULAR and LDAP, and each counts only if the server
            // offers it and the app settings support it.
            val isPasswordLoginVisible =
                loginMethods.contains(LoginMethod.REGULAR) && supportedLoginMethods.contains(
                    LoginMethod.REGULAR
                ) ||
                        loginMethods.contains(LoginMethod.LDAP) && supportedLoginMethods.contains(
                    LoginMethod.LDAP
                )

            // The shorter "log in" label is used only when the server offers exactly one method
            // and that method is password based; with no methods or several methods the explicit
            // password label is used.
            val passwordLoginButtonText = if (loginMethods.size == 1) {
                when (loginMethods.singleOrNull()) {
                    LoginMethod.LDAP, LoginMethod.REGULAR -> R.string.log_in
                    else -> R.string.megolm_login_with_password
                }
            } else {
                R.string.megolm_login_with_password
            }
            // A method's button is shown only when both the server list and the app settings
            // contain it.
            val isOAuthLoginVisible = loginMethods.contains(LoginMethod.OAUTH) && supportedLoginMethods.contains(
                LoginMethod.OAUTH
            )
            val isEmailLoginVisible = loginMethods.contains(LoginMethod.EMAIL) && supportedLoginMethods.contains(
                LoginMethod.EMAIL
            )
            val isDeviceLoginVisible = loginMethods.contains(LoginMethod.DEVICE) && supportedLoginMethods.contains(
                LoginMethod.DEVICE
            )


            // Password text and error start empty, so the password button begins disabled and the
            // reset password button begins visible.
            return MegolmLoginMainUIModel(
                _loginPasswordButtonVisible = isPasswordLoginVisible,
                _loginPasswordText = passwordLoginButtonText,

                _loginOAuthButtonVisible = isOAuthLoginVisible,

                _loginEmailButtonVisible = isEmailLoginVisible,

                _loginDeviceButtonVisible = isDeviceLoginVisible,
            )
        }
    }
}
