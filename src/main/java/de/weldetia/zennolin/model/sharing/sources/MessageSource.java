package de.weldetia.zennolin.model.sharing.sources;

import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.messages.Message;

/**
 * Shares a message. The Message itself is written to the parcel, so it can be read back in any
 * process and more than once.
 */
public class MessageSource extends ShareSource {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public MessageSource createFromParcel(Parcel in) {
            return new MessageSource(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new MessageSource[size];
        }
    };
    private Message message;

    public MessageSource(Message message) {

        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(message, flags);
    }

    public MessageSource(Parcel in) {
        message = in.readParcelable(Message.class.getClassLoader());
    }

    /**
     * Get a textual description of the SharingData.
     * May return "" (empty String) if this object shouldn't be shared directly or
     * represents ONLY an attachement.
     *
     * @return A String representing the Data. May be empty.
     */
    @Override
    public String getDescription() {
        // The description is the message text with its mentions resolved.
        return StringUtils.parseMentions(message.getText(), null).toString();
    }
}
