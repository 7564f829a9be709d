/*
 * Builds a PrivacySettings from the context and stores it in settings.privacySettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initPrivacySettings(settings: Settings, context: Context) {
    settings.privacySettings = PrivacySettings(context)
}
