/*
 * Carries one company id and adds it as company_id to the parameters built by the connection data
 * base when the request is assembled.
 */
package de.weldetia.zennolin_api.params.permissions;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Parameters for requesting the permissions within a company.
 */
public class GetPermissionsData extends ConnectionData {
	private final long companyId;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putLong("company_id", companyId);
	}

	public GetPermissionsData(long companyId) {
		this.companyId = companyId;
	}
}
