/*
 * A list row wrapping one Channel, titled with StringUtils.getChatNameOf. It derives the subtitle,
 * federation badge visibility, status icon and text color from the channel's type, membership,
 * password, closed and pending flags. Two channel rows sort with SortUtils.compareChats, and any
 * other row type falls back to title order. It is parcelable through CREATOR, which reads the base
 * fields before the channel.
 */
package de.weldetia.zennolin.chats.channels.join;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.SortUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChannelType;

public class ChannelRowViewModel extends BaseChannelRowViewModel {

    private Channel channel;

    private ChannelRowViewModel(Parcel in) {
        super(in);
        this.channel = in.readParcelable(Channel.class.getClassLoader());
    }

    @Override
    public boolean hasContentChanged(BaseChannelRowViewModel other) {
        // The cast assumes the other row is also a ChannelRowViewModel; any other subclass throws
        // ClassCastException.
        ChannelRowViewModel obj = (ChannelRowViewModel) other;
        return getChannel().isChanged(obj.getChannel());
    }

    @Override
    public BaseChannelRowViewModel copy() {
        // The copy shares the same Channel instance with this row.
        return new ChannelRowViewModel(this);

    }

    public Channel getChannel() {
        return channel;
    }

    public String getDisplayName() {
        // Encrypted channels get an empty subtitle. All others show their description, or empty if
        // there is none.
        if (channel.getType() == ChannelType.ENCRYPTED) {
            return "";
        } else {
            return channel.getDescriptionOrEmpty();
        }
    }

    public int getVisibility() {
        // VISIBLE only when the "MEGOLM" feature is enabled and federated equals 1. Otherwise
        // GONE, which also removes the view's space from the layout.
        return FeatureUtils.isFeatureEnabled("MEGOLM") && channel.getFederated() == 1 ? View.VISIBLE : View.GONE;
    }

    @Nullable
    public Drawable getIcon(Context context) {
        int drawableResId = 0;
        // Checks run in order: member gives check, open and password-protected gives key, closed
        // and pending gives mail, closed and not pending gives send. Anything else gives no icon.
        // Example: a member of a password-protected channel gets the check, because membership is
        // tested first.
        if(channel.getMembership() != null && channel.getMembership().isMember()) {
            drawableResId = R.drawable.ic_check;
        } else if(channel.isPasswordProtected() && !channel.isClosed()) {
            drawableResId = R.drawable.ic_key_vpn;
        } else if(channel.isClosed()) {
            if(channel.isPendingConfirmation()) {
                drawableResId = R.drawable.ic_mail;
            } else {
                drawableResId = R.drawable.ic_send;
            }
        }
        return drawableResId != 0 ? ContextCompat.getDrawable(context, drawableResId) : null;
    }

    public int getTextColor(Context context) {
        if(channel.getMembership() != null && channel.getMembership().isMember()) {
            return GUIExtensionsKt.resolveColor(context, R.attr.successColor);
        } else if(channel.isPasswordProtected() && !channel.isClosed() || channel.isClosed()) {
            return GUIExtensionsKt.resolveColor(context, R.attr.textColorSecondary);
        }
        return ContextCompat.getColor(context, R.color.full_white);
    }

    @Override
    public Long getId() {
        return channel.getId();
    }

    @Override
    public int compareTo(@NonNull BaseChannelRowViewModel baseChannelRowViewModel) {

        // Channel rows use the chat ordering from SortUtils. Headers and other row types fall back
        // to case-insensitive title order.
        if (baseChannelRowViewModel instanceof ChannelRowViewModel) {
            ChannelRowViewModel data = (ChannelRowViewModel) baseChannelRowViewModel;
            return SortUtils.compareChats(this.getChannel(), data.getChannel());
        }
        return super.compareTo(baseChannelRowViewModel);
    }

    public ChannelRowViewModel(Channel channel, ItemViewType viewType) {
        super(StringUtils.getChatNameOf(channel), viewType);
        this.channel = channel;
    }

    private ChannelRowViewModel(ChannelRowViewModel channelRowViewModel) {
        super(channelRowViewModel);
        this.channel = channelRowViewModel.channel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and the channel last, matching the order the private
        // Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.channel, flags);
    }

    /**
     * This field is static, so the Android parcel framework finds it as the CREATOR.
     */
    public static final Parcelable.Creator<ChannelRowViewModel> CREATOR = new Parcelable.Creator<ChannelRowViewModel>() {
        @Override
        public ChannelRowViewModel createFromParcel(Parcel in) {
            return new ChannelRowViewModel(in);
        }

        @Override
        public ChannelRowViewModel[] newArray(int size) {
            return new ChannelRowViewModel[size];
        }
    };
}
