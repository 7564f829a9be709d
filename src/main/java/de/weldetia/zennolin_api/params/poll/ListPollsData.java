/*
 * Requests the polls of one company filtered by a PollConstraint. It sends the company id and the
 * constraint's string form from the enum's getConstraint. The constraint object itself stays
 * readable through the getter.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.model.enums.PollConstraint;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Parameter for listing the polls of a company.
 */
public class ListPollsData extends ConnectionData {
	public static final String COMPANY_ID_KEY = "company_id";
	public static final String CONSTRAINT_KEY = "constraint";

	private final long companyId;
	private final PollConstraint constraint;

	@Override
	protected ParamsMapBuilder buildParams() {
		// The constraint must be non-null by the time buildParams runs, because its getConstraint
		// is called directly.
		return super.buildParams().putLong(COMPANY_ID_KEY, companyId).putString(CONSTRAINT_KEY, constraint.getConstraint());
	}

	public PollConstraint getConstraint() {
		return constraint;
	}

	public ListPollsData(long companyId, PollConstraint constraint) {
		this.companyId = companyId;
		this.constraint = constraint;
	}

}
