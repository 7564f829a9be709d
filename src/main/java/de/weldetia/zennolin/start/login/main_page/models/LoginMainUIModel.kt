/*
 * Holds the observable state of the login main page: the password input, its error text, which
 * login buttons are shown or enabled, and the login method currently running. Each bindable
 * property reads and writes its private constructor field through bindDelegate. The companion
 * create derives button visibility from the offered login methods,
 * loginInformation.supportedAuthMethods and, for email and device, a feature flag in devSettings.
 * Derived getters name the bindable properties they depend on, so data binding re-evaluates them
 * when those properties change. equals and hashCode are written out over the same ten backing
 * fields.
 */
package de.weldetia.zennolin.start.login.main_page.models

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.devSettings
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.zennolin.messenger.settings.DevSettings
import de.zennolin.messenger.settings.LoginInformation

/**
 * UIModel für die Login-Hauptseite
 *
 * @param _password - Wert des passwort Feldes
 * @param _passwordErrorText - Fehlertext zum passwort Feld
 * @param _loginPasswordButtonEnabled - ob der Login mit Passwort erlaubt ist
 * @param _loginPasswordButtonVisible - ob der Login mit Passwort sichtbar ist
 * @param _loginPasswordText - Text zum Login mit Passwort
 * @param _loginOAuthButtonVisible - ob der Login mit OAuth sichtbar ist
 * @param _loginEmailButtonVisible - ob der Login mit Email sichtbar ist
 * @param _loginDeviceButtonVisible - ob das Geräte koppeln sichtbar ist
 * @param _resetPasswordButtonVisible - ob das passwort zurücksetzen sichtbar ist
 * @param _progress - der Login Modus, der gerade ausgeführt wird
 */
data class LoginMainUIModel(
    private var _password: String = "",
    private var _passwordErrorText: String? = null,
    private var _loginPasswordButtonEnabled: Boolean = _password.isNotBlank(),
    private var _loginPasswordButtonVisible: Boolean = false,
    @StringRes private var _loginPasswordText: Int = R.string.login_with_password,
    private var _loginOAuthButtonVisible: Boolean = false,
    private var _loginEmailButtonVisible: Boolean = false,
    private var _loginDeviceButtonVisible: Boolean = false,
    private var _resetPasswordButtonVisible: Boolean = true,
    private var _progress: LoginMethod? = null
) : BaseObservable() {

    /**
     * Changing password here does not update loginPasswordButtonEnabled; its default comes only
     * from the initial _password, so callers must set the enabled flag themselves.
     */
    @get:Bindable
    var password by bindDelegate(::_password)

    @get:Bindable
    var passwordErrorText by bindDelegate(::_passwordErrorText)

    @get:Bindable
    var loginPasswordButtonEnabled by bindDelegate(::_loginPasswordButtonEnabled)

    @get:Bindable
    var loginPasswordButtonVisible by bindDelegate(::_loginPasswordButtonVisible)

    @get:Bindable
    var loginPasswordText by bindDelegate(::_loginPasswordText)

    @get:Bindable
    var loginOAuthButtonVisible by bindDelegate(::_loginOAuthButtonVisible)

    @get:Bindable
    var loginEmailButtonVisible by bindDelegate(::_loginEmailButtonVisible)

    @get:Bindable
    var loginDeviceButtonVisible by bindDelegate(::_loginDeviceButtonVisible)

    @get:Bindable
    var resetPasswordButtonVisible by bindDelegate(::_resetPasswordButtonVisible)

    /**
     * Null while no login runs; holds the LoginMethod in progress, which drives the is*Progress
     * checks and the button texts below.
     */
    @get:Bindable
    var progress by bindDelegate(::_progress)

    companion object {

        // Builds a fresh model with an empty password, no error and no progress; only the
        // visibility flags and the password button text depend on the arguments.
        fun create(
            loginMethods: Collection<LoginMethod>,
            devSettings: DevSettings = de.weldetia.zennolin.other.extensions.devSettings,
            loginInformation: LoginInformation = de.weldetia.zennolin.other.extensions.loginInformation
        ): LoginMainUIModel {
            // An empty supportedAuthMethods list counts as supporting everything. For example,
            // loginMethods = {LDAP} with an empty supported list makes the password button
            // visible, and so does REGULAR supported alongside LDAP.
            val loginWithPasswordVisible =
                (LoginMethod.REGULAR in loginMethods && (LoginMethod.REGULAR in loginInformation.supportedAuthMethods || loginInformation.supportedAuthMethods.isEmpty()))
                    || (LoginMethod.LDAP in loginMethods && (LoginMethod.LDAP in loginInformation.supportedAuthMethods || loginInformation.supportedAuthMethods.isEmpty()))

            // LDAP wins: if both REGULAR and LDAP are offered, the button reads log_in instead of
            // login_with_password.
            val loginWithPasswordText = if (LoginMethod.LDAP in loginMethods) {
                R.string.log_in
            } else {
                R.string.login_with_password
            }

            // Same rule as the password button: OAuth is shown if offered and either listed as
            // supported or the supported list is empty.
            val loginOAuthVisible =
                LoginMethod.OAUTH in loginMethods && (LoginMethod.OAUTH in loginInformation.supportedAuthMethods || loginInformation.supportedAuthMethods.isEmpty())

            // Unlike password and OAuth, email needs an explicit entry in supportedAuthMethods, so
            // an empty list hides it, and the LOGIN_EMAIL feature must also be enabled.
            val loginEmailVisible =
                LoginMethod.EMAIL in loginMethods && LoginMethod.EMAIL in loginInformation.supportedAuthMethods && FeatureUtils.isFeatureEnabled(
                    "LOGIN_EMAIL",
                    devSettings
                )

            // Device pairing follows the email rule: explicit support plus the LOGIN_DEVICE
            // feature flag.
            val loginDeviceVisible =
                LoginMethod.DEVICE in loginMethods && LoginMethod.DEVICE in loginInformation.supportedAuthMethods && FeatureUtils.isFeatureEnabled(
                    "LOGIN_DEVICE", devSettings
                )

            // The password button starts disabled because the password starts empty, and reset
            // password is always shown.
            return LoginMainUIModel(
                _password = "",
                _passwordErrorText = null,
                _loginPasswordButtonEnabled = false,
                _loginPasswordButtonVisible = loginWithPasswordVisible,
                _loginPasswordText = loginWithPasswordText,
                _loginOAuthButtonVisible = loginOAuthVisible,
                _loginEmailButtonVisible = loginEmailVisible,
                _loginDeviceButtonVisible = loginDeviceVisible,
                _resetPasswordButtonVisible = true,
                _progress = null
            )
        }

    }

    /**
     * Any non-null error text, even an empty string, makes the error view visible.
     */
    @Bindable("passwordErrorText")
    fun getPasswordErrorTextVisibility() = (passwordErrorText != null).toVisibleOrInvisible()

    @Bindable("loginPasswordButtonVisible")
    fun getLoginPasswordButtonVisibility() = loginPasswordButtonVisible.toVisibleVisibility()

    @Bindable("loginOAuthButtonVisible")
    fun getLoginOAuthButtonVisibility() = loginOAuthButtonVisible.toVisibleVisibility()

    @Bindable("loginEmailButtonVisible")
    fun getLoginEmailButtonVisibility() = loginEmailButtonVisible.toVisibleVisibility()

    @Bindable("loginDeviceButtonVisible")
    fun getLoginDeviceButtonVisibility() = loginDeviceButtonVisible.toVisibleVisibility()

    @Bindable("resetPasswordButtonVisible")
    fun getResetPasswordButtonVisibility() = resetPasswordButtonVisible.toVisibleVisibility()

    /**
     * Exactly one of these four checks can be true at a time, since progress holds a single
     * LoginMethod or null. An LDAP login in progress makes none of them true.
     */
    @Bindable("progress")
    fun isRegularProgress() = progress == LoginMethod.REGULAR

    @Bindable("progress")
    fun isOAuthProgress() = progress == LoginMethod.OAUTH

    @Bindable("progress")
    fun isEmailProgress() = progress == LoginMethod.EMAIL

    @Bindable("progress")
    fun isDeviceProgress() = progress == LoginMethod.DEVICE

    /**
     * Blocks a second password login while a regular login runs, even if the button is enabled.
     */
    @Bindable("progress", "loginPasswordButtonEnabled")
    fun isPasswordLoginAvailable() =
        progress != LoginMethod.REGULAR && loginPasswordButtonEnabled

    /**
     * While an OAuth login runs, returns zeroInt() instead of the label resource; otherwise it
     * returns login_with_oauth.
     */
    @Bindable("progress")
    fun getLoginWithOAuthText() =
        if (isOAuthProgress()) zeroInt() else R.string.login_with_oauth

    /**
     * The same pattern as the OAuth text, applied to the email button.
     */
    @Bindable("progress")
    fun getLoginWithEmailText() =
        if (isEmailProgress()) zeroInt() else R.string.login_with_email

    /**
     * The same pattern as the OAuth text, applied to the device button.
     */
    @Bindable("progress")
    fun getLoginWithDeviceText() =
        if (isDeviceProgress()) zeroInt() else R.string.login_with_device

    /**
     * Returns the label chosen in create (log_in or login_with_password) unless a regular login is
     * running.
     */
    @Bindable("progress", "loginPasswordText")
    fun getLoginPasswordDisplayText() =
        if (isRegularProgress()) zeroInt() else loginPasswordText

    /**
     * Makes every progress check false again, so all buttons return to their labels.
     */
    fun clearProgress() {
        progress = null
    }

    /**
     * Two models are equal only when every backing field matches, including password and progress.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginMainUIModel) return false

        if (_password != other._password) return false
        if (_passwordErrorText != other._passwordErrorText) return false
        if (_loginPasswordButtonEnabled != other._loginPasswordButtonEnabled) return false
        if (_loginPasswordButtonVisible != other._loginPasswordButtonVisible) return false
        if (_loginPasswordText != other._loginPasswordText) return false
        if (_loginOAuthButtonVisible != other._loginOAuthButtonVisible) return false
        if (_loginEmailButtonVisible != other._loginEmailButtonVisible) return false
        if (_loginDeviceButtonVisible != other._loginDeviceButtonVisible) return false
        if (_resetPasswordButtonVisible != other._resetPasswordButtonVisible) return false
        if (_progress != other._progress) return false

        return true
    }

    /**
     * Combines the same fields as equals with the multiplier 31, so equal models hash alike; null
     * fields add 0 and the Int text resource is added directly.
     */
    override fun hashCode(): Int {
        var result = _password.hashCode()
        result = 31 * result + (_passwordErrorText?.hashCode() ?: 0)
        result = 31 * result + _loginPasswordButtonEnabled.hashCode()
        result = 31 * result + _loginPasswordButtonVisible.hashCode()
        result = 31 * result + _loginPasswordText
        result = 31 * result + _loginOAuthButtonVisible.hashCode()
        result = 31 * result + _loginEmailButtonVisible.hashCode()
        result = 31 * result + _loginDeviceButtonVisible.hashCode()
        result = 31 * result + _resetPasswordButtonVisible.hashCode()
        result = 31 * result + (_progress?.hashCode() ?: 0)
        return result
    }
}
