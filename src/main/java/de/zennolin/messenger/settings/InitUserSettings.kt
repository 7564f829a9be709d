/*
 * Gives the passed settings a new UserSettings built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initUserSettings(settings: Settings, context: Context) {
    settings.userSettings = UserSettings(context)
}
