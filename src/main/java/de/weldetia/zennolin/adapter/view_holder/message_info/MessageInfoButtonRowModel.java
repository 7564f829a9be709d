/*
 * Backs the row of action buttons on a message's info screen. It turns one UIMessage into the
 * texts, icons and visibility that data binding reads, and forwards lock, favorite, location and
 * send-info clicks to a listener from MessageInfoFragment. The list adapter relies on compareTo
 * for ordering, equals for identity and hasContentChanged to decide whether a row must be redrawn.
 * updateMessage swaps the message and refreshes the two bindable getters, while the other getters
 * are read again only when the layout re-binds. The row is parceled as the base fields followed by
 * the message.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.fragments.MessageInfoFragment;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;

import java.util.Objects;

public class MessageInfoButtonRowModel extends MessageInfoBaseModel {

    public static final Creator<MessageInfoButtonRowModel> CREATOR = new Creator<MessageInfoButtonRowModel>() {
        @Override
        public MessageInfoButtonRowModel createFromParcel(Parcel in) {
            return new MessageInfoButtonRowModel(in);
        }

        @Override
        public MessageInfoButtonRowModel[] newArray(int size) {
            return new MessageInfoButtonRowModel[size];
        }
    };
    private UIMessage message;
    private Context context;
    /**
     * Only the four-argument constructor assigns this listener, and every on...Click method calls
     * it directly.
     */
    @NonNull
    private MessageInfoFragment.OnActionButtonClickListener actionListener;

    public MessageInfoButtonRowModel(@NonNull Context context, @NonNull UIMessage message) {
        super(ItemType.BUTTON_ROW, message.hashCode());

        this.context = context;
        this.message = message;
    }

    public MessageInfoButtonRowModel(@NonNull Context context, @NonNull UIMessage message, long sortNumber, @NonNull MessageInfoFragment.OnActionButtonClickListener actionListener) {
        super(ItemType.BUTTON_ROW, message.hashCode(), sortNumber);

        this.context = context;
        this.message = message;
        this.actionListener = actionListener;
    }

    /**
     * Reads in the same order writeToParcel writes: base fields first, then the message, loaded
     * with the Message class loader.
     */
    private MessageInfoButtonRowModel(Parcel in) {
        super(in);

        message = in.readParcelable(Message.class.getClassLoader());
    }

    /**
     * Broadcast chats hide the row with GONE so it takes no layout space; every other chat type
     * shows it.
     */
    public int getBroadcastVisibility() {
        return this.message.getChatType() == ChatType.BROADCAST ? View.GONE : View.VISIBLE;
    }

    @Override
    public int compareTo(@NonNull MessageInfoBaseModel o) {
        // The base ordering decides first; only on a tie is the other row cast and the two
        // messages compared by their own ordering.
        int superCompare = super.compareTo(o);
        if (superCompare != 0) {
            return superCompare;
        }

        final MessageInfoButtonRowModel cell = (MessageInfoButtonRowModel) o;

        return (this.message.compareTo(cell.message));
    }

    @Override
    public void updateMessage(@NonNull UIMessage message) {
        this.message = message;
        // binding ids of the like count text and the favorite icon
        notifyPropertyChanged(437);
        notifyPropertyChanged(438);
    }

    @Override
    public boolean hasContentChanged(MessageInfoBaseModel other) {
        // A row of another class is reported as unchanged rather than as different.
        if (!MessageInfoButtonRowModel.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        MessageInfoButtonRowModel cell = (MessageInfoButtonRowModel) other;

        // Likes, favorite, members, location and the shown lock state are compared.
        return (this.message.getLikeCount() != cell.message.getLikeCount()) ||
                (this.isLocked() != cell.isLocked()) ||
                (this.message.isFavorite() != cell.message.isFavorite()) ||
                (!Objects.equals(this.message.getMembers(), cell.message.getMembers())) ||
                (!Objects.equals(this.message.getLocation(), cell.message.getLocation()));
    }

    @Override
    public MessageInfoBaseModel copy() {
        return new MessageInfoButtonRowModel(this.context, this.message);
    }

    @Bindable
    public String getLikeCountText() {
        // Negative counts are clamped, so a like count of -1 is shown as "0" and a count of 12 as
        // "12".
        return String.valueOf(Math.max(message.getLikeCount(), 0));
    }

    @Bindable
    public Drawable getFavoriteIcon() {
        if (message.isFavorite()) {
            // Each call creates a new drawable from the vector resource with no theme; the filled
            // heart marks a favorite and the outline marks a non-favorite.
            return VectorDrawableCompat.create(context.getResources(), R.drawable.ic_favorite_white_24px, null);
        } else {
            return VectorDrawableCompat.create(context.getResources(), R.drawable.ic_favorite_border_white_24px, null);
        }
    }

    /**
     * Shows the size of the member list, so three members give "3"; the getter is not bindable, so
     * updateMessage does not refresh it.
     */
    public String getMembersCountText() {
        return String.valueOf(message.getMembers().size());
    }

    /**
     * Follows isLocked, so an encrypted message shows the closed lock even when its lock flag is
     * off.
     */
    public Drawable getLockIcon() {
        return isLocked() ?
                VectorDrawableCompat.create(context.getResources(), R.drawable.ic_lock_white_24px, null) :
                VectorDrawableCompat.create(context.getResources(), R.drawable.ic_lock_open_white_24px, null);
    }

    public Drawable getLocationIcon() {
        if (message.getLocation().isEnabled()) {
            return VectorDrawableCompat.create(context.getResources(), R.drawable.ic_location_on_white_24px, null);
        } else {
            return VectorDrawableCompat.create(context.getResources(), R.drawable.ic_baseline_location_off_24px, null);
        }
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Encryption counts as locked: locked false with encrypted true yields true, and getLockIcon,
     * getLockText and hasContentChanged all rely on this.
     */
    public boolean isLocked() {
        return message.isLocked() || message.isEncrypted();
    }

    public String getLockText() {
        return isLocked() ? context.getString(R.string.on) : context.getString(R.string.off);
    }

    /**
     * Uses the same on/off strings as the lock text, keyed on whether the message's location is
     * enabled.
     */
    public String getLocationText() {
        return message.getLocation().isEnabled() ? context.getString(R.string.on) : context.getString(R.string.off);
    }

    public void onLockClick() {
        actionListener.onLockClicked(this.message);
    }

    public void onFavoriteClick() {
        actionListener.onFavoriteClicked(this.message);
    }

    public void onLocationClick() {
        actionListener.onLocationClicked(message);
    }

    public void onSendInfoClick() {
        actionListener.onSendInfoClicked(message);
    }

    /**
     * Replaces the message without notifying the binding, unlike updateMessage.
     */
    public void setMessage(UIMessage message) {
        this.message = message;
    }

    /**
     * Identity rests on the item id alone, so two rows that hold different messages are equal when
     * their ids match.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null)
            return false;
        if (!MessageInfoButtonRowModel.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final MessageInfoBaseModel other = (MessageInfoBaseModel) obj;
        return (this.id == other.getItemId());
    }

    /**
     * Base fields go first and the message last, matching the read order of the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(message, flags);
    }
}
