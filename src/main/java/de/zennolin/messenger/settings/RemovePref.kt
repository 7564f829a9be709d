package de.zennolin.messenger.settings

import android.content.SharedPreferences

/**
 * Removes the value stored under [key]; the edit is applied asynchronously.
 */
fun SharedPreferences.removePref(key: String) {
    edit().remove(key).apply()
}
