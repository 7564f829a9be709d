/*
 * Holds the query parameters for a notification request. Limit and offset are fixed by the
 * constructor, while actionRequired and timestamp are optional and set through chained setters.
 * buildParams then adds all four to the connection data's parameters.
 */
package de.weldetia.zennolin_api.params.notification;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Parameters for requesting notifications.
 */
public class GetNotiData extends ConnectionData {
	/**
	 * Defaults to false and is always passed to putBoolean, so the flag is sent even when
	 * setActionRequired is never called.
	 */
	private boolean actionRequired = false;
	private final long limit;
	private final long offset;
	@Nullable
	private Date timestamp = null;

	public GetNotiData setActionRequired(boolean actionRequired) {
		this.actionRequired = actionRequired;
		return this;
	}

	public GetNotiData setTimestamp(@Nullable Date timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putBoolean("actionRequired", actionRequired).putLong("limit", limit).putLong("offset", offset).putDateIfNotNull("timestamp", timestamp);
	}

	public GetNotiData(long limit, long offset) {
		this.limit = limit;
		this.offset = offset;
	}

}
