/*
 * Carries the poll of a poll notification. The poll is built from the same content JSON that
 * Notification passes in, and the class supports copying, change checks and Parcel transport.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.poll.Poll;

import javax.annotation.Nullable;

public class PollNotificationChild extends NotificationBaseChild<PollNotificationChild> {
    /**
     * Deep-copied through Poll.copy in the copy constructor, so a copied child owns its own Poll.
     */
    private final Poll poll;

    @Override
    public PollNotificationChild copy() {
        return new PollNotificationChild(this);
    }

    @Nullable
    public Poll getPoll() {
        return poll;
    }

    /**
     * Delegates the whole comparison to the poll's own change check.
     */
    @Override
    public boolean isChanged(PollNotificationChild other) {
        return poll.isChanged(other.poll);
    }

    @Override
    public void mergeMissingFromOld(PollNotificationChild other) {

    }

    @Keep
    public PollNotificationChild(ServerJsonObject jsonObject) {
        super(jsonObject);
        this.poll = new Poll(jsonObject);
    }

    private PollNotificationChild(PollNotificationChild other) {
        super(other);
        this.poll = other.poll != null ? other.poll.copy() : null;
    }

    public static final Creator<PollNotificationChild> CREATOR = new Creator<PollNotificationChild>() {
        @Override
        public PollNotificationChild createFromParcel(Parcel source) {
            return new PollNotificationChild(source);
        }

        @Override
        public PollNotificationChild[] newArray(int size) {
            return new PollNotificationChild[size];
        }
    };

    private PollNotificationChild(Parcel in) {
        super(in);
        // Restored with readParcelable, using this class's class loader.
        this.poll = in.readParcelable(PollNotificationChild.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.poll, flags);
    }
}
