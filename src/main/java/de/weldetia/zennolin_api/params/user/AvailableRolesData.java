/*
 * Builds parameters for asking which roles are available in a company: the inherited parameters
 * plus the "company_id" passed to the constructor.
 */
package de.weldetia.zennolin_api.params.user;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class AvailableRolesData extends ConnectionData {
    private final long companyId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putLong("company_id", companyId);
    }

    public AvailableRolesData(long companyId) {
        this.companyId = companyId;
    }
}
