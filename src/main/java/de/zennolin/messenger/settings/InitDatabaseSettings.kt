/*
 * Creates the database settings and attaches them to Settings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initDatabaseSettings(settings: Settings, context: Context) {
    settings.databaseSettings = DatabaseSettings(context)
}
