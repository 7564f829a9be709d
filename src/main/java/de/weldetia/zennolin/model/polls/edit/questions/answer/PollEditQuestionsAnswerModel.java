/*
 * Base for answer rows under a question. It holds the Question and the Answer, and create picks
 * the concrete row type from the answer's type. Its constructor sets the group position to the
 * parent question's position and the item position to the answer's own, so answers sort under
 * their question.
 */
package de.weldetia.zennolin.model.polls.edit.questions.answer;

import android.os.Parcel;

import de.weldetia.zennolin.model.polls.edit.questions.PollEditQuestionsBaseModel;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Question;

public abstract class PollEditQuestionsAnswerModel extends PollEditQuestionsBaseModel {

    public static PollEditQuestionsAnswerModel create(Question parent, Answer answer, int parentPos, int pos) {
        // DATE answers get the date model; every other answer type falls back to the text model.
        switch (answer.getAnswerType()) {
            case DATE:
                return new PollEditQuestionsAnswerDateModel(parent, answer, parentPos, pos);
            default:
                return new PollEditQuestionsAnswerTextModel(parent, answer, parentPos, pos);
        }
    }

    Question question;
    Answer answer;

    PollEditQuestionsAnswerModel(Parcel in) {
        super(in);
        question = in.readParcelable(Question.class.getClassLoader());
        // Reads the question and then the answer, the same order writeToParcel uses after the base
        // fields.
        answer = in.readParcelable(Answer.class.getClassLoader());
    }

    PollEditQuestionsAnswerModel(Question question, Answer answer, int parentPos, int targetPos) {
        super(answer.getId() * 10 + 2);
        groupPosition = parentPos;
        itemPosition = targetPos;
        this.question = question;
        this.answer = answer;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(question, flags);
        dest.writeParcelable(answer, flags);
    }
}
