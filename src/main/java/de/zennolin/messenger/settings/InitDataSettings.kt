/*
 * Builds a DataSettings from the context and stores it in settings.dataSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initDataSettings(settings: Settings, context: Context) {
    settings.dataSettings = DataSettings(context)
}
