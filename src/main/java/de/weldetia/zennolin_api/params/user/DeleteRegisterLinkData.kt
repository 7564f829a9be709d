/*
 * Parameters for deleting a register link: the CompanyData parameters plus the link's ID under
 * "link_id".
 */
package de.weldetia.zennolin_api.params.user

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.company.CompanyData

class DeleteRegisterLinkData(companyID: Long, private val linkId: Long) : CompanyData(companyID) {

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLong("link_id", linkId)
    }
}
