/*
 * Wraps a Content as a notification child. The Content is parsed from the same server JSON object
 * the child is built from, read from a Parcel through CREATOR, or deep-copied. Change detection is
 * handed on to Content.isChanged.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

public class InviteNotificationChild extends NotificationBaseChild<InviteNotificationChild> {
    private final Content content;

    private InviteNotificationChild(Parcel in) {
        super(in);

        // Reads the Content with Content's class loader, after the superclass part of the parcel.
        this.content = in.readParcelable(Content.class.getClassLoader());
    }

    public static final Parcelable.Creator<InviteNotificationChild> CREATOR = new Parcelable.Creator<InviteNotificationChild>() {
        @Override
        public InviteNotificationChild createFromParcel(Parcel in) {
            return new InviteNotificationChild(in);
        }

        @Override
        public InviteNotificationChild[] newArray(int size) {
            return new InviteNotificationChild[size];
        }
    };

    @Override
    public InviteNotificationChild copy() {
        return new InviteNotificationChild(this);
    }

    public Content getContent() {
        return content;
    }

    @Override
    public boolean isChanged(InviteNotificationChild newUpdate) {
        // Delegates to Content.isChanged, which compares the chat, contact, sender, names,
        // recipient, time, text and status. It returns false when the update's content is null.
        return this.content.isChanged(newUpdate.content);
    }

    @Override
    public void mergeMissingFromOld(InviteNotificationChild oldObject) {

    }

    @Keep
    public InviteNotificationChild(ServerJsonObject object) {
        super(object);

        // Passes the whole notification JSON to Content, so keys such as "channel", "sender" and
        // "text" are read from the top level.
        this.content = new Content(object);
    }

    private InviteNotificationChild(InviteNotificationChild oldInviteNotificationChild) {
        super(oldInviteNotificationChild);

        // Copies the Content through Content.copy(), so the two children never share one Content.
        this.content = oldInviteNotificationChild.content != null ? oldInviteNotificationChild.content.copy() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.content, flags);
    }
}
