/*
 * Models the header row of the question section. Its compareTo places it after overview rows and
 * before any other model. Its extreme positions keep the order the same when another
 * question-section row runs its own group comparison against it.
 */
package de.weldetia.zennolin.model.polls.edit.questions;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.adapter.polls.PollsEditOverviewAdapter;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public class PollEditQuestionsHeaderModel extends PollEditQuestionsBaseModel {

    public static final Parcelable.Creator<PollEditQuestionsHeaderModel> CREATOR = new Parcelable.Creator<PollEditQuestionsHeaderModel>() {
        @Override
        public PollEditQuestionsHeaderModel createFromParcel(Parcel in) {
            return new PollEditQuestionsHeaderModel(in);
        }

        @Override
        public PollEditQuestionsHeaderModel[] newArray(int size) {
            return new PollEditQuestionsHeaderModel[size];
        }
    };

    public PollEditQuestionsHeaderModel() {
        // Integer.MIN_VALUE + 10 lies below any non-negative position: for a question at group 0,
        // Integer.compare(0, MIN_VALUE + 10) is positive, so that question sorts after the header.
        super(Integer.MIN_VALUE + 10);
        groupPosition = Integer.MIN_VALUE + 10;
        itemPosition = Integer.MIN_VALUE;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isRemovable() {
        return false;
    }

    @Override
    public int compareTo(@Nullable PollEditBaseModel model) {
        if (model instanceof PollsEditOverviewAdapter.OverviewPollViewModel) {
            return 1;
        }
        return -1;
    }

    @Override
    @NonNull
    public Identifier getIdentifier() {
        return PollEditBaseModel.Identifier.QUESTIONS_HEADER;
    }

    PollEditQuestionsHeaderModel(Parcel in) {
        super(in);
    }
}
