/*
 * Models the fixed row that lets the user add another answer option to a question. The row is
 * never removable, is always shown, and never reports a content change. Clicks reach the
 * AddOptionListener through notifyAddOptionClick. The public constructor pins the id to
 * -Long.MAX_VALUE, the same value as ADD_OPTION_ID, so the base ordering by id places this row
 * right after the header and before every answer. copy builds a fresh row that shares the same
 * listener.
 */
package de.weldetia.zennolin.model.polls.edit.question;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public class PollEditQuestionAddOptionModel extends PollEditQuestionBaseModel {
    public static final Parcelable.Creator<PollEditQuestionAddOptionModel> CREATOR = new Parcelable.Creator<PollEditQuestionAddOptionModel>() {
        @Override
        public PollEditQuestionAddOptionModel createFromParcel(Parcel source) {
            return new PollEditQuestionAddOptionModel(source);
        }

        @Override
        public PollEditQuestionAddOptionModel[] newArray(int size) {
            return new PollEditQuestionAddOptionModel[size];
        }
    };
    /**
     * Not written to the parcel, so it is null after restoring from a parcel, and then
     * notifyAddOptionClick does nothing.
     */
    private AddOptionListener addOptionListener;

    private PollEditQuestionAddOptionModel(long id) {
        super(id);
    }

    private PollEditQuestionAddOptionModel(Parcel in) {
        super(in);
    }

    public PollEditQuestionAddOptionModel(AddOptionListener addOptionListener) {
        // -Long.MAX_VALUE equals ADD_OPTION_ID; only HEADER_ID is smaller, so in id order this row
        // comes second.
        this(-Long.MAX_VALUE);
        this.addOptionListener = addOptionListener;
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.ADD_ANSWER;
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean isAlwaysShown() {
        return true;
    }

    /**
     * There is no editable content to carry over from an older instance.
     */
    @Override
    public void mergeMissingFromOld(PollEditBaseModel old) {

    }

    @Override
    public PollEditQuestionBaseModel copy() {
        return new PollEditQuestionAddOptionModel(addOptionListener);
    }

    public void notifyAddOptionClick() {
        if (addOptionListener != null) addOptionListener.onAddOption();
    }

    @Override
    public boolean isChanged(PollEditBaseModel old) {
        // Always false, so hasContentChanged never marks this row as updated.
        return false;
    }

    public interface AddOptionListener {
        void onAddOption();
    }
}
