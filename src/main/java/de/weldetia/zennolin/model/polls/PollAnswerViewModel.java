package de.weldetia.zennolin.model.polls;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.poll.Answer;
import de.zennolin.messenger.polls.participate.PollParticipateFragment;

/**
 * Binds one poll answer to the participate screen and forwards clicks to the listener.
 */
public class PollAnswerViewModel extends BaseObservable implements Parcelable {

    public static final Creator<PollAnswerViewModel> CREATOR = new Creator<PollAnswerViewModel>() {
        @Override
        public PollAnswerViewModel createFromParcel(Parcel source) {
            return new PollAnswerViewModel(source);
        }

        @Override
        public PollAnswerViewModel[] newArray(int size) {
            return new PollAnswerViewModel[size];
        }
    };

    private Answer answer;
    private boolean enabled;
    private PollPrivacyTypeUI privacyType;
    private long answerId;
    private long creatorId;
    private PollParticipateFragment.OnAnswerClickedListener clickListener;
    private PollParticipateFragment.AnswerDisableReason disableReason;

    private PollAnswerViewModel(@NonNull Builder builder) {
        this.answer = Builder.getAnswer(builder);
        this.answerId = Builder.getAnswerId(builder);
        this.enabled = Builder.isEnabled(builder);
        this.privacyType = Builder.getPrivacyType(builder);
        this.creatorId = Builder.getCreatorId(builder);
        this.clickListener = Builder.getClickListener(builder);
        this.disableReason = Builder.getDisableReason(builder);
    }

    /**
     * Reads answer, enabled flag, privacy type and answer id in the same order writeToParcel
     * writes them. Creator id, click listener and disable reason are not parceled, so after
     * restore they keep their defaults: creator id 0 and both references null.
     */
    private PollAnswerViewModel(Parcel in) {
        this.answer = in.readParcelable(Answer.class.getClassLoader());
        this.enabled = in.readInt() == 1;
        this.privacyType = PollPrivacyTypeUI.findByKey(in.readString());
        this.answerId = in.readLong();
    }

    private String formatDateText(Context c) {
        // Without an answer or a start time the text falls back to the "unknown" string. The time
        // is included only when the answer is not all-day.
        if (answer == null || answer.getStartTime() == null) return c.getString(R.string.unknown);
        return DateUtils.formatShortDateRange(c, answer.getStartTime(), answer.getEndTime(), !answer.isAllDay());
    }

    private String getAnswerText(Context c) {
        return (answer != null ? answer.getAnswerText() : c.getString(R.string.unknown));
    }

    /**
     * Open polls are visible to everyone; hidden polls only to the user whose id equals creatorId.
     * Any other privacy type, or null, is not visible.
     */
    private boolean isVisibleToCurrentUser() {
        return (privacyType == PollPrivacyTypeUI.OPEN || (privacyType == PollPrivacyTypeUI.HIDDEN && creatorId == SettingsExtensionsKt.getCurrentUserId()));
    }

    public Answer getAnswer() {
        return answer;
    }

    public CharSequence getVoteCountText(Context c) {
        // Negative counts are shown as zero votes; the count picks the plural form and fills the
        // placeholder.
        int count = Math.max(answer.getAnswerCount(), 0);
        return c.getResources().getQuantityString(R.plurals.count_votes, count, count);
    }

    /**
     * Types other than text and date show the "unknown" string. The answer must be non-null here.
     */
    public String getDisplayText(Context c) {
        switch (answer.getAnswerType()) {
            case TEXT:
                return getAnswerText(c);
            case DATE:
                return formatDateText(c);
            default:
                return c.getString(R.string.unknown);
        }
    }

    /**
     * Returns BaseExtensionsKt.zeroInt() instead of the info icon when the results are not visible
     * to the current user.
     */
    public int getIconResource() {
        return !isVisibleToCurrentUser() ? BaseExtensionsKt.zeroInt() : R.drawable.ic_info_circle;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * An enabled answer reports the stored answerId together with the answer's own id; a disabled
     * one reports its disable reason. Without a listener a click does nothing.
     */
    public void onClick() {
        if (enabled) {
            if (clickListener != null) {
                clickListener.onAnswerSelected(answerId, answer.getId());
            }
        } else if (clickListener != null) {
            clickListener.onAnswerDisabled(disableReason);
        }
    }

    /**
     * Calls the listener directly, so a listener must have been set on the builder.
     */
    public void showAnswerInfo() {
        clickListener.onShowResults(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.answer, flags);
        dest.writeInt(this.enabled ? 1 : 0);
        // privacyType must be non-null; it is restored through PollPrivacyTypeUI.findByKey on this
        // string, so toString and the lookup key must agree.
        dest.writeString(this.privacyType.toString());
        dest.writeLong(this.answerId);
    }

    /**
     * {@link PollAnswerViewModel} builder static inner class.
     */
    public static class Builder {

        private Answer answer;
        private long answerId;
        private boolean enabled;
        private long creatorId;
        private PollPrivacyTypeUI privacyType;
        private PollParticipateFragment.OnAnswerClickedListener clickListener;
        private PollParticipateFragment.AnswerDisableReason disableReason;

        /**
         * Package-level static accessors let the private constructor read builder state.
         */
        static Answer getAnswer(Builder b) {
            return b.answer;
        }

        static PollParticipateFragment.OnAnswerClickedListener getClickListener(Builder b) {
            return b.clickListener;
        }

        static PollParticipateFragment.AnswerDisableReason getDisableReason(Builder b) {
            return b.disableReason;
        }

        static boolean isEnabled(Builder b) {
            return b.enabled;
        }

        static long getCreatorId(Builder b) {
            return b.creatorId;
        }

        static PollPrivacyTypeUI getPrivacyType(Builder b) {
            return b.privacyType;
        }

        static long getAnswerId(Builder b) {
            return b.answerId;
        }

        /**
         * Returns a {@code PollAnswerViewModel} built from the parameters previously set.
         *
         * @return a {@code PollAnswerViewModel} built with parameters of this {@code PollAnswerViewModel.Builder}
         */
        public PollAnswerViewModel build() {
            return new PollAnswerViewModel(this);
        }

        /**
         * Sets the {@code answer} and returns a reference to this Builder enabling method chaining.
         *
         * @param answer the {@code answer} to set
         * @return a reference to this Builder
         */
        public Builder setAnswer(Answer answer) {
            this.answer = answer;
            return this;
        }

        /**
         * Sets the {@code clickListener} and returns a reference to this Builder enabling method chaining.
         *
         * @param clickListener the {@code clickListener} to set
         * @return a reference to this Builder
         */
        public Builder setClickListener(@NonNull PollParticipateFragment.OnAnswerClickedListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Sets the {@code creatorId} and returns a reference to this Builder enabling method chaining.
         *
         * @param creatorID the {@code creatorId} to set
         * @return a reference to this Builder
         */
        public Builder setCreatorId(long creatorID) {
            this.creatorId = creatorID;
            return this;
        }

        /**
         * Sets the {@code disableReason} and returns a reference to this Builder enabling method chaining.
         *
         * @param disableReason the {@code disableReason} to set
         * @return a reference to this Builder
         */
        public Builder setDisableReason(@NonNull PollParticipateFragment.AnswerDisableReason disableReason) {
            this.disableReason = disableReason;
            return this;
        }

        /**
         * Sets the {@code enabled} and returns a reference to this Builder enabling method chaining.
         *
         * @param isEnabled the {@code enabled} to set
         * @return a reference to this Builder
         */
        public Builder setEnabled(boolean isEnabled) {
            enabled = isEnabled;

            return this;
        }

        /**
         * Sets the {@code privacyType} and returns a reference to this Builder enabling method chaining.
         *
         * @param privacyType the {@code privacyType} to set
         * @return a reference to this Builder
         */
        public Builder setPrivacyType(PollPrivacyTypeUI privacyType) {
            this.privacyType = privacyType;
            return this;
        }

        /**
         * Sets the {@code answerId} and returns a reference to this Builder enabling method chaining.
         *
         * @param id the {@code answerId} to set
         * @return a reference to this Builder
         */
        public Builder setAnswerId(long id) {
            answerId = id;
            return this;
        }
    }
}
