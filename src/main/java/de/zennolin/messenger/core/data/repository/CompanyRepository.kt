package de.zennolin.messenger.core.data.repository

import de.weldetia.zennolin_api.model.company.Company

/**
 * Access to the company the user currently works in.
 */
interface CompanyRepository {

    /**
     * The selected company, or null when it is not known.
     */
    val currentCompany: Company?
}
