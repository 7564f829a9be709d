/*
 * Models one question row in the poll-edit list. The constructor derives the row id from the
 * question id, takes its group position from the caller, and maps the question's type key to an
 * AnswerType that picks the icon. It also wraps the optional fragment listeners so each click
 * hands back this row's Question. The MutableBoolean passed in is read at every call, so changing
 * that object changes the delete icon on the next bind without rebuilding the models.
 */
package de.weldetia.zennolin.model.polls.edit.questions;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.fragments.polls.edit.PollsEditQuestionsFragment;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin_api.model.poll.AnswerType;
import de.weldetia.zennolin_api.model.poll.Question;

public class PollEditQuestionsQuestionModel extends PollEditQuestionsBaseModel {

    public static final Parcelable.Creator<PollEditQuestionsQuestionModel> CREATOR = new Parcelable.Creator<PollEditQuestionsQuestionModel>() {
        @Override
        public PollEditQuestionsQuestionModel createFromParcel(Parcel in) {
            return new PollEditQuestionsQuestionModel(in);
        }

        @Override
        public PollEditQuestionsQuestionModel[] newArray(int size) {
            return new PollEditQuestionsQuestionModel[size];
        }
    };
    Question question;
    @Nullable
    public View.OnClickListener clickListener;
    @Nullable
    public View.OnClickListener deleteClickListener;
    private MutableBoolean showMore;
    private AnswerType answerType;

    PollEditQuestionsQuestionModel(Parcel in) {
        super(in);
        question = in.readParcelable(Question.class.getClassLoader());
    }

    /**
     * Both this and getDeleteIcon read showMore at call time: true gives VISIBLE and the bin
     * drawable, false gives GONE and 0.
     */
    public int getDeleteVisibility() {
        return showMore.getValue() ? View.VISIBLE : View.GONE;
    }

    public String getQuestionName() {
        return question.getName();
    }

    @DrawableRes
    public int getDeleteIcon() {
        return showMore.getValue() ? R.drawable.ic_bin : 0;
    }

    @Override
    @NonNull
    public Identifier getIdentifier() {
        return PollEditBaseModel.Identifier.QUESTION_IDENTIFIER;
    }

    public boolean isSelectable() {
        return true;
    }

    private void onQuestionClicked(PollsEditQuestionsFragment.OnQuestionClickedListener listener, View view) {
        listener.onQuestionClicked(view, question);
    }

    private void onQuestionDeleteClicked(PollsEditQuestionsFragment.OnQuestionDeleteClickedListener listener, View view) {
        listener.onQuestionDeleteClicked(view, question);
    }

    @DrawableRes
    public int getAnswerTypeIcon() {
        // DATE and TEXT each get their own drawable; any other type returns 0, meaning no icon.
        switch (answerType) {
            case DATE:
                return R.drawable.ic_calendar_clock;
            case TEXT:
                return R.drawable.ic_selection;
            default:
                return 0;
        }
    }

    public PollEditQuestionsQuestionModel(Question question, int targetPos, MutableBoolean showQuestionMore, @Nullable PollsEditQuestionsFragment.OnQuestionClickedListener onQuestionClickedListener, @Nullable PollsEditQuestionsFragment.OnQuestionDeleteClickedListener onQuestionDeleteClickedListener) {
        // Multiplying the question id by 10 and adding 1 keeps question row ids apart from answer
        // rows, which add 2: question 7 becomes 71, answer 7 becomes 72.
        super(question.getId() * 10 + 1);
        groupPosition = targetPos;
        // Item position -1 sorts this row ahead of answers in the same group that have
        // non-negative item positions.
        itemPosition = -1;
        this.question = question;
        // When no listener is given, the matching field stays null and the row offers no click or
        // delete action.
        if (onQuestionClickedListener != null) {
            clickListener = view -> onQuestionClicked(onQuestionClickedListener, view);
        }
        if (onQuestionDeleteClickedListener != null) {
            deleteClickListener = view -> onQuestionDeleteClicked(onQuestionDeleteClickedListener, view);
        }
        showMore = showQuestionMore;
        answerType = AnswerType.findByKey(question.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(question, flags);
    }


}
