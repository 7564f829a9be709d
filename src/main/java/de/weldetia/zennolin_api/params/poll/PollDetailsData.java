/*
 * Extends the poll id parameters from PollData with a company id, appended under company_id after
 * whatever PollData already builds.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

/**
 * Parameter for requesting the details of a poll.
 */
public class PollDetailsData extends PollData {

	public static final String COMPANY_ID_KEY = "company_id";
	private final long companyId;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putLong(COMPANY_ID_KEY, companyId);
	}

	public PollDetailsData(long pollId, long companyId) {
		super(pollId);
		this.companyId = companyId;
	}
}
