/*
 * Gives the passed settings a new CompanyProperties built from the context.
 */
package de.zennolin.messenger.settings

import android.content.Context

suspend fun initCompanyProperties(settings: Settings, context: Context) {
    settings.companyProperties = CompanyProperties(context)
}
