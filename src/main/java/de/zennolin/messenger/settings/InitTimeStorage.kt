/*
 * Builds a TimeStorage from the context and stores it in settings.timeStorage.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initTimeStorage(settings: Settings, context: Context) {
    settings.timeStorage = TimeStorage(context)
}
