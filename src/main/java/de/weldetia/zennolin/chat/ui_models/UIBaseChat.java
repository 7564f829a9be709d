/*
 * Wraps a BaseChat (channel, conversation, broadcast list or plain chat) as an element of a
 * sorted, changeable list. Ordering is taken from the wrapped chat's compareTo. copy builds a
 * wrapper around chat.copy(), whereas the public constructor keeps the given reference. The Parcel
 * form writes the chat type before the chat, so the reader can choose the class loader of the
 * matching subtype.
 */
package de.weldetia.zennolin.chat.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.interfaces.adapter.SortedListBaseElementChangeableBaseModel;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.broadcast.BroadcastList;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Hilfsdatenstruktur, die BaseChat-Elemente oder von BaseChats erbende Elemente
 * für sortierte Listen kapselt
 */
public class UIBaseChat implements SortedListBaseElementChangeableBaseModel<UIBaseChat,BaseChat> {

    /**
     * Rebuilds wrappers through the Parcel constructor, which expects the type-then-chat layout
     * written by writeToParcel.
     */
    public static final Parcelable.Creator<UIBaseChat> CREATOR =
            new Parcelable.Creator<UIBaseChat>() {
                @Override
                public UIBaseChat createFromParcel(Parcel in) {
                    return new UIBaseChat(in);
                }

                @Override
                public UIBaseChat[] newArray(int size) {
                    return new UIBaseChat[size];
                }
            };

    private BaseChat chat;

    private UIBaseChat(UIBaseChat other) {
        // Uses chat.copy() instead of sharing the reference.
        this.chat = other.chat.copy();
    }

    public UIBaseChat(BaseChat chat) {
        this.chat = chat;
    }

    public UIBaseChat(Parcel in) {
        // An unreadable type falls back to NONE, which selects the BaseChat class loader. For
        // example, CONVERSATION selects Conversation's loader.
        ChatType chatType = ParcelUtils.readEnumWithDefault(ChatType.values(), in, ChatType.NONE);
        Class<? extends BaseChat> clazz;
        switch (chatType) {
            case CHANNEL:
                clazz = Channel.class;
                break;

            case CONVERSATION:
                clazz = Conversation.class;
                break;

            case BROADCAST:
                clazz = BroadcastList.class;
                break;

            default:
                clazz = BaseChat.class;
        }
        chat = in.readParcelable(clazz.getClassLoader());
    }

    public static ArrayList<UIBaseChat> wrapChats(Collection<BaseChat> chats) {
        // The list is sized to the input, and wrappers follow the collection's iteration order.
        // wrapChannels and wrapConversations below do the same for their subtypes.
        ArrayList<UIBaseChat> returnList = new ArrayList<>(chats.size());

        for (BaseChat chat : chats) {
            returnList.add(new UIBaseChat(chat));
        }

        return returnList;
    }

    public static Collection<UIBaseChat> wrapChannels(Collection<Channel> channels) {
        Collection<UIBaseChat> returnList = new ArrayList<>(channels.size());

        for (Channel channel : channels) {
            returnList.add(new UIBaseChat(channel));
        }

        return returnList;
    }

    public static Collection<UIBaseChat> wrapConversations(Collection<Conversation> conversations) {
        Collection<UIBaseChat> returnList = new ArrayList<>(conversations.size());

        for (Conversation conversation : conversations) {
            returnList.add(new UIBaseChat(conversation));
        }

        return returnList;
    }

    @Override
    public int compareTo(@NonNull UIBaseChat o) {
        // Sort order depends entirely on BaseChat.compareTo.
        return chat.compareTo(o.chat);
    }

    @Override
    public UIBaseChat copy() {
        return new UIBaseChat(this);
    }

    @Override
    public BaseChat getChangeable() {
        // Returns the wrapped chat itself, not a copy.
        return chat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type must be written before the chat, matching the read order in the Parcel
        // constructor.
        ParcelUtils.writeEnum(chat.getChatType(), dest);
        dest.writeParcelable(chat, flags);
    }
}
