/*
 * Builds a DNDSettings from the context and stores it in settings.dndSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initDndSettings(settings: Settings, context: Context) {
    settings.dndSettings = DNDSettings(context)
}
