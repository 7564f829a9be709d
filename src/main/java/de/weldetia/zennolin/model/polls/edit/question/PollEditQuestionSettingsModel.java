/*
 * Holds a question's vote-limit settings as the last editor row. It is fixed at SETTINGS_ID, so it
 * sorts after every other row, and it is always shown and never movable. The values live in a
 * nested observable ViewModel, which exposes a selection count and a limit-enabled flag to data
 * binding as a number, a string and a boolean. copy and the copy constructor duplicate the
 * ViewModel, so edits to a copy do not reach the original. isChanged compares only the selection.
 */
package de.weldetia.zennolin.model.polls.edit.question;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public class PollEditQuestionSettingsModel extends PollEditQuestionBaseModel {

    public static final Creator<PollEditQuestionSettingsModel> CREATOR = new Creator<PollEditQuestionSettingsModel>() {
        @Override
        public PollEditQuestionSettingsModel createFromParcel(Parcel in) {
            return new PollEditQuestionSettingsModel(in);
        }

        @Override
        public PollEditQuestionSettingsModel[] newArray(int size) {
            return new PollEditQuestionSettingsModel[size];
        }
    };
    private final static String TAG = PollEditQuestionSettingsModel.class.getSimpleName();
    private ViewModel viewModel;


    private PollEditQuestionSettingsModel(Parcel in) {
        super(in);
        // Restores the ViewModel after the base fields, in the order writeToParcel writes them.
        viewModel = in.readParcelable(ViewModel.class.getClassLoader());
    }

    public PollEditQuestionSettingsModel(int maxVotes) {
        super(SETTINGS_ID);
        viewModel = new ViewModel(maxVotes);
    }

    public PollEditQuestionSettingsModel(PollEditQuestionSettingsModel original) {
        super(SETTINGS_ID);
        // Duplicates the ViewModel so the two rows never share mutable state.
        viewModel = original.viewModel.duplicate();
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.SETTINGS;
    }

    public boolean isAlwaysShown() {
        return true;
    }

    public boolean isMovable() {
        return false;
    }

    @Override
    public void mergeMissingFromOld(PollEditBaseModel old) {

    }

    @Override
    public PollEditQuestionSettingsModel copy() {
        return new PollEditQuestionSettingsModel(this);
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean isChanged(PollEditBaseModel old) {
        if (!PollEditQuestionSettingsModel.class.isAssignableFrom(old.getClass())) {
            return false;
        }
        PollEditQuestionSettingsModel other = (PollEditQuestionSettingsModel) old;
        // Only the selection counts: old 3 against new 3 with the limit switched off still gives
        // false.
        return ViewModel.getSelection(viewModel) != ViewModel.getSelection(other.viewModel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(viewModel, flags);
    }

    public static class ViewModel extends BaseObservable implements Parcelable {
        public static final Creator<ViewModel> CREATOR = new Creator<ViewModel>() {
            @Override
            public ViewModel createFromParcel(Parcel in) {
                return new ViewModel(in);
            }

            @Override
            public ViewModel[] newArray(int size) {
                return new ViewModel[size];
            }
        };
        /**
         * The initializer is overwritten by every constructor.
         */
        private boolean limitEnabled = false;
        private int selection;

        public ViewModel(int maxVotes) {
            selection = maxVotes;
            // Example: maxVotes 3 gives selection 3 with the limit enabled; 0 or a negative number
            // leaves the limit disabled while keeping that value as the selection.
            limitEnabled = maxVotes > 0;
        }

        /**
         * Restores selection and limitEnabled in the order writeToParcel writes them.
         */
        protected ViewModel(Parcel in) {
            selection = in.readInt();
            limitEnabled = in.readInt() != 0;
        }

        public ViewModel(ViewModel original) {
            selection = original.selection;
            limitEnabled = original.limitEnabled;
        }

        static int getSelection(ViewModel viewModel) {
            return viewModel.selection;
        }

        public ViewModel duplicate() {
            // Copies both fields into a new instance; used by the outer copy constructor.
            return new ViewModel(this);
        }

        @Bindable
        public int getSelectionValue() {
            return selection;
        }

        /**
         * The annotation value lists selection as the property this string depends on for binding.
         */
        @Bindable("selection")
        public String getSelectionString() {
            return String.valueOf(selection);
        }

        @Bindable
        public boolean isLimitEnabled() {
            return limitEnabled;
        }

        public void setLimitEnabled(boolean isLimitEnabled) {
            // Notifies only on a real change, so setting the current value fires no binding
            // update.
            if (limitEnabled != isLimitEnabled) {
                limitEnabled = isLimitEnabled;
                // generated binding resource id
                notifyPropertyChanged(BR.limitEnabled);
            }
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }

        /**
         * Text that fails parsing sets selection to 0; for example "12" gives 12, while "abc", "",
         * null or a number beyond int range gives 0.
         */
        public void setSelectionFromString(String selection) {
            try {
                this.selection = Integer.parseInt(selection);
            } catch (NumberFormatException ex) {
                this.selection = 0;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Selection first, then the flag as 1 or 0; the Parcel constructor reads them back in
            // this order.
            dest.writeInt(selection);
            dest.writeInt(limitEnabled ? 1 : 0);
        }
    }
}
