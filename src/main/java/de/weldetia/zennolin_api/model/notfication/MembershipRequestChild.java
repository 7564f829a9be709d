/*
 * Wraps a Channel as a membership-request notification child. The Channel is parsed from the same
 * server JSON object as the child, read from a Parcel through CREATOR, or deep-copied. isChanged
 * hands the comparison on to Channel.isChanged.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.channel.Channel;

public class MembershipRequestChild extends NotificationBaseChild<MembershipRequestChild> {
    private final Channel channel;

    private MembershipRequestChild(Parcel in) {
        super(in);

        // Reads the Channel with Channel's class loader, after the superclass part of the parcel.
        this.channel = in.readParcelable(Channel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MembershipRequestChild> CREATOR = new Parcelable.Creator<MembershipRequestChild>() {
        @Override
        public MembershipRequestChild createFromParcel(Parcel in) {
            return new MembershipRequestChild(in);
        }

        @Override
        public MembershipRequestChild[] newArray(int size) {
            return new MembershipRequestChild[size];
        }
    };

    @Override
    public MembershipRequestChild copy() {
        return new MembershipRequestChild(this);
    }

    public Channel getChannel() {
        return channel;
    }

    @Override
    public boolean isChanged(MembershipRequestChild newUpdate) {
        // Change detection is entirely Channel.isChanged applied to the two channels. It calls
        // that method on this child's channel.
        return this.channel.isChanged(newUpdate.channel);
    }

    @Override
    public void mergeMissingFromOld(MembershipRequestChild oldObject) {

    }

    @Keep
    public MembershipRequestChild(ServerJsonObject object) {
        super(object);

        // The Channel is constructed from the whole notification JSON, not from a nested "channel"
        // object.
        this.channel = new Channel(object);
    }

    private MembershipRequestChild(MembershipRequestChild oldMembershipRequestChild) {
        super(oldMembershipRequestChild);

        // A null channel stays null. Otherwise the copy receives its own Channel via
        // Channel.copy().
        this.channel = oldMembershipRequestChild.channel != null ? oldMembershipRequestChild.channel.copy() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channel, flags);
    }
}
