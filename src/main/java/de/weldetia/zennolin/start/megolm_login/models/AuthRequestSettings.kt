/*
 * Keeps the last device id and login method of an email auth request in the "auth_request"
 * settings. The login method is stored as its method string and turned back into a LoginMethod
 * when read. reset puts both values back to their defaults whether or not fullReset is set.
 */
package de.weldetia.zennolin.start.megolm_login.models

import android.content.Context
import androidx.core.content.edit
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.zennolin.messenger.settings.BaseSettings
import de.zennolin.messenger.settings.customSetting
import de.zennolin.messenger.settings.stringSetting

/**
 * Settings for logins with an auth request from email
 */
class AuthRequestSettings(context: Context) : BaseSettings(context, "auth_request") {

    /**
     * Last device id
     */
    var lastDeviceId by stringSetting("last_device_id", "")
    var lastLoginMethod by customSetting("last_login_method", {
        // A missing key falls back to the method string of UNKNOWN.
        val methodString = it.getString(key, LoginMethod.UNKNOWN.methodString) ?: LoginMethod.UNKNOWN.methodString
        LoginMethod.fromMethodString(methodString)
    }, { value, prefs ->
        val methodString = value.methodString
        prefs.edit {
            // A method without a method string removes the key, so the next read falls back to
            // UNKNOWN's string.
            if (methodString == null) {
                remove(key)
            } else {
                putString(key, methodString)
            }
        }
    })


    override fun reset(fullReset: Boolean) {
        lastDeviceId = ""
        lastLoginMethod = LoginMethod.UNKNOWN
    }
}
