/*
 * Adds the invite type, converted with getTypeString, under the key type to the poll id parameters
 * that PollData builds.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.model.enums.PollInviteType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

/**
 * Parameter for requesting the invites of a poll.
 */
public class PollInvitesData extends PollData {
	private final PollInviteType type;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putString("type", type.getTypeString());
	}

	public PollInvitesData(long pollId, PollInviteType type) {
		super(pollId);
		this.type = type;
	}

}
