/*
 * Request parameters saving a named user filter for one company: the company id as a decimal
 * string, the name as given, and the filter ids as a JSON array.
 */
package de.weldetia.zennolin_api.params.account;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Collection;

import javax.annotation.Nonnull;

public class UserFilterData extends ConnectionData {

    private long companyId;
    @Nonnull
    private String name;
    @Nonnull
    private Collection<Long> filter;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putLong("company_id", companyId)
                .putString("name", name)
                .putCollectionIfNotNull("filter", filter);
    }

    public UserFilterData(long companyId, @Nonnull String name, @Nonnull Collection<Long> filter) {
        this.companyId = companyId;
        this.name = name;
        this.filter = filter;
    }
}
