package de.zennolin.messenger.settings

import android.content.Context
import androidx.annotation.WorkerThread
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.utils.SystemUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.auth.LoginMethod
import java.security.KeyPair
import java.util.UUID

/**
 * Settings class to store anything required for the login.
 */
class LoginInformation @JvmOverloads constructor(
    context: Context,
    name: String = "settings_login",
    preferencesProvider: BaseSettings.PreferencesProvider = BaseSettings.defaultPreferencesProvider
) : BaseSettings(context, name, preferencesProvider) {

    /**
     * The RSA keypair currently generated during login.
     */
    var tempKeyPair: KeyPair? = null

    //region Settings
    private var _serverURL: String by stringSetting("setting_login_server_url", "zennolin.com")

    private var _advancedApiURL: String by stringSetting("setting_advanced_api_url", "api.zennolin.com")

    private var _advancedPushURL: String by stringSetting("setting_advanced_push_url", "push.zennolin.com")

    /**
     * Whether the user is using advanced url values or not
     */
    var isUsingAdvancedURLSettings: Boolean by booleanSetting("setting_is_using_advanced_url_settings", false)

    /**
     * The device id of this app installation
     */
    var deviceID: String by stringSetting("setting_login_device_id", "")
        private set

    /**
     * The current push id
     */
    var pushID: String by stringSetting("setting_login_push_id", "")

    private var _socketID: String by stringSetting("setting_login_socket_id", "")

    private var _connectionID: String by stringSetting("setting_login_connection_id", "")

    /**
     * The device id that still needs to be logged out, null if there is none.
     */
    var deviceIdNeedingLogout: String? by nullableStringSetting("setting_device_id_needing_logout", null)

    /**
     * The proxy host
     */
    var proxyHost: String by stringSetting("setting_proxy_host", "")

    /**
     * The proxy port
     */
    var proxyPort: Int by intSetting("setting_proxy_port", -1)

    /**
     * Whether the proxy requires authentication
     */
    var isProxyAuthenticationRequired: Boolean by booleanSetting("settings_is_proxy_auth_required", false)

    /**
     * The proxy user
     */
    var proxyUsername: String? by nullableStringSetting("setting_proxy_user", SettingsDefaultValues.defaultProxyUsername)

    /**
     * The proxy password
     */
    var proxyPassword: String? by nullableStringSetting("setting_proxy_password", SettingsDefaultValues.defaultProxyPassword)

    /**
     * Whether proxy autodetection is enabled
     */
    var isProxyAutoDetectEnabled: Boolean by booleanSetting("setting_proxy_autodetect_enabled", false)

    var defaultCerstoreVersion: Long by longSetting("setting_login_certstore_version", 4L)

    /**
     * Whether the current session has expired
     */
    var isSessionExpired: Boolean by booleanSetting("setting_login_is_expired", false)

    /**
     * The last known minimum app version
     */
    var minVersion: Long by longSetting("setting_app_min_version", 7611302L)

    var sessionExpiryWarningTime: Long by longSetting("setting_session_expiry_warning_time", -1L)

    /**
     * Whether the user decided to use an external push service
     */
    var isUsingExternalPushService: Boolean by booleanSetting("setting_external_push_services", true)

    /**
     * The last used google push notification version
     */
    var googlePushVersion: Int by intSetting("setting_google_push_version", 1)

    /**
     * The stored string set is rebuilt into LoginMethod values on each read. An absent key yields
     * an empty set.
     */
    private var _supportedAuthMethods: Set<LoginMethod> by noEqualCheckSetting(
        "setting_supported_auth_methods",
        { prefs ->
            prefs.getStringSet(settingKey, null)?.let { supportedMethods ->
                HashSet<LoginMethod>().apply {
                    for (method in supportedMethods) {
                        // Each stored key is mapped through LoginMethod.findByKey, and the set
                        // collapses duplicates.
                        add(LoginMethod.findByKey(method))
                    }
                }
            } ?: HashSet()
        },
        { value, prefs ->
            prefs.edit().putStringSet(settingKey, value.map { it.methodString }.toHashSet()).apply()
        }
    )

    /**
     * Runs on every construction: normalizes the stored server URL, makes sure a device id exists,
     * then pushes the full state into APIConfig. The order matters because configureApi reads the
     * values set by the steps before it.
     */
    init {
        // In case the advanced urls have not been set yet for some reason, configure them here.
        if (_advancedApiURL.isEmpty() && _advancedPushURL.isEmpty()) {
            // Strips a leading "api." so that setServerUrl does not produce "api.api.<host>".
            // Example: "api.zennolin.com" becomes "zennolin.com".
            if (_serverURL.startsWith("api.")) {
                _serverURL = _serverURL.split("api.")[1]
            }
            if (_serverURL.startsWith("https://api.")) {
                _serverURL = _serverURL.split("https://api.")[1]
            }

            setServerUrl(_serverURL)
        }

        // An empty id means none has been stored yet. A new id is generated once and then
        // persisted, so later constructions keep the same id.
        if (deviceID.isEmpty()) {
            regenerateDeviceId()
        }
        configureApi(context)
    }

    private fun configureApi(context: Context) {
        APIConfig.configure(
            _advancedApiURL,
            _advancedPushURL,
            _socketID,
            _connectionID,
            deviceID,
            SystemUtils.getAppName(context)
        )
    }
    //endregion

    override fun reset(full: Boolean) {
        // A full reset also restores the server, proxy and auth-method settings. A partial reset
        // only clears the session and identity values below.
        if (full) {
            setServerUrl("zennolin.com")
            isUsingAdvancedURLSettings = false
            setAdvancedApiUrl("api.zennolin.com")
            setAdvancedPushUrl("push.zennolin.com")
            proxyHost = ""
            proxyPort = -1
            isProxyAuthenticationRequired = false
            proxyUsername = SettingsDefaultValues.defaultProxyUsername
            proxyPassword = SettingsDefaultValues.defaultProxyPassword
            isProxyAutoDetectEnabled = false
            setSupportedAuthMethods(HashSet())
        }
        // A new device id is generated on every reset, including a partial one, so the previous
        // installation id is not reused.
        regenerateDeviceId()
        setSocketId("")
        pushID = ""
        applyConnectionId("")
        isSessionExpired = false
        sessionExpiryWarningTime = -1L
        isUsingExternalPushService = true
        googlePushVersion = 1
    }

    //region Update methods
    /**
     * Method to directly store a new server URL. This also triggers [ServerUrlChangedEvent]s.
     */
    fun setServerUrl(serverUrl: String) {
        var newServerUrl = serverUrl
        // Drops any scheme. Only the text between the first and second "://" is kept.
        if (newServerUrl.contains("://")) {
            newServerUrl = newServerUrl.split("://")[1]
        }

        // replace removes every "api." occurrence, not just the prefix. For example,
        // "api.myapi.net" becomes "mynet".
        if (newServerUrl.startsWith("api.")) {
            newServerUrl = newServerUrl.replace("api.", "")
        }
        _serverURL = newServerUrl
        // The API and push hosts are always derived from the bare host here. This overwrites any
        // advanced URLs set before.
        setAdvancedApiUrl("api.$newServerUrl")
        setAdvancedPushUrl("push.$newServerUrl")

        // Reconfigures with App.context rather than a caller-supplied context, so the app context
        // must already be available when this runs.
        configureApi(App.context)
    }

    /**
     * Sets the new API url to be used and passes it to the [APIConfig].
     */
    fun setAdvancedApiUrl(advancedApiURL: String) {
        _advancedApiURL = advancedApiURL
        APIConfig.setApiHost(advancedApiURL)

        // Posted on every call, even when the value is unchanged. setServerUrl therefore posts two
        // ServerUrlChangedEvents.
        postEvent(ServerUrlChangedEvent())
    }

    /**
     * Sets the new Push url to be used and passes it to the [APIConfig].
     */
    fun setAdvancedPushUrl(advancedPushURL: String) {
        _advancedPushURL = advancedPushURL
        APIConfig.setPushHost(advancedPushURL)

        postEvent(ServerUrlChangedEvent())
    }

    /**
     * Whether a valid proxy for the API is known
     */
    fun hasProxyConfigured(): Boolean {
        // A port of -1 is the default, meaning not set, so a host without a positive port does not
        // count as a proxy.
        return proxyHost.isNotEmpty() && proxyPort > 0
    }

    /**
     * Generate a new device ID for this app. Mainly used when logging in or resetting the app.
     */
    fun regenerateDeviceId() {
        deviceID = generateDeviceId()
        APIConfig.deviceId = deviceID
    }

    /**
     * Generating a 4096-bit RSA key is slow, so this must not run on the main thread. Listeners
     * are notified through TempKeyUpdatedEvent once tempKeyPair is set.
     */
    @WorkerThread
    fun generateTempKeyPair() {
        // The key pair is held only in memory and is never persisted.
        tempKeyPair = CryptoUtils.generateRsaKeyPair(4096)
        Settings.eventBus.post(Settings.TempKeyUpdatedEvent())
    }

    private fun generateDeviceId(): String {
        val uuid = UUID.randomUUID().toString()
        // Produces a 32-character lowercase hex id with no dashes.
        return uuid.replace("-", "")
    }

    /**
     * Clears the device id that needed a logout
     */
    fun resetDeviceIdNeedingLogout() {
        deviceIdNeedingLogout = null
    }
    //endregion

    //region Retrieval methods
    /**
     * Get the currently set server URL. This should only be a dns, the prefixes are added at runtime when creating the API.
     */
    val serverUrl: String
        get() = _serverURL

    /**
     * Get the currently active API url
     */
    val apiUrl: String
        get() = _advancedApiURL

    /**
     * Get the currently active push url
     */
    val pushUrl: String
        get() = _advancedPushURL

    /**
     * @return the currently stored socket id
     */
    fun getSocketId(): String {
        return _socketID
    }

    /**
     * Sets a new socket id and passes it to the [APIConfig]
     */
    fun setSocketId(socketID: String) {
        // Skips the APIConfig update when the id is unchanged. applyConnectionId has no such
        // check.
        if (_socketID == socketID) {
            return
        }

        _socketID = socketID
        APIConfig.socketId = socketID
    }

    /**
     * Sets a new socket and connection id
     */
    fun setSocketAndConnectionIds(socketID: String, connectionID: String) {
        setSocketId(socketID)
        applyConnectionId(connectionID)
    }

    /**
     * Clears all currently known socket and connection ids
     */
    fun resetSocketIds() {
        setSocketId("")
        applyConnectionId("")
    }

    private fun applyConnectionId(connectionID: String) {
        _connectionID = connectionID
        APIConfig.clientId = connectionID
    }

    /**
     * @return indicates whether a connection id is known
     */
    fun hasConnectionId(): Boolean {
        // An empty string stands for "no connection id"; resetSocketIds and reset both store "".
        return _connectionID.isNotEmpty()
    }

    /**
     * Whether a user is logged in: the login stores the connection id and the reset on logout
     * clears it
     */
    val isLoggedIn: Boolean
        get() = hasConnectionId()

    val supportedAuthMethods: Set<LoginMethod>
        get() = _supportedAuthMethods

    fun setSupportedAuthMethods(supportedAuthMethods: Set<LoginMethod>?) {
        // A null argument is stored as an empty set, so hasSupportedAuthMethods then returns
        // false.
        _supportedAuthMethods = supportedAuthMethods ?: emptySet()
    }

    /**
     * @return whether supported auth methods are known for this instance
     */
    fun hasSupportedAuthMethods(): Boolean {
        return !supportedAuthMethods.isEmpty()
    }
    //endregion

    private fun postEvent(event: LoginInformationEvent) {
        Settings.eventBus.post(event)
    }

    sealed class LoginInformationEvent

    /**
     * Signals a server update to the application.
     */
    class ServerUrlChangedEvent : LoginInformationEvent()
}
