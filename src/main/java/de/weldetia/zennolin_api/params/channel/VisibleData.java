/*
 * Asks about visible channels of one company. The id is sent under the key company, not
 * company_id.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class VisibleData extends ConnectionData {
    private final long company;

    public VisibleData(long company) {
        this.company = company;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("company", company);
    }
}
