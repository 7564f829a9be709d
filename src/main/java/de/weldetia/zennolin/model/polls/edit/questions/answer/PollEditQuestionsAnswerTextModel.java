/*
 * Models a text answer row and exposes the answer's text for display. It adds no state of its own,
 * so it differs from the parent only in its identifier and text getter. The parent's create picks
 * it for every answer type other than DATE.
 */
package de.weldetia.zennolin.model.polls.edit.questions.answer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Question;

public class PollEditQuestionsAnswerTextModel extends PollEditQuestionsAnswerModel {

    public static final Parcelable.Creator<PollEditQuestionsAnswerTextModel> CREATOR = new Parcelable.Creator<PollEditQuestionsAnswerTextModel>() {
        @Override
        public PollEditQuestionsAnswerTextModel createFromParcel(Parcel in) {
            return new PollEditQuestionsAnswerTextModel(in);
        }

        @Override
        public PollEditQuestionsAnswerTextModel[] newArray(int size) {
            return new PollEditQuestionsAnswerTextModel[size];
        }
    };

    PollEditQuestionsAnswerTextModel(Parcel in) {
        super(in);
    }

    @Override
    @NonNull
    public Identifier getIdentifier() {
        return PollEditBaseModel.Identifier.ANSWER_TEXT_IDENTIFIER;
    }

    public String getText() {
        return answer.getAnswerText();
    }

    public PollEditQuestionsAnswerTextModel(Question question, Answer answer, int parentPos, int targetPos) {
        super(question, answer, parentPos, targetPos);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the parent's question and answer is written, which matches the parcel
        // constructor.
        super.writeToParcel(dest, flags);
    }
}
