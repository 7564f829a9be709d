/*
 * Models a date answer row. It formats the inherited answer's start and end times for display
 * through DateUtils, while non-date answers go to the text model. It adds no fields, so its Parcel
 * layout is the parent's.
 */
package de.weldetia.zennolin.model.polls.edit.questions.answer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.weldetia.zennolin_api.model.poll.Question;

public class PollEditQuestionsAnswerDateModel extends PollEditQuestionsAnswerModel {

    public static final Parcelable.Creator<PollEditQuestionsAnswerDateModel> CREATOR = new Parcelable.Creator<PollEditQuestionsAnswerDateModel>() {
        @Override
        public PollEditQuestionsAnswerDateModel createFromParcel(Parcel in) {
            return new PollEditQuestionsAnswerDateModel(in);
        }

        @Override
        public PollEditQuestionsAnswerDateModel[] newArray(int size) {
            return new PollEditQuestionsAnswerDateModel[size];
        }
    };

    PollEditQuestionsAnswerDateModel(Parcel in) {
        super(in);
    }

    @Override
    @NonNull
    public Identifier getIdentifier() {
        return PollEditBaseModel.Identifier.ANSWER_DATE_IDENTIFIER;
    }

    public String getDateRangeText(Context context) {
        // Formats start and end separately as times and joins them with " - ".
        return DateUtils.formatTime(context, answer.getStartTime()) + " - " + DateUtils.formatTime(context, answer.getEndTime());
    }

    public String getDateText(Context context) {
        // Without a start time the row shows an empty string; otherwise the last argument is true
        // only for answers that are not all-day.
        if (answer.getStartTime() != null) {
            return DateUtils.formatShortDateRange(context, answer.getStartTime(), answer.getEndTime(), !answer.isAllDay());
        }
        return "";
    }

    public PollEditQuestionsAnswerDateModel(Question question, Answer answer, int parentPos, int targetPos) {
        super(question, answer, parentPos, targetPos);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the parent's fields, which matches the parcel constructor because it reads
        // nothing more.
        super.writeToParcel(dest, flags);
    }
}
