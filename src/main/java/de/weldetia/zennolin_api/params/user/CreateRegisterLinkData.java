/*
 * Builds parameters for creating a registration link for a company and role. Company, role and
 * expiry are required at construction. Count and membership expiry are optional and are set
 * through chaining setters that return this.
 */
package de.weldetia.zennolin_api.params.user;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Date;

import javax.annotation.Nonnull;

public class CreateRegisterLinkData extends ConnectionData {
    private final long companyId;
    private final long roleId;
    private final Date expiry;
    /**
     * As with a mute duration, -1 marks the count as unset, so putIntIfSet omits "count".
     */
    private int count = -1;
    private Date companyMembershipExpiry;

    public CreateRegisterLinkData setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // expiry always goes through putDateSeconds, while "company_membership_expiry" is only
        // added when its setter was called.
        return super.buildParams()
                .putLong("company_id", companyId)
                .putLong("role_id", roleId)
                .putDateSeconds("expiry", expiry)
                .putIntIfSet("count", count)
                .putDateIfNotNull("company_membership_expiry", companyMembershipExpiry);
    }

    public CreateRegisterLinkData setCompanyMembershipExpiry(@Nonnull Date companyMembershipExpiry) {
        this.companyMembershipExpiry = companyMembershipExpiry;
        return this;
    }

    public CreateRegisterLinkData(long companyId, long roleId, Date expiry) {
        this.companyId = companyId;
        this.roleId = roleId;
        this.expiry = expiry;
    }
}
