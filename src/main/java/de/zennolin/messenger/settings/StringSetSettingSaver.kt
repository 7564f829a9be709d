/*
 * Saves a setting as a SharedPreferences string set under its settingKey, and is itself a
 * three-argument function that can serve as a saver lambda. The commit flag picks a blocking
 * commit or an asynchronous apply for every write.
 */
package de.zennolin.messenger.settings

import android.content.SharedPreferences
import kotlin.reflect.KClass

/**
 * Saves Datatypes as a StringSet type
 */
class StringSetSettingSaver(val commit: Boolean) : (DelegatedSetting<*>, Any?, SharedPreferences) -> Unit {

    override fun invoke(setting: DelegatedSetting<*>, value: Any?, prefs: SharedPreferences) {
        save(setting, value, prefs)
    }

    private fun save(setting: DelegatedSetting<*>, value: Any?, prefs: SharedPreferences) {
        val key = setting.settingKey
        val editor = prefs.edit()
        // Null removes the key, so a later load returns the loader's default.
        if (value == null) {
            editor.remove(key)
            if(commit) {
                editor.commit()
            } else {
                editor.apply()
            }
            return
        }

        // the stored type is always a Set
        val kClass: KClass<*> = Set::class
        // kClass is always Set::class, so only the Set branch runs. A value that is not a Set
        // fails with ClassCastException before anything is written.
        when(kClass) {
            String::class -> editor.putString(key, value as String)
            Int::class -> editor.putInt(key, value as Int)
            Boolean::class -> editor.putBoolean(key, value as Boolean)
            Float::class -> editor.putFloat(key, value as Float)
            Long::class -> editor.putLong(key, value as Long)
            // Elements become strings through toString, so a set holding 1 and "1" is stored as
            // {"1"}.
            Set::class -> editor.putStringSet(key, (value as Set<*>).map { it.toString() }.toMutableSet())
            else -> throw IllegalArgumentException("Put Operation for ${Set::class.java} not supported")
        }
        if(commit) {
            editor.commit()
        } else {
            editor.apply()
        }

    }
}
