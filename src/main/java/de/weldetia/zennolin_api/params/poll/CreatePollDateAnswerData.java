/*
 * Builds the parameters for a date answer. The question id, type and limit come from the base
 * class, and then the start time, the all-day flag and an optional end time are appended. getType
 * returns date.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Parameter for adding an answer of type "date" to a poll question.
 */
public class CreatePollDateAnswerData extends CreatePollAnswerBaseData {
	public static final String START_TIME_KEY = "start_time";
	public static final String END_TIME_KEY = "end_time";
	public static final String ALLDAY_KEY = "allday";
	private final Date startTime;
	/**
	 * Holds -1 until a setter runs. The boolean setter maps true to 1 and false to 0, and the
	 * value, -1 included, is handed to putByteIfSet.
	 */
	@CanBeUnset
	private byte allday = -1;
	@Nullable
	private Date endTime;

	public CreatePollDateAnswerData setAllday(@CanBeUnset byte allday) {
		this.allday = allday;
		return this;
	}

	public CreatePollDateAnswerData setAllday(@CanBeUnset boolean allday) {
		this.allday = allday ? (byte) 1 : 0;
		return this;
	}

	public CreatePollDateAnswerData setEndTime(@Nullable Date endTime) {
		this.endTime = endTime;
		return this;
	}

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putDateSeconds(START_TIME_KEY, startTime).putByteIfSet(ALLDAY_KEY, allday).putDateIfNotNull(END_TIME_KEY, endTime);
	}

	@Override
	public String getType() {
		return "date";
	}

	public CreatePollDateAnswerData(long questionId, Date startTime) {
		super(questionId);
		this.startTime = startTime;
	}
}
