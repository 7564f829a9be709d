/*
 * Collects the name, poll id and type of a new poll question, all required by the constructor,
 * plus an optional answer limit set through a chained setter. buildParams appends them in that
 * order after the base connection parameters.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Parameter for adding a question to a poll.
 */
public class CreatePollQuestionData extends ConnectionData {
	public static final String POLL_ID_KEY = "poll_id";
	public static final String NAME_KEY = "name";
	public static final String TYPE_KEY = "type";
	public static final String ANSWER_LIMIT_KEY = "answer_limit";

	private final String name;
	private final long pollId;
	private final String type;

	/**
	 * Starts at -1 and is passed to putLongIfSet, so only a call to setAnswerLimit gives it
	 * another value.
	 */
	@CanBeUnset
	private long answerLimit = -1;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams()
				.putString(NAME_KEY, name)
				.putLong(POLL_ID_KEY, pollId)
				.putString(TYPE_KEY, type)
				.putLongIfSet(ANSWER_LIMIT_KEY, answerLimit);
	}

	public CreatePollQuestionData setAnswerLimit(@CanBeUnset long answerLimit) {
		this.answerLimit = answerLimit;
		return this;
	}

	public CreatePollQuestionData(String name, long pollId, String type) {
		this.name = name;
		this.pollId = pollId;
		this.type = type;
	}
}
