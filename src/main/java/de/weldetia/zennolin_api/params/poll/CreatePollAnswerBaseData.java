/*
 * Shared base for creating a poll answer. It sends the question id, the answer type that each
 * subclass supplies through getType, and an optional answer limit. Subclasses call
 * super.buildParams first and then append their own type-specific fields.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Base parameter for adding an answer to a poll question.
 */
public abstract class CreatePollAnswerBaseData extends ConnectionData {

	public static final String QUESTION_ID_KEY = "question_id";
	public static final String TYPE_KEY = "type";
	public static final String ANSWER_LIMIT_KEY = "answer_limit";


	private final long questionId;
	/*
	-1 leaves the answer limit out, values of 0 or below send "null"
	 */
	private int answerLimit = -1;


	protected abstract String getType();

	public CreatePollAnswerBaseData setAnswerLimit(int answerLimit) {
		this.answerLimit = answerLimit;
		return this;
	}


	@Override
	protected ParamsMapBuilder buildParams() {
		ParamsMapBuilder builder = super.buildParams().putLong(QUESTION_ID_KEY, questionId).putString(TYPE_KEY, getType());
		// For example, setAnswerLimit(3) sends the number 3, while 0 or -5 send the string null,
		// and only the untouched -1 leaves the key out.
		if (answerLimit != -1) {
			if (answerLimit > 0)
				builder.putLong(ANSWER_LIMIT_KEY, answerLimit);
			else
				builder.putString(ANSWER_LIMIT_KEY, "null");
		}
		return builder;
	}

	public CreatePollAnswerBaseData(long questionId) {
		this.questionId = questionId;
	}
}
