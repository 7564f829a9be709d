/*
 * A location row in the message-info list that wraps one UIMessage. Its id is derived from the
 * message's hashCode at construction, and the row reports a content change when the message's
 * location differs. openMap passes the message to the map listener given at construction. update
 * and setMessage swap the message while the id and priority keep their original values, and the
 * message is parcelled after the base fields.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.chat.fragments.MessageInfoFragment;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin_api.model.messages.Message;

import java.util.Objects;

public class MessageInfoLocationRowModel extends MessageInfoBaseModel {

    private UIMessage message;
    private MessageInfoFragment.OnMapClickListener mapClickListener;

    public MessageInfoLocationRowModel(@NonNull UIMessage message) {
        // This form sets no map listener and leaves the priority at Long.MAX_VALUE; openMap calls
        // the listener directly, so it needs the other constructor.
        super(ItemType.LOCATION_ROW, message.hashCode());
        this.message = message;
    }

    public MessageInfoLocationRowModel(@NonNull UIMessage message, long priority, @NonNull MessageInfoFragment.OnMapClickListener actionButtonClickListener) {
        super(ItemType.LOCATION_ROW, message.hashCode(), priority);
        this.message = message;
        this.mapClickListener = actionButtonClickListener;
    }

    @Override
    public void update(@NonNull UIMessage model) {
        // Swaps the message in place; the id computed from the original message stays the same.
        this.message = model;
    }

    @Override
    public boolean hasContentChanged(MessageInfoBaseModel model) {
        // A model of another class reports no change.
        if (!MessageInfoLocationRowModel.class.isAssignableFrom(model.getClass())) {
            return false;
        }
        MessageInfoLocationRowModel locationModel = (MessageInfoLocationRowModel) model;
        // Objects.equals treats two null locations as equal, so that case reports no change.
        return !Objects.equals(message.getLocation(), locationModel.message.getLocation());
    }

    @Override
    public MessageInfoBaseModel copy() {
        // The copy wraps the same message object, so it gets the same id.
        return new MessageInfoLocationRowModel(message);
    }

    @Override
    public boolean isDecorationEnabled() { return false; }

    public Message getMessage() {
        return message;
    }

    public void openMap() {
        mapClickListener.onMapClick(message);
    }

    public void setMessage(UIMessage message) {
        this.message = message;
    }

    //region SAVE_INSTANCE
    @Override
    public int compareTo(@NonNull MessageInfoBaseModel model) {
        int result = super.compareTo(model);
        if (result != 0) { return result; }
        MessageInfoLocationRowModel other = (MessageInfoLocationRowModel) model;

        // Rows of the same priority fall back to UIMessage's own ordering.
        return this.message.compareTo(other.message);
    }

    private MessageInfoLocationRowModel(Parcel in) {
        super(in);
        // Only the message is restored; the listener isn't parcelled, so a restored row has none.
        this.message = in.readParcelable(Message.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && MessageInfoLocationRowModel.class.isAssignableFrom(o.getClass())) {
            MessageInfoLocationRowModel other = (MessageInfoLocationRowModel) o;
            // Equality compares only the id derived from the message hash.
            return this.id == other.getId();
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.message, flags);
    }

    public static final Parcelable.Creator<MessageInfoLocationRowModel> CREATOR = new Parcelable.Creator<MessageInfoLocationRowModel>() {
        @Override
        public MessageInfoLocationRowModel createFromParcel(Parcel source) {
            return new MessageInfoLocationRowModel(source);
        }

        @Override
        public MessageInfoLocationRowModel[] newArray(int size) {
            return new MessageInfoLocationRowModel[size];
        }
    };
    //endregion
}
