/*
 * Builds a CalendarFilterSettings from the context and stores it in
 * settings.calendarFilterSettings.
 */
package de.zennolin.messenger.settings

import android.content.Context

internal suspend fun initCalendarFilterSettings(settings: Settings, context: Context) {
    settings.calendarFilterSettings = CalendarFilterSettings(context)
}
