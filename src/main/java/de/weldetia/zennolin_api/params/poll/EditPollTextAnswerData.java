/*
 * Edits a text answer by adding the new answer text, fixed by the constructor, after the answer id
 * and the always-sent answer limit from the base class.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nullable;

/**
 * Parameter for editing an answer of type "text".
 */
public class EditPollTextAnswerData extends EditPollAnswerBaseData {
	public static final String ANSWER_TEXT_KEY = "answer_text";

	private final String answerText;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putString(ANSWER_TEXT_KEY, answerText);
	}

	public EditPollTextAnswerData(long answerId, @Nullable Integer answerLimit, String answerText) {
		super(answerId, answerLimit);
		this.answerText = answerText;
	}
}
