/*
 * Supplies the text variant of a new poll answer. getType returns text for the base class, and
 * buildParams adds the answer text after the question id, type and any answer limit.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nonnull;

/**
 * Parameter for adding an answer of type "text" to a poll question.
 */
public class CreatePollTextAnswerData extends CreatePollAnswerBaseData {
	public static final String ANSWER_TEXT_KEY = "answer_text";

	@Nonnull
	private final String answerText;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putString(ANSWER_TEXT_KEY, answerText);
	}

	@Override
	protected String getType() {
		return "text";
	}

	public CreatePollTextAnswerData(long questionId, @Nonnull String answerText) {
		super(questionId);
		this.answerText = answerText;
	}
}
