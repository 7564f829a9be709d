/*
 * Wraps the User tied to a key-request notification as a notification child. The User is parsed
 * from the same server JSON object as the child, read from a Parcel through CREATOR, or
 * deep-copied. isChanged delegates to User.isChanged when both sides hold a user.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.user.User;

import javax.annotation.Nullable;

public class KeyRequestNotificationChild extends NotificationBaseChild<KeyRequestNotificationChild> {
    @Nullable
    private final User user;

    private KeyRequestNotificationChild(Parcel in) {
        super(in);
        // Uses User's class loader and reads after the superclass part of the parcel.
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<KeyRequestNotificationChild> CREATOR = new Parcelable.Creator<KeyRequestNotificationChild>() {
        @Override
        public KeyRequestNotificationChild createFromParcel(Parcel in) {
            return new KeyRequestNotificationChild(in);
        }

        @Override
        public KeyRequestNotificationChild[] newArray(int size) {
            return new KeyRequestNotificationChild[size];
        }
    };

    @Override
    public KeyRequestNotificationChild copy() {
        return new KeyRequestNotificationChild(this);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    /**
     * When both users are present, User.isChanged decides. Otherwise the reference check reports a
     * change only if exactly one side is null. For example, null against null gives false, and a
     * user against null gives true.
     */
    @Override
    public boolean isChanged(KeyRequestNotificationChild newUpdate) {
        if (this.user != null && newUpdate.user != null) {
            return this.user.isChanged(newUpdate.user);
        }
        return this.user != newUpdate.user;
    }

    @Override
    public void mergeMissingFromOld(KeyRequestNotificationChild oldObject) {

    }

    @Keep
    public KeyRequestNotificationChild(ServerJsonObject object) {
        super(object);

        // The user is built from the whole notification JSON rather than a nested object.
        this.user = new User(object);
    }

    private KeyRequestNotificationChild(KeyRequestNotificationChild oldKeyRequestNotificationChild) {
        super(oldKeyRequestNotificationChild);

        // A null user stays null. Otherwise the copy gets its own User through User.copy().
        this.user = oldKeyRequestNotificationChild.user != null ? oldKeyRequestNotificationChild.user.copy() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
    }
}
