/*
 * Edits a poll question. The question id comes from QuestionData, and then the new name and an
 * answer limit, if one was set, are appended.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

/**
 * Parameter for editing a poll question.
 */
public class EditPollQuestionData extends QuestionData {
	public static final String NAME_KEY = "name";
	public static final String ANSWER_LIMIT_KEY = "answer_limit";

	private final String name;

	/**
	 * Defaults to -1 and is handed to putLongIfSet, and setAnswerLimit replaces it.
	 */
	@CanBeUnset
	private long answerLimit = -1;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putString(NAME_KEY, name).putLongIfSet(ANSWER_LIMIT_KEY, answerLimit);
	}

	public EditPollQuestionData setAnswerLimit(long answerLimit) {
		this.answerLimit = answerLimit;
		return this;
	}

	public EditPollQuestionData(long questionId, String name) {
		super(questionId);
		this.name = name;
	}
}
