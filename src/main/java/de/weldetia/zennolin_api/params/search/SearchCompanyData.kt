/*
 * Adds a company ID, always written with putLong, to the search-tag parameters from SearchData.
 */
package de.weldetia.zennolin_api.params.search

import de.weldetia.zennolin_api.params.ParamsMapBuilder

class SearchCompanyData(searchTag: String, private val companyID: Long) : SearchData(searchTag) {

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLong("company", companyID)
    }
}
