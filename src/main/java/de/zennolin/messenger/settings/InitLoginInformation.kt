/*
 * Gives the passed settings a new LoginInformation built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initLoginInformation(settings: Settings, context: Context) {
    settings.loginInformation = LoginInformation(context)
}
