/*
 * The question row of the poll list, holding the Question and a progress text. Its id is fixed to
 * QUESTION's type id, 0, so every question row has the same list id. Change detection looks only
 * at the Question, and parceling writes only the base fields and the Question.
 */
package de.weldetia.zennolin.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.poll.Question;

public class PollQuestionUIModel extends PollBaseUIModel {

    public static final Parcelable.Creator<PollQuestionUIModel> CREATOR = new Parcelable.Creator<PollQuestionUIModel>() {
        @Override
        public PollQuestionUIModel createFromParcel(Parcel source) {
            return new PollQuestionUIModel(source);
        }

        @Override
        public PollQuestionUIModel[] newArray(int size) {
            return new PollQuestionUIModel[size];
        }
    };

    private Question question;
    public String progressText;

    public PollQuestionUIModel(@NonNull Question question, String progressText) {
        // Uses the type id as the row id, which gives 0 for every question.
        super(ItemType.QUESTION, ItemType.QUESTION.getTypeId());
        this.question = question;
        this.progressText = progressText;
    }

    private PollQuestionUIModel(Parcel in) {
        super(in);
        // progressText is never written, so a model rebuilt from a parcel has it null.
        question = in.readParcelable(Question.class.getClassLoader());
    }

    @Override
    public PollQuestionUIModel copy() {
        // The copy shares the Question reference with the original.
        return new PollQuestionUIModel(question, progressText);
    }

    public Question getQuestion() {
        return question;
    }

    public String getQuestionText() {
        // Returns an empty text instead of failing when no question is set.
        return question != null ? question.getName() : "";
    }

    @Override
    public boolean isChanged(PollBaseUIModel other) {
        if (!PollQuestionUIModel.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        // A change in progressText alone is not reported as a change.
        return this.question.isChanged(((PollQuestionUIModel) other).question);
    }

    @Override
    public void mergeMissingFromOld(PollBaseUIModel o) {

    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.question, flags);
    }

}
