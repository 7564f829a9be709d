/*
 * Carries a poll id and the wanted archive flag, both fixed by the constructor, and appends them
 * under poll_id and archive to the base connection parameters. Both values are always sent,
 * because there is no unset state for either.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Parameter for setting the archive state of a poll.
 */
public class ArchivePollData extends ConnectionData {

	public static final String POLL_ID_KEY = "poll_id";
	public static final String ARCHIVE_KEY = "archive";

	private final long pollId;
	private final boolean archive;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putLong(POLL_ID_KEY, pollId).putBoolean(ARCHIVE_KEY, archive);
	}

	public ArchivePollData(long pollId, boolean archive) {
		this.pollId = pollId;
		this.archive = archive;
	}

}
