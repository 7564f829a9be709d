/*
 * Reads one setting from SharedPreferences under the setting's settingKey, and picks the typed
 * getter from the runtime type of the default given at construction. The instance is itself a
 * two-argument function, so it can be passed wherever a loader lambda is expected.
 */
package de.zennolin.messenger.settings

import android.content.SharedPreferences
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Loads primitive Datatypes
 */
class PrimitiveSettingLoader(val defaultV: Any?) : (DelegatedSetting<*>, SharedPreferences) -> Any? {

    override fun invoke(setting: DelegatedSetting<*>, prefs: SharedPreferences): Any? {
        return load(setting, prefs)
    }

    private fun load(setting: DelegatedSetting<*>, prefs: SharedPreferences): Any? {
        val key = setting.settingKey
        // A Duration is stored as whole milliseconds, so a 90-second default is looked up as 90000
        // and turned back into a Duration. A null default is read through getString, and any other
        // default type throws IllegalArgumentException.
        return when(defaultV) {
            null, is String -> prefs.getString(key, defaultV as String?)
            is Int -> prefs.getInt(key, defaultV)
            is Boolean -> prefs.getBoolean(key, defaultV)
            is Float -> prefs.getFloat(key, defaultV)
            is Long -> prefs.getLong(key, defaultV)
            is Duration -> prefs.getLong(key, defaultV.inWholeMilliseconds).toDuration(DurationUnit.MILLISECONDS)
            else -> throw IllegalArgumentException("Get Operation for ${defaultV::class.java} not supported")
        } ?: defaultV
    }
}
