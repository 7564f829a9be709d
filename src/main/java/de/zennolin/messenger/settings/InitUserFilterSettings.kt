/*
 * Gives the passed settings a new UserFilterSettings built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initUserFilterSettings(settings: Settings, context: Context) {
    settings.userFilterSettings = UserFilterSettings(context)
}
