/*
 * Writes one setting's value to SharedPreferences under its settingKey, choosing the typed put
 * method from the value's runtime type. The instance is itself a three-argument function that
 * serves as a saver lambda. The commit flag decides, for every write and removal, between a
 * blocking commit and an asynchronous apply.
 */
package de.zennolin.messenger.settings

import android.content.SharedPreferences

/**
 * Saves a primitive setting and takes three arguments: the setting, the changed value and the [SharedPreferences] object
 */
class PrimitiveSettingSaver(val commit: Boolean) : (DelegatedSetting<*>, Any?, SharedPreferences) -> Unit {

    override fun invoke(setting: DelegatedSetting<*>, value: Any?, prefs: SharedPreferences) {
        save(setting, value, prefs)
    }

    private fun save(setting: DelegatedSetting<*>, value: Any?, prefs: SharedPreferences) {
        val key = setting.settingKey
        val editor = prefs.edit()
        // A null value removes the key rather than storing anything, so a later load returns the
        // loader's default.
        if (value == null) {
            editor.remove(key)
            if(commit) {
                editor.commit()
            } else {
                editor.apply()
            }
            return
        }
        // A Duration is saved as whole milliseconds, so 1.5 s becomes 1500. A Set is saved as
        // strings through toString, so setOf(1, 2) becomes {"1", "2"}. An unsupported type throws
        // before anything is written.
        when(value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is kotlin.time.Duration -> editor.putLong(key, value.inWholeMilliseconds)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toMutableSet())
            else -> throw IllegalArgumentException("Put Operation for ${value::class.java} not supported")
        }
        if(commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
