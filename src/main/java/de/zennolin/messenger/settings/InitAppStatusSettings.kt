/*
 * Gives the passed settings a new AppStatusSettings built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initAppStatusSettings(settings: Settings, context: Context) {
    settings.appStatus = AppStatusSettings(context)
}
