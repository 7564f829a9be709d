/*
 * Starts every job from Settings.createSettingsJobs for these settings, without waiting for any to
 * finish.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun startSettingsJobs(settings: Settings, context: Context) {
    val jobs = Settings.createSettingsJobs(settings, context)
    jobs.forEach { it.start() }
}
