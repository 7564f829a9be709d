/*
 * Gives the passed settings a new ThemeSettings built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initThemeSettings(settings: Settings, context: Context) {
    settings.themeSettings = ThemeSettings(context)
}
