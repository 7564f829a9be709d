/*
 * Builds a DevSettings from the context and stores it in settings.devSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initDevSettings(settings: Settings, context: Context) {
    settings.devSettings = DevSettings(context)
}
