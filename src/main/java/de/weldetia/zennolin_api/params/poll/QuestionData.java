/*
 * Base for requests about one poll question. It appends the question id under question_id to the
 * connection parameters, and subclasses add their own fields after calling super.buildParams.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Base parameters identifying a poll question.
 */
public class QuestionData extends ConnectionData {

	public static final String QUESTION_ID_KEY = "question_id";
	private final long questionId;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putLong(QUESTION_ID_KEY, questionId);
	}

	public QuestionData(long questionId) {
		this.questionId = questionId;
	}
}
