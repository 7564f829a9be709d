/*
 * Holds one participant's state in a call: user id, last action, answer and start times, duration
 * and a status, built from server JSON or a Parcel. Numeric fields missing from the JSON are
 * stored as -1. mergeMissingFromOld treats -1 as not sent and replaces it with the older object's
 * value. isChanged compares only the fields that move during a call.
 */
package de.weldetia.zennolin_api.model.voip;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

import javax.annotation.Nonnull;

public class CallMember extends ChangeableBaseModel<CallMember> {
    public static final Parcelable.Creator<CallMember> CREATOR = new Parcelable.Creator<CallMember>() {
        @Override
        public CallMember createFromParcel(Parcel in) {
            return new CallMember(in);
        }

        @Override
        public CallMember[] newArray(int size) {
            return new CallMember[size];
        }
    };

    private long userId;
    private long lastAction;
    private long answeredAt;
    private long startedAt;
    private long duration;
    private CallStatus callStatus;

    public CallMember(Parcel in) {
        super(in);
        userId = in.readLong();
        lastAction = in.readLong();
        answeredAt = in.readLong();
        startedAt = in.readLong();
        duration = in.readLong();
        // The status travels as a Serializable enum, matching writeSerializable in writeToParcel.
        callStatus = (CallStatus) in.readSerializable();
    }

    @Override
    public CallMember copy() {
        return new CallMember(this);
    }

    public long getAnsweredAt() {
        return answeredAt;
    }

    public CallStatus getCallStatus() {
        return callStatus;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastAction() {
        return lastAction;
    }

    public long getStartedAt() {
        return startedAt;
    }

    /**
     * Only lastAction, duration and status are compared, so a change to userId, answeredAt or
     * startedAt alone reports no change.
     */
    @Override
    public boolean isChanged(CallMember o) {
        if (this.lastAction != o.lastAction) return true;
        if (this.duration != o.duration) return true;
        return this.callStatus != o.callStatus;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Each -1 field takes old's value, so a partial update with duration -1 and an old duration of
     * 30 keeps 30. A real value of -1 cannot be told apart from a missing one. The status is
     * replaced when it is null or UNKNOWN.
     */
    @Override
    public void mergeMissingFromOld(CallMember old) {
        if (this.userId == -1) this.userId = old.userId;
        if (this.lastAction == -1) this.lastAction = old.lastAction;
        if (this.answeredAt == -1) this.answeredAt = old.answeredAt;
        if (this.startedAt == -1) this.startedAt = old.startedAt;
        if (this.duration == -1) this.duration = old.duration;
        if (this.callStatus == null || this.callStatus == CallStatus.UNKNOWN)
            this.callStatus = old.callStatus;
    }

    @Keep
    public CallMember(@Nonnull final ServerJsonObject json) {
        super(json);
        // -1 marks each absent number so that mergeMissingFromOld can fill it later.
        userId = json.optLong("user_id", -1);
        lastAction = json.optLong("last_action", -1);
        answeredAt = json.optLong("answered_at", -1);
        startedAt = json.optLong("started_at", -1);
        duration = json.optLong("duration", -1);
        callStatus = CallStatus.findByKey(json.optString("status"));
    }


    public CallMember(final CallMember old) {
        super(old);
        userId = old.userId;
        lastAction = old.lastAction;
        answeredAt = old.answeredAt;
        startedAt = old.startedAt;
        duration = old.duration;
        callStatus = old.callStatus;
    }

    @Nonnull
    @Override
    public String toString() {
        return "userID: " + userId + "\n" +
                "lastAction: " + lastAction + "\n" +
                "answeredAt: " + answeredAt + "\n" +
                "startedAt: " + startedAt + "\n" +
                "duration: " + duration + "\n" +
                "callStatus: " + callStatus.getText() + "\n";
    }

    /**
     * Field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(userId);
        dest.writeLong(lastAction);
        dest.writeLong(answeredAt);
        dest.writeLong(startedAt);
        dest.writeLong(duration);
        dest.writeSerializable(callStatus);
    }
}
