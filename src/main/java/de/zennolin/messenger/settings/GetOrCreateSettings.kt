/*
 * Lazily builds the shared Settings under settingsMutex, so callers racing through this function
 * wait and then reuse one stored instance.
 */
package de.zennolin.messenger.settings

import android.content.Context

import kotlinx.coroutines.sync.withLock

suspend fun getOrCreateSettings(context: Context): Settings {
    Settings.settingsMutex.withLock {
        val instance = Settings.instance
        if (instance != null) return instance
        return Settings.createSettings(Settings(), context).also { Settings.instance = it }
    }
}
