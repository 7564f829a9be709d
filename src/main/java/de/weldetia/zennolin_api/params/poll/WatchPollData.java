/*
 * Adds the watch flag, fixed by the constructor and always sent, to the poll id parameters that
 * PollData builds.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

/**
 * Parameter for setting the watch state of a poll.
 */
public class WatchPollData extends PollData {

	public static final String WATCH_KEY = "watch";

	private final boolean watch;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putBoolean(WATCH_KEY, watch);
	}

	public WatchPollData(long pollId, boolean watch) {
		super(pollId);
		this.watch = watch;
	}

}
