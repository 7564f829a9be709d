package de.weldetia.zennolin.model.polls;

import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.poll.Poll;

/**
 * Holds the poll a participation screen shows; the screen replaces it when fresher details are
 * loaded.
 */
public class PollDetailsViewModel {

    @NonNull
    private Poll poll;

    public PollDetailsViewModel(@NonNull Context context, @NonNull Poll poll) {
        this.poll = poll;
    }

    @NonNull
    public Poll getPoll() {
        return poll;
    }

    public void setPoll(@NonNull Poll poll) {
        this.poll = poll;
    }

    /**
     * The poll's name, or an empty string for a poll without one.
     */
    @NonNull
    public String getPollName() {
        return poll.getName() == null ? "" : poll.getName();
    }
}
