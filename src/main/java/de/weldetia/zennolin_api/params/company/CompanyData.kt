/*
 * Extends ConnectionData's request parameters with a "company_id" entry; the class is open, so
 * subclasses keep this entry.
 */
package de.weldetia.zennolin_api.params.company

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

open class CompanyData(private val companyId: Long) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams().put("company_id", companyId)

}
