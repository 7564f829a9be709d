/*
 * Models one call as read from server JSON or an Android Parcel. It holds the caller and callee
 * users, an audio or video type, whether the call targets a channel or a conversation and that
 * target's id, creation and end times, a verification string and TURN server settings.
 * mergeMissingFromOld fills gaps in a newer object from an older one, and isChanged reports only
 * the step to ended. copy goes through the copy constructor. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them.
 */
package de.weldetia.zennolin_api.model.voip;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.auth.VoIPConfig;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class Call extends ChangeableBaseModel<Call> {
    public static final Parcelable.Creator<Call> CREATOR = new Parcelable.Creator<Call>() {
        @Override
        public Call createFromParcel(Parcel in) {
            return new Call(in);
        }

        @Override
        public Call[] newArray(int size) {
            return new Call[size];
        }
    };
    @Nullable
    private User caller;
    @Nullable
    private User callee;
    @Nonnull
    private CallType callType;

    @Nonnull
    private CallTarget callTarget;
    /**
     * Id of the channel or conversation named by callTarget. It is -1 when the JSON had no
     * target_id, and mergeMissingFromOld treats that as missing.
     */
    private long targetId;
    @Nullable
    private APIDate createdAt;
    @Nullable
    private APIDate createdAtMicrotime;
    @Nullable
    private APIDate endedAt;
    @Nullable
    private String verification;
    @Nullable
    private VoIPConfig turnServer;

    @Keep
    public Call() {
    }

    @Nullable
    public String getVerification() {
        return verification;
    }

    @NonNull
    @Override
    public Call copy() {
        return new Call(this);
    }

    @Nullable
    public VoIPConfig getTurnServer() {
        return turnServer;
    }

    /**
     * Reports a change only when this call has no end time and the other one has, so an update
     * that ends a call returns true when called on the older object with the newer one. Two ended
     * calls, or changes to any other field, return false.
     */
    @Override
    public boolean isChanged(@NonNull final Call o) {
        return this.endedAt == null && o.endedAt != null;
    }

    /**
     * Fills this newer object from old, with a different rule per field. Users are merged only
     * when this side holds one. An UNKNOWN target and a targetId of -1 take old's values, so a
     * targetId of -1 becomes 42 if old had 42.
     */
    @Override
    public void mergeMissingFromOld(@NonNull Call old) {
        if (caller != null) {
            caller.mergeMissingFromOld(old.caller);
        }
        if (callee != null) {
            callee.mergeMissingFromOld(old.callee);
        }
        if (callTarget == CallTarget.UNKNOWN) {
            callTarget = old.callTarget;
        }
        if (targetId == -1) {
            targetId = old.targetId;
        }
        // When both sides carry a creation time and the times differ, the old time wins, so the
        // first creation time seen is kept across updates. A missing new time stays null and is
        // not filled.
        if (createdAt != null && old.createdAt != null && !createdAt.equals(old.createdAt)) {
            createdAt = old.createdAt;
        }
        if (createdAtMicrotime != null && old.createdAtMicrotime != null
                && !createdAtMicrotime.equals(old.createdAtMicrotime)) {
            createdAtMicrotime = old.createdAtMicrotime;
        }
        // A non-null old verification replaces this one whenever they differ, including when this
        // one is null.
        if (old.verification != null && !old.verification.equals(verification)) {
            verification = old.verification;
        }
        // TURN settings are taken from old only when this object has none.
        if (turnServer == null) {
            this.turnServer = old.turnServer;
        }
    }

    @NotNull
    public CallTarget getCallTarget() {
        return callTarget;
    }

    public void setCallTarget(@NotNull final CallTarget callTarget) {
        this.callTarget = callTarget;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(final long targetId) {
        this.targetId = targetId;
    }

    public void setCallType(@NotNull final CallType type) {
        this.callType = type;
    }

    public void setCallee(@Nullable final User callee) {
        this.callee = callee;
    }

    @NotNull
    public CallType getCallType() {
        return callType;
    }

    public void setCaller(@Nullable final User caller) {
        this.caller = caller;
    }

    public void setCreatedAt(long createdAtTimestamp) {
        this.createdAt = new APIDate(createdAtTimestamp);
    }

    public void setCreatedAt(@Nullable APIDate createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtMicrotime(long createdAtMicroTimestamp) {
        this.createdAtMicrotime = new APIDate(createdAtMicroTimestamp);
    }

    @Nullable
    public IUser getCallee() {
        return callee;
    }

    public void setVerification(@Nullable final String verification) {
        this.verification = verification;
    }

    /**
     * Returns -1 when there is no callee, the same sentinel as a missing targetId.
     */
    public long getCalleeId() {
        return this.callee != null ? this.callee.getId() : -1L;
    }

    @Nullable
    public IUser getCaller() {
        return caller;
    }

    public long getCallerId() {
        return this.caller != null ? this.caller.getId() : -1L;
    }

    @Nullable
    public APIDate getCreatedAt() {
        return createdAt;
    }

    @Nullable
    public APIDate getCreatedAtMicrotime() {
        return createdAtMicrotime;
    }

    @Nullable
    public APIDate getEndedAt() {
        return endedAt;
    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields, the two users, both enums,
     * targetId, three dates, verification and the TURN config. Both enums are read with UNKNOWN as
     * the fallback.
     */
    public Call(Parcel in) {
        super(in);
        caller = in.readParcelable(User.class.getClassLoader());
        callee = in.readParcelable(User.class.getClassLoader());
        callType = ParcelUtils.readEnumWithDefault(CallType.values(), in, CallType.UNKNOWN);
        callTarget = ParcelUtils.readEnumWithDefault(CallTarget.values(), in, CallTarget.UNKNOWN);
        targetId = in.readLong();
        createdAt = in.readParcelable(APIDate.class.getClassLoader());
        createdAtMicrotime = in.readParcelable(APIDate.class.getClassLoader());
        endedAt = in.readParcelable(APIDate.class.getClassLoader());
        verification = in.readString();
        turnServer = in.readParcelable(VoIPConfig.class.getClassLoader());
    }

    /**
     * Missing or unrecognized type and target strings become UNKNOWN through findByKey, and a
     * missing target_id becomes -1.
     */
    @Keep
    public Call(@Nonnull final ServerJsonObject json) {
        super(json);
        caller = json.optObject("caller", User.class);
        callee = json.optObject("callee", User.class);
        callType = CallType.findByKey(json.optString("type"));
        callTarget = CallTarget.findByKey(json.optString("target"));
        targetId = json.optLong("target_id", -1);
        createdAt = json.optAPIDate("created_at");
        createdAtMicrotime = json.optAPIDate("created_at_microtime");
        endedAt = json.optAPIDate("ended_at");
        verification = json.optString("verification");
        turnServer = json.optObject("turn_server", VoIPConfig.class);
    }

    /**
     * Caller and callee are duplicated with their own copy method. Dates, verification and the
     * TURN config are assigned by reference. The id is set explicitly from the source.
     */
    public Call(final Call o) {
        super(o);
        setId(o.getId());
        if (o.caller != null) {
            caller = o.caller.copy();
        }
        if (o.callee != null) {
            callee = o.callee.copy();
        }
        callType = o.callType;
        callTarget = o.callTarget;
        targetId = o.targetId;
        createdAt = o.createdAt;
        createdAtMicrotime = o.createdAtMicrotime;
        endedAt = o.endedAt;
        verification = o.verification;
        turnServer = o.turnServer;
    }

    /**
     * The write order here defines the parcel layout and must stay in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(caller, flags);
        dest.writeParcelable(callee, flags);
        ParcelUtils.writeEnum(callType, dest);
        ParcelUtils.writeEnum(callTarget, dest);
        dest.writeLong(targetId);
        dest.writeParcelable(createdAt, flags);
        dest.writeParcelable(createdAtMicrotime, flags);
        dest.writeParcelable(endedAt, flags);
        dest.writeString(verification);
        dest.writeParcelable(turnServer, flags);
    }
}
