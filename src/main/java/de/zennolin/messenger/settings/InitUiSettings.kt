/*
 * Builds a UISettings from the context and stores it in settings.uiSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initUiSettings(settings: Settings, context: Context) {
    settings.uiSettings = UISettings(context)
}
