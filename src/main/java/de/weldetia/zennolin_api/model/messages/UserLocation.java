/*
 * Holds a user's location report, extending Location with a user id, an optional embedded user and
 * a timestamp. Instances come from server JSON, from a parcel or from copy, and every path first
 * lets Location handle its own fields.
 */
package de.weldetia.zennolin_api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.Location;
import de.weldetia.zennolin_api.model.user.User;

import javax.annotation.Nullable;

public class UserLocation extends Location implements Parcelable {

    private final long userId;
    private final APIDate time;

    @Nullable
    private IUser user;

    @Keep
    public UserLocation(ServerJsonObject json) {
        super(json);

        this.userId = json.optLong("user_id");
        // The embedded user is parsed as a User and may stay null, while userId is read separately
        // from user_id, so it can be set even without the user object.
        this.user = json.optObject("user", User.class);
        this.time = json.optAPIDate("time");
    }

    protected UserLocation(Parcel in) {
        super(in);
        this.userId = in.readLong();
        // Reads must follow the order writeToParcel used after the Location fields: userId, user,
        // then time.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.time = in.readParcelable(APIDate.class.getClassLoader());
    }

    protected UserLocation(UserLocation origin) {
        super(origin);
        this.userId = origin.userId;
        // A user that is a ChangeableBaseModel is copied through its copy method, so edits to the
        // copy leave the original's user alone; any other IUser is shared.
        this.user = origin.user instanceof ChangeableBaseModel ? (IUser) ((ChangeableBaseModel<?>) origin.user).copy() : origin.user;
        // The timestamp is rebuilt from its milliseconds, so copying requires a non-null time.
        this.time = new APIDate(origin.time.getTime());
    }

    @Override
    public UserLocation copy() {
        return new UserLocation(this);
    }

    @Nullable
    public IUser getUser() {
        return user;
    }

    public void setUser(@Nullable IUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getUserId() {
        return userId;
    }

    public APIDate getTime() {
        return time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.time, flags);
    }

    public static final Creator<UserLocation> CREATOR = new Creator<UserLocation>() {
        @Override
        public UserLocation createFromParcel(Parcel in) {
            return new UserLocation(in);
        }

        @Override
        public UserLocation[] newArray(int size) {
            return new UserLocation[size];
        }
    };
}
