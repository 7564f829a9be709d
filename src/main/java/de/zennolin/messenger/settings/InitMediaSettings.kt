/*
 * Builds a MediaSettings from the context and stores it in settings.mediaSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initMediaSettings(settings: Settings, context: Context) {
    settings.mediaSettings = MediaSettings(context)
}
