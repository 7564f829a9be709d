/*
 * Holds the payload of a notification whose type has no dedicated child class, kept only as the
 * text of its content JSON.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

public class UnknownNotificationChild extends NotificationBaseChild<UnknownNotificationChild> {
    /**
     * Produced by the JSON object's toString. isChanged compares it as plain text, so the same
     * data serialized differently counts as a change.
     */
    private final String rawJson;

    @Override
    public UnknownNotificationChild copy() {
        return new UnknownNotificationChild(this);
    }

    public String getRawJson() {
        return rawJson;
    }

    @Override
    public boolean isChanged(UnknownNotificationChild other) {
        return !rawJson.equals(other.rawJson);
    }

    @Override
    public void mergeMissingFromOld(UnknownNotificationChild other) {

    }

    @Keep
    public UnknownNotificationChild(ServerJsonObject jsonObject) {
        super(jsonObject);
        rawJson = jsonObject.toString();
    }

    /**
     * Strings are immutable, so sharing rawJson between the copy and its source is enough.
     */
    private UnknownNotificationChild(UnknownNotificationChild other) {
        super(other);
        this.rawJson = other.rawJson;
    }

    public static final Creator<UnknownNotificationChild> CREATOR = new Creator<UnknownNotificationChild>() {
        @Override
        public UnknownNotificationChild createFromParcel(Parcel source) {
            return new UnknownNotificationChild(source);
        }

        @Override
        public UnknownNotificationChild[] newArray(int size) {
            return new UnknownNotificationChild[size];
        }
    };

    private UnknownNotificationChild(Parcel in) {
        super(in);
        this.rawJson = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only rawJson, matching the readString in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rawJson);
    }
}
