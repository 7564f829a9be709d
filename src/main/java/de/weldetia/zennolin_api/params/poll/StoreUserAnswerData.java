package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

/**
 * Parameter for storing the answers a user chose for a poll question.
 */
public class StoreUserAnswerData extends QuestionData {
	public static final String ANSWER_IDS_KEY = "answer_ids";

	private final long answerIds[];

	@Override
	protected ParamsMapBuilder buildParams() {
		// The array is stored by reference, so a caller that changes it before the request is
		// built changes the ids that are sent.
		return super.buildParams().putLongArray(ANSWER_IDS_KEY, answerIds);
	}

	public StoreUserAnswerData(long questionId, long[] answerIds) {
		super(questionId);
		this.answerIds = answerIds;
	}

}
