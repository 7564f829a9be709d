package de.weldetia.zennolin.start.registration.companies

import android.view.View

/**
 * Listeners of the companies step: back to the login, confirm the registration, show all companies.
 */
interface IRegistrationCompaniesActionHandler {
    fun getBackClickListener(): View.OnClickListener
    fun getNextClickListener(): View.OnClickListener
    fun getRefreshClickListener(): View.OnClickListener
}
