/*
 * Builds a NotificationSettings from the context and stores it in settings.notificationSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initNotificationSettings(settings: Settings, context: Context) {
    settings.notificationSettings = NotificationSettings(context)
}
