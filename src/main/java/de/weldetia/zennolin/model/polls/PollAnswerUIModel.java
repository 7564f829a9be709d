/*
 * Wraps one poll answer view model as a sortable, parcelable row of the poll list. Its list id is
 * the answer's id, and the public constructor sets the type to ANSWER_TEXT whatever answer type
 * the view model holds. Answer rows sort by answer position, change detection is left to the
 * Answer, and parceling appends the view model after the base fields.
 */
package de.weldetia.zennolin.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PollAnswerUIModel extends PollBaseUIModel {

    public static final Parcelable.Creator<PollAnswerUIModel> CREATOR = new Parcelable.Creator<PollAnswerUIModel>() {
        @Override
        public PollAnswerUIModel createFromParcel(Parcel source) {
            return new PollAnswerUIModel(source);
        }

        @Override
        public PollAnswerUIModel[] newArray(int size) {
            return new PollAnswerUIModel[size];
        }
    };
    private PollAnswerViewModel viewModel;

    public PollAnswerUIModel(@NonNull PollAnswerViewModel viewModel) {
        super(ItemType.ANSWER_TEXT, viewModel.getAnswer().getId());
        this.viewModel = viewModel;
    }

    private PollAnswerUIModel(Parcel in) {
        super(in);
        // Must read in the same order that writeToParcel writes. The restored view model holds
        // only what its own parcel write keeps (answer, enabled flag, privacy type and answer id),
        // so it has no click listener, creator id or disable reason.
        viewModel = in.readParcelable(PollAnswerViewModel.class.getClassLoader());
    }

    @Override
    public int compareTo(@NonNull PollBaseUIModel o) {
        if (o instanceof PollAnswerUIModel) {
            // Lower position sorts first: positions 1 and 3 give a negative result, and equal
            // positions fall back to the base id comparison.
            int positionComparison = Integer.compare(getViewModel().getAnswer().getPosition(), ((PollAnswerUIModel) o).getViewModel().getAnswer().getPosition());
            return positionComparison == 0 ? super.compareTo(o) : positionComparison;
        } else
            return super.compareTo(o);
    }

    @Override
    public PollAnswerUIModel copy() {
        // The copy wraps the same view model instance, not a duplicate.
        return new PollAnswerUIModel(viewModel);
    }

    public PollAnswerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean isChanged(PollBaseUIModel other) {
        // A row of another class never counts as changed here.
        if (!PollAnswerUIModel.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        return viewModel.getAnswer().isChanged(((PollAnswerUIModel) other).viewModel.getAnswer());
    }

    @Override
    public void mergeMissingFromOld(PollBaseUIModel o) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.viewModel, flags);
    }
}
