/*
 * Wraps one answer id and adds it to the base connection parameters, using a key exposed as a
 * public constant so other code can share the same name.
 */
package de.weldetia.zennolin_api.params.poll;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Parameter identifying a single poll answer.
 */
public class AnswerData extends ConnectionData {
	public static final String ANSWER_ID_KEY = "answer_id";

	private final long answerId;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putLong(ANSWER_ID_KEY, answerId);
	}

	public AnswerData(long answerId) {
		this.answerId = answerId;
	}

}
