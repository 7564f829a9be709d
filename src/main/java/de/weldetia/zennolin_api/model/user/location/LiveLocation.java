/*
 * Models a shared live location: the base coordinates plus the message and user it belongs to and
 * its start, end and last update times. It is built from coordinates, from server JSON, from
 * another instance or from a Parcel. It goes back out through writeToParcel and through the JSON
 * string of toString, which carry the same fields. Only messageID and end can change after
 * construction.
 */
package de.weldetia.zennolin_api.model.user.location;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.jalvirio.zennolin.stashlog.LogUtils;

import org.json.JSONException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A location the sender keeps updating from {@link #getStart()} until {@link #getEnd()}.
 */
public class LiveLocation extends Location {

    /**
     * Not final because setMessageID may replace it after construction.
     */
    private long messageID;
    private final long userID;
    @Nullable
    private final APIDate start;
    @Nullable
    private APIDate end;
    @Nullable
    private final APIDate lastUpdate;

    public LiveLocation(double latitude, double longitude, long messageID, long userID,
                        @Nullable APIDate start, @Nullable APIDate end, @Nullable APIDate lastUpdate) {
        super(latitude, longitude);
        this.messageID = messageID;
        this.userID = userID;
        this.start = start;
        this.end = end;
        this.lastUpdate = lastUpdate;
    }

    /**
     * The end comes as "end" or, in older answers, as "live_until".
     */
    @Keep
    public LiveLocation(@Nonnull ServerJsonObject object) {
        super(object);
        // Missing ids become -1.
        this.messageID = object.optLong("message_id", -1);
        this.userID = object.optLong("user_id", -1);
        this.start = object.optAPIDate("start");
        // The "live_until" date is looked up even when "end" is present, and is used only as the
        // fallback.
        this.end = object.optAPIDate("end", object.optAPIDate("live_until"));
        this.lastUpdate = object.optAPIDate("last_update");
    }

    protected LiveLocation(LiveLocation location) {
        super(location);
        this.messageID = location.messageID;
        this.userID = location.userID;
        // The three dates are shared with the source rather than cloned; start and lastUpdate are
        // final, and end is only replaced as a whole through setEnd.
        this.start = location.start;
        this.end = location.end;
        this.lastUpdate = location.lastUpdate;
    }

    protected LiveLocation(Parcel in) {
        // Reads after the base fields in exactly the order writeToParcel writes them: message id,
        // user id, start, end, last update; both sides must change together.
        super(in);
        this.messageID = in.readLong();
        this.userID = in.readLong();
        this.start = in.readParcelable(APIDate.class.getClassLoader());
        this.end = in.readParcelable(APIDate.class.getClassLoader());
        this.lastUpdate = in.readParcelable(APIDate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(messageID);
        dest.writeLong(userID);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeParcelable(lastUpdate, flags);
    }

    public long getMessageID() {
        return messageID;
    }

    public void setMessageID(long messageID) {
        this.messageID = messageID;
    }

    public long getUserID() {
        return userID;
    }

    @Nullable
    public APIDate getStart() {
        return start;
    }

    @Nullable
    public APIDate getEnd() {
        return end;
    }

    public void setEnd(@Nullable APIDate end) {
        this.end = end;
    }

    @Nullable
    public APIDate getLastUpdate() {
        return lastUpdate;
    }

    /**
     * A live location without an end is taken as ended.
     */
    public boolean isActive() {
        // Compares against the device clock; an end equal to the current millisecond already
        // counts as inactive because the test is strictly greater.
        return end != null && end.getTime() > System.currentTimeMillis();
    }

    /**
     * The stored form also holds the keys that {@link #LiveLocation(ServerJsonObject)} reads back,
     * so a live location loaded from the database keeps its ids, start and end.
     */
    @Override
    public String toString() {
        try {
            // Builds on the base JSON string, so any JSONException, including one from parsing
            // that string, is logged and yields an empty string instead of propagating.
            return new ServerJsonObject(super.toString())
                    .putAPIDate("start", start)
                    .putAPIDate("end", end)
                    .putAPIDate("last_update", lastUpdate)
                    .put("message_id", messageID)
                    .put("user_id", userID)
                    .toString();
        } catch (JSONException e) {
            LogUtils.errorTag(LiveLocation.class.getSimpleName(), "failed to create locationJSON: ", e);
        }
        return "";
    }

    @Override
    public Location toPlainLocation() {
        // Unlike copy, it rebuilds through the coordinate constructor from getLatitude and
        // getLongitude, so only the two coordinates and the five live fields are passed on.
        return new LiveLocation(getLatitude(), getLongitude(), messageID, userID, start, end, lastUpdate);
    }

    @Override
    public Location copy() {
        return new LiveLocation(this);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LIVE_LOCATION;
    }

    public static final Creator<LiveLocation> CREATOR = new Creator<LiveLocation>() {
        @Override
        public LiveLocation createFromParcel(Parcel source) {
            return new LiveLocation(source);
        }

        @Override
        public LiveLocation[] newArray(int size) {
            return new LiveLocation[size];
        }
    };
}
