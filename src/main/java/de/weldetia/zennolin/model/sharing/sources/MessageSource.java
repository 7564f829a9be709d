package de.weldetia.zennolin.model.sharing.sources;

import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.messages.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shares a message. The Message itself is not written to the parcel; only a key into a static
 * in-process cache is.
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
    /**
     * Holds messages between writeToParcel and the Parcel constructor. It only works when both run
     * in the same process. An entry stays here until it is read back.
     */
    private static Map<String, Message> messageCache = new HashMap<>();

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
        // A random six-character key. A clash with a pending key would overwrite that entry in the
        // map.
        String cacheKey = StringUtils.randomString(6);
        messageCache.put(cacheKey, message);
        dest.writeString(cacheKey);
    }

    public MessageSource(Parcel in) {
        String cacheKey = in.readString();
        // Reading removes the entry, so each written parcel can be read only once. A second read,
        // or a read in another process, throws NullPointerException.
        message = Objects.requireNonNull(messageCache.remove(cacheKey));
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
