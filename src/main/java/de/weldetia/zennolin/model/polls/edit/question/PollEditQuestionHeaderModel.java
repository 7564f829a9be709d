/*
 * Models the question-title row. It is fixed at HEADER_ID, so it sorts first, and it cannot be
 * moved. The editable title and its error text live in a nested observable ViewModel, which data
 * binding reads and writes; its setters notify the binding so bound views refresh. isChanged
 * compares this row's title with another header's title. Only the ViewModel is parcelled, so a
 * restored header keeps its edited text but has no Question. copy rebuilds the row from the
 * Question, so it takes the question's name, not the current edited text.
 */
package de.weldetia.zennolin.model.polls.edit.question;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin_api.model.poll.Question;

public class PollEditQuestionHeaderModel extends PollEditQuestionBaseModel {

    public static final Creator<PollEditQuestionHeaderModel> CREATOR = new Creator<PollEditQuestionHeaderModel>() {
        @Override
        public PollEditQuestionHeaderModel createFromParcel(Parcel in) {
            return new PollEditQuestionHeaderModel(in);
        }

        @Override
        public PollEditQuestionHeaderModel[] newArray(int size) {
            return new PollEditQuestionHeaderModel[size];
        }
    };
    /**
     * Holds the live edited state; the Question field is only the source of the initial text.
     */
    private PollEditQuestionHeaderModel.ViewModel viewModel;
    @Nullable
    private Question question;

    private PollEditQuestionHeaderModel(Parcel in) {
        super(in);
        // Only the ViewModel is restored; question stays null after this constructor.
        viewModel = in.readParcelable(ViewModel.class.getClassLoader());
    }

    public PollEditQuestionHeaderModel(@Nullable Question question) {
        super(HEADER_ID);
        this.question = question;
        // A null question starts the row with empty text instead of null.
        this.viewModel = new ViewModel(question != null ? question.getName() : "");
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.HEADER;
    }

    public boolean isMovable() {
        return false;
    }

    @Override
    public void mergeMissingFromOld(PollEditBaseModel old) {

    }

    @Override
    public PollEditQuestionBaseModel copy() {
        // The copy starts again from the question's name, so edited text and any error message are
        // not carried over.
        return new PollEditQuestionHeaderModel(question);
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean isChanged(PollEditBaseModel old) {
        if (!PollEditQuestionHeaderModel.class.isAssignableFrom(old.getClass())) {
            return false;
        }
        PollEditQuestionHeaderModel other = (PollEditQuestionHeaderModel) old;
        // Uses String.compareTo, so any difference counts; for example "Lunch" against "lunch" is
        // reported as changed.
        return ViewModel.textOf(viewModel).compareTo(ViewModel.textOf(other.viewModel)) != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(viewModel, flags);
    }

    /**
     * Observable state bound to the title input; instances are parcelled on their own inside the
     * header row.
     */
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
        private String questionText;
        /**
         * Starts as null from the public constructor and is parcelled together with the text.
         */
        private String questionTextError;

        public ViewModel(String questionText) {
            this.questionText = questionText;
        }

        protected ViewModel(Parcel in) {
            questionText = in.readString();
            questionTextError = in.readString();
        }

        /**
         * Lets isChanged read the title of the other row's ViewModel.
         */
        static String textOf(ViewModel viewModel) {
            return viewModel.questionText;
        }

        @Bindable
        public String getQuestionText() {
            return questionText;
        }

        /**
         * Without the notification, bound views would keep showing the previous text.
         */
        public void setQuestionText(String questionText) {
            this.questionText = questionText;
            // generated binding resource id
            notifyPropertyChanged(BR.questionText);
        }

        @Bindable
        public String getQuestionTextError() {
            return questionTextError;
        }

        public void setQuestionTextError(String questionTextError) {
            this.questionTextError = questionTextError;
            // generated binding resource id
            notifyPropertyChanged(BR.questionTextError);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Text first, then error; the Parcel constructor reads them in this same order.
            dest.writeString(questionText);
            dest.writeString(questionTextError);
        }
    }
}
