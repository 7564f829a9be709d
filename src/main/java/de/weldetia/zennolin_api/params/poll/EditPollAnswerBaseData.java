/*
 * Shared base for editing a poll answer. It sends the answer id and the answer limit passed to the
 * constructor, and subclasses append their own fields after it.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nullable;

/**
 * Base parameter for editing an answer of a poll question.
 */
public abstract class EditPollAnswerBaseData extends ConnectionData {
	public static final String ANSWER_ID_KEY = "answer_id";
	public static final String ANSWER_LIMIT_KEY = "answer_limit";

	private final long answerId;
	@Nullable
	private final Integer answerLimit;

	@Override
	protected ParamsMapBuilder buildParams() {
		ParamsMapBuilder builder = super.buildParams().putLong(ANSWER_ID_KEY, answerId);
		// The limit key is always present. A null, 0 or negative value sends the string null,
		// while 4 sends the number 4.
		if (answerLimit != null && answerLimit > 0)
			builder.putLong(ANSWER_LIMIT_KEY, answerLimit);
		else
			builder.putString(ANSWER_LIMIT_KEY, "null");

		return builder;
	}

	public EditPollAnswerBaseData(long answerId, @Nullable Integer answerLimit) {
		this.answerId = answerId;
		this.answerLimit = answerLimit;
	}
}
