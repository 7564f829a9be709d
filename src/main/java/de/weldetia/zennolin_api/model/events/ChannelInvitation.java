/*
 * Extends Invitation with an optional Channel. Each constructor and writeToParcel first runs the
 * Invitation logic and then handles the channel, so the channel sits after the base fields in a
 * parcel. isChanged and mergeMissingFromOld likewise apply the base rules before looking at the
 * channel.
 */
package de.weldetia.zennolin_api.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.channel.Channel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ChannelInvitation extends Invitation {

    public static final Parcelable.Creator<ChannelInvitation> CREATOR = new Parcelable.Creator<ChannelInvitation>() {
        @Override
        public ChannelInvitation createFromParcel(Parcel in) {
            return new ChannelInvitation(in);
        }

        @Override
        public ChannelInvitation[] newArray(int size) {
            return new ChannelInvitation[size];
        }
    };
    @Nullable
    private Channel channel;

    protected ChannelInvitation(Parcel in) {
        super(in);
        channel = in.readParcelable(Channel.class.getClassLoader());
    }

    @Override
    public boolean isChanged(Invitation newVersion) {
        // A change at base level wins. If the new version is some other Invitation subtype, the
        // channel is not compared and no change is reported. With no channel here, only a channel
        // appearing in the new version counts as a change.
        if (super.isChanged(newVersion))
            return true;
        if (!(newVersion instanceof ChannelInvitation))
            return false;

        ChannelInvitation other = (ChannelInvitation) newVersion;

        if (this.getChannel() == null)
            return other.getChannel() != null;

        return this.getChannel().isChanged(other.getChannel());
    }

    @Override
    public void mergeMissingFromOld(Invitation oldVersion) {
        super.mergeMissingFromOld(oldVersion);
        // Merging from another Invitation subtype keeps only what the base merge copied.
        if (!(oldVersion instanceof ChannelInvitation))
            return;

        ChannelInvitation oldInvite = (ChannelInvitation) oldVersion;
        // The old channel object itself is taken over, not a copy of it.
        if (this.getChannel() == null)
            this.setChannel(oldInvite.getChannel());
    }

    @Override
    public Invitation copy() {
        return new ChannelInvitation(this);
    }

    /**
     * Get the {@link Channel}, this {@link ChannelInvitation} is
     * associated to.
     *
     * @return the Channel to the according invitation
     */
    @Nullable
    public Channel getChannel() {
        return channel;
    }

    /**
     * Set the {@link Channel}, this {@link ChannelInvitation} is
     * associated to.
     *
     * @param channel the Channel
     */
    public void setChannel(@Nullable Channel channel) {
        this.channel = channel;
    }

    @Keep
    public ChannelInvitation(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);

        this.channel = jsonObject.optObject("channel", Channel.class);
    }

    protected ChannelInvitation(@Nonnull ChannelInvitation other) {
        super(other);
        // Shares the same Channel reference with the source.
        this.channel = other.channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay last so it matches the read order in the parcel constructor.
        dest.writeParcelable(channel, flags);
    }
}
