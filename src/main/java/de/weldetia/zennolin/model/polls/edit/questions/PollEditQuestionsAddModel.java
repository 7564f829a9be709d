/*
 * Models the "add question" row of a poll's question list. It keeps the click listener handed to
 * its public constructor and reports the add-question identifier, which the base class's ordering
 * uses to place this row after every question and answer row. Instances go through a Parcel via
 * CREATOR and the parcel constructor.
 */
package de.weldetia.zennolin.model.polls.edit.questions;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public class PollEditQuestionsAddModel extends PollEditQuestionsBaseModel {

    public static final Parcelable.Creator<PollEditQuestionsAddModel> CREATOR = new Parcelable.Creator<PollEditQuestionsAddModel>() {
        @Override
        public PollEditQuestionsAddModel createFromParcel(Parcel in) {
            return new PollEditQuestionsAddModel(in);
        }

        @Override
        public PollEditQuestionsAddModel[] newArray(int size) {
            return new PollEditQuestionsAddModel[size];
        }
    };

    private View.OnClickListener clickListener;

    PollEditQuestionsAddModel(Parcel in) {
        super(in);
    }

    @Override
    @NonNull
    public Identifier getIdentifier() {
        return PollEditBaseModel.Identifier.ADD_QUESTION_IDENTIFIER;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Integer.MAX_VALUE, the largest int, fills the id and both positions, in line with this row
     * sorting last.
     */
    public PollEditQuestionsAddModel(View.OnClickListener addQuestionClickListener) {
        super(Integer.MAX_VALUE);
        groupPosition = Integer.MAX_VALUE;
        itemPosition = Integer.MAX_VALUE;
        clickListener = addQuestionClickListener;
    }
}
