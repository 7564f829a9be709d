package de.zennolin.messenger.appconfig.preferences

import android.content.Context
import de.zennolin.messenger.settings.BaseSettings
import de.zennolin.messenger.settings.booleanSettingDefault
import de.zennolin.messenger.settings.intSettingDefault
import de.zennolin.messenger.settings.stringSettingDefault

class AppRestrictionsSettings @JvmOverloads constructor(
    context: Context, preferencesProvider: BaseSettings.PreferencesProvider = defaultPreferencesProvider
) : BaseSettings(context, "app_restrictions_settings", preferencesProvider) {

    var appRestrictionsEnabled: Boolean by booleanSettingDefault(key = "setting_app_restrictions_enabled", defaultValue = false)

    var email: String by stringSettingDefault(key = "app_restrictions_setting_email", defaultValue = "")

    var apiURL: String by stringSettingDefault(key = "app_restrictions_setting_api_url", defaultValue = "")

    var proxyHost: String by stringSettingDefault(key = "app_restrictions_setting_proxy_host", defaultValue = "")

    /**
     * -1 is the default, so a port never set fails the positive check in isProxyEnabled.
     */
    var proxyPort: Int by intSettingDefault(key = "app_restrictions_setting_proxy_port", defaultValue = -1)

    var pinLockEnabled: Boolean by booleanSettingDefault(key = "app_restrictions_setting_pin_lock_enabled", defaultValue = false)

    /**
     * Restores every setting to its declared default; fullReset makes no difference here.
     */
    override fun reset(fullReset: Boolean) {
        appRestrictionsEnabled = false
        email = ""
        apiURL = ""
        proxyHost = ""
        proxyPort = -1
        pinLockEnabled = false
    }

    /**
     * @return true if a valid proxy host and port have been entered
     */
    fun isProxyEnabled(): Boolean {
        // Both parts are needed: a blank host or a port of zero or -1 counts as disabled.
        return proxyHost.isNotBlank() && proxyPort > 0
    }

}
