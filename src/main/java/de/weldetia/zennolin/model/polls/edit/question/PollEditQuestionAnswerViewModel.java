/*
 * Wraps one Answer as an editor row whose id is the answer's id. It renders the answer as display
 * text and forwards clicks to an AnswerClickListener. The display text depends on the answer type:
 * text answers show their text, date answers a short date range, and every other type a localized
 * unknown string. Against other answer rows it sorts by answer position and falls back to the id.
 * Change detection is handed to Answer.isChanged. Only the answer goes through a parcel, so a
 * restored row has no click listener.
 */
package de.weldetia.zennolin.model.polls.edit.question;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.poll.Answer;

public class PollEditQuestionAnswerViewModel extends PollEditQuestionBaseModel {

    public static final Creator<PollEditQuestionAnswerViewModel> CREATOR = new Creator<PollEditQuestionAnswerViewModel>() {
        @Override
        public PollEditQuestionAnswerViewModel createFromParcel(Parcel in) {
            return new PollEditQuestionAnswerViewModel(in);
        }

        @Override
        public PollEditQuestionAnswerViewModel[] newArray(int size) {
            return new PollEditQuestionAnswerViewModel[size];
        }
    };
    /**
     * Clicking forwards straight to answerClickListener; with a null listener, as after restoring
     * from a parcel, the click is ignored.
     */
    public View.OnClickListener onClickListener = this::onAnswerClicked;
    /**
     * Shared by reference with whoever built the row; copy and isChanged use this same instance.
     */
    private Answer answer;
    private AnswerClickListener answerClickListener;

    private PollEditQuestionAnswerViewModel(long id) {
        super(id);
    }

    private PollEditQuestionAnswerViewModel(Parcel in) {
        super(in);
        // Reads the answer after the base fields, in the order writeToParcel writes them.
        answer = in.readParcelable(Answer.class.getClassLoader());
    }

    public PollEditQuestionAnswerViewModel(@NonNull Answer answer, AnswerClickListener answerClickListener) {
        // The answer id becomes the row id, which the base compareTo and hashCode fall back on.
        this(answer.getId());
        this.answer = answer;
        this.answerClickListener = answerClickListener;
    }

    private String formatDate(Context context) {
        // With no answer or no start time the row shows the unknown string; the end time is passed
        // through as it is.
        if (answer != null && answer.getStartTime() != null) {
            return DateUtils.formatShortDateRange(context, answer.getStartTime(), answer.getEndTime(), !answer.isAllDay());
        }
        return context.getString(R.string.unknown);
    }

    private String getAnswerText(Context context) {
        return answer != null ? answer.getAnswerText() : context.getString(R.string.unknown);
    }

    private void onAnswerClicked(View view) {
        if (answerClickListener != null) {
            answerClickListener.onAnswerClick(answer);
        }
    }

    @Override
    public void mergeMissingFromOld(PollEditBaseModel old) {
    }

    @Override
    public int compareTo(@NonNull PollEditBaseModel o) {
        // Rows from outside the question editor are ordered by id alone.
        if (!(o instanceof PollEditQuestionBaseModel)) return super.compareTo(o);

        PollEditQuestionBaseModel baseModel = (PollEditQuestionBaseModel) o;
        if (baseModel.getIdentifier() == Identifier.ANSWER && baseModel instanceof PollEditQuestionAnswerViewModel) {
            // Example: positions 2 and 5 give a negative result, so this row sorts first; equal
            // positions fall back to comparing ids.
            int result = Integer.compare(getAnswer().getPosition(), ((PollEditQuestionAnswerViewModel) baseModel).getAnswer().getPosition());
            return result != 0 ? result : super.compareTo(baseModel);
        }
        return super.compareTo(baseModel);
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.ANSWER;
    }

    @Override
    public PollEditQuestionBaseModel copy() {
        // The new row shares the same Answer instance and listener; the answer itself is not
        // duplicated.
        return new PollEditQuestionAnswerViewModel(answer, answerClickListener);
    }

    public Answer getAnswer() {
        return answer;
    }

    public String getDisplayText(Context context) {
        // TEXT and DATE are the only types with their own rendering; any other type ends in the
        // default branch.
        switch (answer.getAnswerType()) {
            case TEXT:
                return getAnswerText(context);
            case DATE:
                return formatDate(context);
            default:
                return context.getString(R.string.unknown);
        }
    }

    @Override
    public boolean isChanged(PollEditBaseModel old) {
        // A row of another type counts as unchanged, not as changed.
        if (!PollEditQuestionAnswerViewModel.class.isAssignableFrom(old.getClass())) {
            return false;
        }
        PollEditQuestionAnswerViewModel other = (PollEditQuestionAnswerViewModel) old;
        return answer.isChanged(other.answer);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in step with the Parcel constructor, which reads the answer right after the
        // base fields.
        dest.writeParcelable(answer, flags);
    }

    public interface AnswerClickListener {
        void onAnswerClick(Answer answer);
    }
}
