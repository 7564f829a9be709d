/*
 * Gives the passed settings a new AuthRequestSettings from the login models package, built from
 * the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

import de.weldetia.zennolin.start.login.models.AuthRequestSettings

suspend fun initAuthRequestSettings(settings: Settings, context: Context) {
    settings.authRequestSettings = AuthRequestSettings(context)
}
