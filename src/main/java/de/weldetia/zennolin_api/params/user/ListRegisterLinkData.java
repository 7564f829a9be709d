/*
 * Builds parameters for listing a company's registration links: the inherited parameters plus
 * "company_id". The id is protected so that the user-listing subclass can read it.
 */
package de.weldetia.zennolin_api.params.user;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class ListRegisterLinkData extends ConnectionData {
    protected final long companyId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putLong("company_id", companyId);
    }

    public ListRegisterLinkData(long companyId) {
        this.companyId = companyId;
    }
}
