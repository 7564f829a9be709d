/*
 * Holds the editable state of the server and proxy settings screen for data binding, seeded from
 * the stored login information when it is created. Each bindable property keeps its value in a
 * constructor-backed field through bindDelegate. Derived getters such as visibilities and enabled
 * flags declare the properties they depend on, so the binding library refreshes them when those
 * properties change. Editing any URL, the proxy host or the proxy port resets the affected URL
 * check statuses to IDLE, so an earlier check result does not stay on screen for changed input.
 */
package de.zennolin.messenger.settings.server_settings

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.about.server_settings.ProxyType
import de.weldetia.zennolin.customs.views.ServerURLCheckImageView
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.utils.StringUtils
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.core.ui.adapter.BoldArrayAdapter
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.Settings

/**
 * A container for the view data of the server settings.
 *
 * @param availableProxyTypes All supported entries for [proxyType].
 */
class ServerSettingsUIModel(
    private val availableProxyTypes: List<BoldArrayAdapter.StringResWrapper<ProxyType>>,
    private var _baseURLChecked: ServerURLCheckImageView.Status =
        ServerURLCheckImageView.Status.IDLE,
    private var _advancedApiURLChecked: ServerURLCheckImageView.Status =
        ServerURLCheckImageView.Status.IDLE,
    private var _advancedPushURLChecked: ServerURLCheckImageView.Status =
        ServerURLCheckImageView.Status.IDLE,
    private var _authenticationChecked: Boolean = Settings.getInstance().loginInformation.isProxyAuthenticationRequired,
    private var _proxyUsernameString: String = Settings.getInstance().loginInformation.proxyUsername ?: "",
    private var _proxyPasswordString: String = Settings.getInstance().loginInformation.proxyPassword ?: "",
    private var _proxyPortError: Int? = null,
    private var _proxyHostnameError: Int? = null,
    private var _proxyUsernameError: Int? = null,
    private var _proxyPasswordError: Int? = null,
    private var _swAdvancedActivated: Boolean = Settings.getInstance().loginInformation.isUsingAdvancedURLSettings,
    private var _proxyType: ProxyType = ProxyType.NONE,
) : BaseObservable() {

    /**
     * Must stay declared above the init block: Kotlin runs initializers and init blocks in source
     * order, so detectProxyType would otherwise read this property before it is assigned.
     */
    val loginInformation: LoginInformation = Settings.getInstance().loginInformation

    /**
     * Indicates if the basic server-url is currently in checking status.
     */
    @get:Bindable
    var baseURLChecked by bindDelegate(::_baseURLChecked)

    /**
     * Check status for the advanced API URL; its setter and the proxy setters put it back to IDLE.
     */
    @get:Bindable
    var advancedApiURLChecked by bindDelegate(::_advancedApiURLChecked)

    @get:Bindable
    var advancedPushURLChecked by bindDelegate(::_advancedPushURLChecked)


    /**
     * Indicates, if authentication is used for the HTTP proxy.
     */
    @get:Bindable
    var authenticationChecked by bindDelegate(::_authenticationChecked)

    @get:Bindable
    var proxyUsernameString by bindDelegate(::_proxyUsernameString)

    @get:Bindable
    var proxyPasswordString by bindDelegate(::_proxyPasswordString)

    @get:Bindable
    var proxyPortError by bindDelegate(::_proxyPortError)

    @get:Bindable
    var proxyHostnameError by bindDelegate(::_proxyHostnameError)

    @get:Bindable
    var proxyUsernameError by bindDelegate(::_proxyUsernameError)

    @get:Bindable
    var proxyPasswordError by bindDelegate(::_proxyPasswordError)

    @get:Bindable
    var swAdvancedActivated by bindDelegate(::_swAdvancedActivated)

    @get:Bindable
    var proxyType by bindDelegate(::_proxyType)

    /**
     * Replaces the NONE default of _proxyType with the type derived from the stored settings,
     * going through the delegate rather than the backing field.
     */
    init {
        proxyType = detectProxyType()
    }

    /**
     * The basic server-url for the server connection.
     */
    @Bindable
    var baseUrl: String = StringUtils.removePrefix(loginInformation.serverUrl, "api.")
        set(value) {
            // Assigns the new text first, then resets the base URL check status to IDLE so the
            // status icon does not describe an older URL.
            field = value
            baseURLChecked = ServerURLCheckImageView.Status.IDLE
            notifyPropertyChanged(BR.baseURLText)
        }

    @Bindable
    var advancedApiUrl: String = loginInformation.apiUrl
        set(value) {
            // Only the API URL's own status is reset; the push and base statuses are left as they
            // are.
            field = value
            advancedApiURLChecked = ServerURLCheckImageView.Status.IDLE
            notifyPropertyChanged(BR.advancedApiURLText)
        }

    @Bindable
    var advancedPushUrl: String = loginInformation.pushUrl
        set(value) {
            // Only the push URL's own status is reset; the other two statuses are left as they
            // are.
            field = value
            advancedPushURLChecked = ServerURLCheckImageView.Status.IDLE
            notifyPropertyChanged(BR.advancedPushURLText)
        }

    @Bindable
    var proxyPort: String = when (loginInformation.proxyPort) {
        // The unsetInt() sentinel means no port is stored, so the field shows as empty instead of
        // the sentinel number.
        unsetInt() -> ""
        else -> loginInformation.proxyPort.toString()
    }
        set(value) {
            // Input equal to the sentinel's text is stored as an empty string, matching how the
            // initial value is built.
            field = if (value == unsetInt().toString()) "" else value
            val status = ServerURLCheckImageView.Status.IDLE
            // The proxy port affects every connection check, so all three URL statuses return to
            // IDLE.
            advancedApiURLChecked = status
            advancedPushURLChecked = status
            baseURLChecked = status
            notifyPropertyChanged(BR.proxyPortString)
        }

    @Bindable
    var proxyHostname: String = loginInformation.proxyHost
        set(value) {
            field = value
            // Like the port, a changed proxy host invalidates all three URL check results.
            val status = ServerURLCheckImageView.Status.IDLE
            advancedApiURLChecked = status
            advancedPushURLChecked = status
            baseURLChecked = status
            notifyPropertyChanged(BR.proxyHostnameString)
        }

    /**
     * The display text of the selected [proxyType]; setting it selects the matching entry.
     */
    @get:Bindable("proxyType")
    var proxyTypeText: CharSequence
        get() = availableProxyTypes.firstOrNull { it.model == proxyType }?.text ?: ""
        set(value) {
            // Compares by content, so any CharSequence with the same characters as an entry's text
            // matches; text with no matching entry leaves proxyType unchanged.
            availableProxyTypes.firstOrNull { value.contentEquals(it.text) }?.model?.let {
                proxyType = it
            }
        }

    @get:Bindable
    val baseSettingsVisibility: Int
        get() = true.toVisibleVisibility()

    /**
     * Recomputed whenever swAdvancedActivated is notified; the advanced section is visible only
     * while the switch is on.
     */
    @get:Bindable("swAdvancedActivated")
    val advancedSettingsVisibility: Int
        get() = swAdvancedActivated.toVisibleVisibility()

    /**
     * The inverse of swAdvancedActivated, so the basic inputs are disabled while the advanced
     * settings are in use.
     */
    @get:Bindable("swAdvancedActivated")
    val basicSettingsEnabled: Boolean
        get() = !swAdvancedActivated

    @get:Bindable("proxyType")
    val httpProxyVisibility: Int
        get() = (proxyType == ProxyType.HTTP).toVisibleVisibility()

    /**
     * Both conditions are required: HTTP with authentication checked shows the fields, while AUTO
     * with authentication checked hides them.
     */
    @get:Bindable("proxyType", "authenticationChecked")
    val proxyAuthenticationVisibility: Int
        get() = (proxyType == ProxyType.HTTP && authenticationChecked).toVisibleVisibility()

    /**
     * Read anew on each access; nothing in this class notifies this property when the restriction
     * state changes.
     */
    @get:Bindable
    val settingsEditable: Boolean
        get() = !AppRestrictions.isAppRestrictionsActive()

    /**
     * Clears the proxy input errors, once app restrictions have replaced the host or port.
     */
    fun resetProxyState() {
        // Only the host and port errors are cleared; username and password errors are kept.
        proxyHostnameError = null
        proxyPortError = null
    }

    fun notifyAuthenticationChecked() {
        notifyPropertyChanged(54)
    }

    private fun detectProxyType(): ProxyType {
        // Auto-detection wins over a configured proxy: with both present, the result is AUTO, not
        // HTTP.
        return if (loginInformation.isProxyAutoDetectEnabled) {
            ProxyType.AUTO
        } else if (loginInformation.hasProxyConfigured()) {
            ProxyType.HTTP
        } else {
            ProxyType.NONE
        }
    }
}
