/*
 * Gives the passed settings a new AccountSettings built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initAccountSettings(settings: Settings, context: Context) {
    settings.accountSettings = AccountSettings(context)
}
