/*
 * Reads a string set stored under the constructor's key, not the setting's settingKey. It maps
 * each string through transform, or falls back to defaultV when nothing is stored.
 */
package de.zennolin.messenger.settings

import android.content.SharedPreferences

/**
 * Loads Datatypes from a StringSet type
 */
class StringSetSettingLoader(val key: String, val defaultV: Set<Any?>, val transform: (String) -> Any) : (DelegatedSetting<*>, SharedPreferences) -> Set<Any?> {

    override fun invoke(setting: DelegatedSetting<*>, prefs: SharedPreferences): Set<Any?> {
        return loadStringSet(setting, prefs)
    }

    private fun loadStringSet(setting: DelegatedSetting<*>, prefs: SharedPreferences): Set<Any?> {
        // Mapping can merge entries. With a Long parser, "01" and "1" both give 1, so the set
        // shrinks.
        return (prefs.getStringSet(key, null)?.map { transform.invoke(it) }?.toMutableSet() ?: defaultV).toSet()
    }
}
