/*
 * Persists the device id and login method of the last auth request in settings named
 * "auth_request", exposing both as delegated properties. The login method is saved as its
 * methodString and read back through LoginMethod.findByKey, with UNKNOWN's string as the default.
 */
package de.weldetia.zennolin.start.login.models

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.zennolin.messenger.settings.BaseSettings
import de.zennolin.messenger.settings.DelegatedSetting
import de.zennolin.messenger.settings.customSetting
import de.zennolin.messenger.settings.stringSetting

class AuthRequestSettings(context: Context) : BaseSettings(context, "auth_request") {

    private val deviceIdSetting = stringSetting("last_device_id", "")

    /**
     * A setting to get and store the last used [LoginMethod].
     */
    private val loginMethodSetting = customSetting(
        "last_login_method",
        { prefs -> readLoginMethod(prefs) },
        { loginMethod, prefs -> writeLoginMethod(prefs, loginMethod) }
    )

    private fun DelegatedSetting<LoginMethod>.readLoginMethod(prefs: SharedPreferences) = LoginMethod
        .findByKey(
            prefs.getString(settingKey, LoginMethod.UNKNOWN.methodString)
                ?: LoginMethod.UNKNOWN.methodString
        )

    private fun DelegatedSetting<LoginMethod>.writeLoginMethod(
        prefs: SharedPreferences,
        loginMethod: LoginMethod
    ) = prefs.edit {
        putString(settingKey, loginMethod.methodString)
    }

    var lastDeviceId by deviceIdSetting

    var lastLoginMethod by loginMethodSetting

    /**
     * Restores both defaults whatever fullReset says; AuthRequestCache calls this when the current
     * request is set to null.
     */
    override fun reset(fullReset: Boolean) {
        lastDeviceId = ""
        lastLoginMethod = LoginMethod.UNKNOWN
    }

}
