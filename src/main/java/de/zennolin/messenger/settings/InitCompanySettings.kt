/*
 * Gives the passed settings a new CompanySettings built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initCompanySettings(settings: Settings, context: Context) {
    settings.companySettings = CompanySettings(context)
}
