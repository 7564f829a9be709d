package de.weldetia.zennolin.start.registration.companies

import android.view.View

/**
 * Listeners of the companies step: back to the login, confirm the registration, show all companies.
 */
interface IRegistrationCompaniesActionHandler {
    fun getOnLoginInsteadClick(): View.OnClickListener
    fun getOnConfirmClick(): View.OnClickListener
    fun getOnShowMoreClick(): View.OnClickListener
}
