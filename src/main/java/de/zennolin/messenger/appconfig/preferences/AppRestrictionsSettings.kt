/*
 * Stores app restriction values as delegated properties, each under its own key with a fallback
 * default, in the settings set named "app_restrictions_settings". reset writes every property back
 * to those defaults, and isProxyEnabled reads the stored host and port to decide whether a proxy
 * is set up.
 */
package de.zennolin.messenger.appconfig.preferences

import android.content.Context
import de.zennolin.messenger.settings.BaseSettings
import de.zennolin.messenger.settings.booleanSetting
import de.zennolin.messenger.settings.intSetting
import de.zennolin.messenger.settings.stringSetting

class AppRestrictionsSettings @JvmOverloads constructor(
    context: Context, preferencesProvider: BaseSettings.PreferencesProvider = defaultPreferencesProvider
) : BaseSettings(context, "app_restrictions_settings", preferencesProvider) {

    var appRestrictionsEnabled: Boolean by booleanSetting(key = "setting_app_restrictions_enabled", default = false)

    var email: String by stringSetting(key = "app_restrictions_setting_email", default = "")

    var apiURL: String by stringSetting(key = "app_restrictions_setting_api_url", default = "")

    var proxyHost: String by stringSetting(key = "app_restrictions_setting_proxy_host", default = "")

    /**
     * -1 means no port is set; isProxyEnabled treats any value of 0 or below as unset.
     */
    var proxyPort: Int by intSetting(key = "app_restrictions_setting_proxy_port", default = -1)

    var pinLockEnabled: Boolean by booleanSetting(key = "app_restrictions_setting_pin_lock_enabled", default = false)

    /**
     * Both values of fullReset clear all six properties to the same defaults declared above.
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
        // For example, host "proxy" with port -1 gives false, and so does a blank host with port
        // 8080.
        return proxyHost.isNotBlank() && proxyPort > 0
    }

}
