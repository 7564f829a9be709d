/*
 * Wraps a chat as a parcelable share source whose description is always empty. The parcel holds
 * the chat type followed by the chat. Reading uses that type to pick the class loader for the
 * concrete chat class.
 */
package de.weldetia.zennolin.model.sharing.sources;

import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;

public class ChatSource extends ShareSource {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public ChatSource createFromParcel(Parcel in) {
            return new ChatSource(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new ChatSource[size];
        }
    };

    private BaseChat chat;

    public ChatSource(BaseChat chat) {

        this.chat = chat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type must be written before the chat, because the parcel constructor reads it first
        // to choose the class loader; swapping these two writes would break reading.
        dest.writeSerializable(chat.getChatType());
        dest.writeParcelable(chat, flags);
    }

    public ChatSource(Parcel in) {
        ChatType type = (ChatType) in.readSerializable();

        Class classType;

        // Channel and conversation chats are read with their own class loaders. Any other chat
        // type falls back to the base chat class loader.
        switch (type) {
            case CHANNEL:
                classType = Channel.class;
                break;
            case CONVERSATION:
                classType = Conversation.class;
                break;
            default:
                classType = BaseChat.class;
                break;
        }
        chat = in.readParcelable(classType.getClassLoader());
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
        return "";
    }
}
