/*
 * Models the row on a message's info list that shows when the message was sent. It supplies a
 * fixed title, a click listener built by ListenerFactory, and the timestamp formatted as a date
 * and time. The row counts as changed only when its timestamp differs, and it is parceled as the
 * base fields followed by the timestamp.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingAsStringModel;
import de.weldetia.zennolin.utils.DateUtils;

import java.util.Date;

import listeners.ListenerFactory;

public class MessageInfoSendInfo extends MessageInfoBaseModel implements FullRowSettingAsStringModel {

    public static final Creator<MessageInfoSendInfo> CREATOR = new Creator<MessageInfoSendInfo>() {
        @Override
        public MessageInfoSendInfo createFromParcel(Parcel in) {
            return new MessageInfoSendInfo(in);
        }

        @Override
        public MessageInfoSendInfo[] newArray(int size) {
            return new MessageInfoSendInfo[size];
        }
    };

    private long timestamp;


    MessageInfoSendInfo(ItemType type, int id) {
        super(type, id);

    }

    /**
     * The base fields are read back first, followed by the timestamp.
     */
    MessageInfoSendInfo(Parcel in) {
        super(in);
        this.timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(timestamp);
    }

    MessageInfoSendInfo(ItemType type, int id, long sortNumber) {
        super(type, id, sortNumber);
    }

    /**
     * The argument order differs here: the timestamp comes before the id, while the other
     * constructors take the id right after the type.
     */
    public MessageInfoSendInfo(@NonNull ItemType type, @NonNull long timestamp, int id) {
        this(type, id);
        this.timestamp = timestamp;
    }

    @Override
    public boolean hasContentChanged(MessageInfoBaseModel other) {
        if (!MessageInfoSendInfo.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        MessageInfoSendInfo cell = (MessageInfoSendInfo) other;
        // Two send rows with the same timestamp are treated as unchanged even if their ids or sort
        // numbers differ.
        return this.timestamp != cell.timestamp;
    }

    @Override
    public MessageInfoBaseModel copy() {
        // The copy always has type MESSAGE_SEND_ROW and the fixed id 3, and keeps only the
        // timestamp from this row.
        return new MessageInfoSendInfo(ItemType.MESSAGE_SEND_ROW, this.timestamp, 3);
    }

    @Override
    public int getTitle() {
        return R.string.sent;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return ListenerFactory.create(this);
    }

    @Override
    public String getValueText(Context context) {
        // java.util.Date reads the timestamp as epoch milliseconds; the context argument is not
        // used.
        return DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(new Date(timestamp));
    }
}
