/*
 * Edits a date answer by appending the start time, the all-day flag and the end time to the answer
 * id and limit from the base class. The start time and the flag are fixed by the constructor,
 * while the end time is set through a chained setter.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Parameter for editing an answer of type "date".
 */
public class EditPollDateAnswerData extends EditPollAnswerBaseData {
	public static final String START_TIME_KEY = "start_time";
	public static final String END_TIME_KEY = "end_time";
	public static final String ALLDAY_KEY = "allday";

	private final Date startTime;
	private final boolean allday;
	/**
	 * Stays null unless setEndTime is called before buildParams.
	 */
	@CanBeUnset
	private Date endTime;

	@Override
	protected ParamsMapBuilder buildParams() {

		return super.buildParams().putDateSeconds(START_TIME_KEY, startTime).putBoolean(ALLDAY_KEY, allday).putDateSeconds(END_TIME_KEY, endTime);
	}

	public EditPollDateAnswerData setEndTime(Date endTime) {
		this.endTime = endTime;
		return this;
	}

	public EditPollDateAnswerData(long answerId, @Nullable Integer answerLimit, boolean allday, Date startTime) {
		super(answerId, answerLimit);
		this.allday = allday;
		this.startTime = startTime;
	}
}
