/*
 * Drawer row model wrapping one channel or conversation. The chat's type picks the item type,
 * CONVERSATION_ELEMENT or else CHANNEL_ELEMENT, and the chat's hash feeds the base item id, while
 * getId exposes the chat's own id instead. Ordering defers to the base model and then to the
 * chat's own comparison, and change detection defers to the chat. Parcelling writes the chat type
 * before the chat so reading can pick a matching class loader.
 */
package de.weldetia.zennolin.adapter.view_holder.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;

public class ChatRowModel extends DrawerBaseModel {

    private final BaseChat chat;

    public ChatRowModel(@NonNull BaseChat chat) {
        // Any chat type other than CONVERSATION, including NONE, becomes a channel element.
        super(chat.getChatType() == ChatType.CONVERSATION ?
                      ItemType.CONVERSATION_ELEMENT : ItemType.CHANNEL_ELEMENT, chat.hashCode());
        this.chat = chat;
    }

    public ChatRowModel(@NonNull BaseChat chat, long sortOrder) {
        super(chat.getChatType() == ChatType.CONVERSATION ?
                      ItemType.CONVERSATION_ELEMENT : ItemType.CHANNEL_ELEMENT, chat.hashCode(), sortOrder);
        this.chat = chat;
    }


    protected ChatRowModel(Parcel in) {
        super(in);
        // Order after the base fields matches writeToParcel: chat type, then the chat; an
        // unreadable type falls back to NONE.
        ChatType chatType = ParcelUtils.readEnumWithDefault(ChatType.values(), in, ChatType.NONE);
        Class<?> entry;
        switch (chatType) {
            case CHANNEL:
                entry = Channel.class;
                break;
            case CONVERSATION:
                entry = Conversation.class;
                break;
            default:
                // For NONE or any other type, the base chat class supplies the class loader.
                entry = BaseChat.class;
        }
        chat = in.readParcelable(entry.getClassLoader());
    }

    public static final Parcelable.Creator<ChatRowModel> CREATOR = new Parcelable.Creator<ChatRowModel>() {
        @Override
        public ChatRowModel createFromParcel(Parcel in) {
            return new ChatRowModel(in);
        }

        @Override
        public ChatRowModel[] newArray(int size) {
            return new ChatRowModel[size];
        }
    };

    @Override
    public int compareTo(@NonNull DrawerBaseModel o) {
        int result = super.compareTo(o);
        if (result != 0) {
            return result;
        }
        // Reached when the base reports equal item type and sortOrder; the cast assumes the other
        // model is then also a chat row.
        ChatRowModel c = (ChatRowModel) o;
        return this.chat.compareTo(c.chat);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses itemId, so two rows compare equal only when their itemId values match.
        return obj != null &&
          ChatRowModel.class.isAssignableFrom(obj.getClass()) &&
          itemId == ((ChatRowModel) obj).itemId;
    }

    @Override
    public Long getId() {
        // Unlike the base, the row's id is the chat's id, which the adapter uses as the stable
        // item id.
        return chat.getId();
    }

    @Override
    public boolean hasContentChanged(DrawerBaseModel item) {
        // Any model of another class counts as changed; otherwise the chat decides.
        if (!ChatRowModel.class.isAssignableFrom(item.getClass())) {
            return true;
        }
        ChatRowModel cOther = (ChatRowModel) item;

        return this.chat.isChanged(cOther.chat);
    }

    @Override
    public ChatRowModel copy() {
        // The copy shares the same chat object and sortOrder, so its itemId comes out identical.
        return new ChatRowModel(chat, sortOrder);
    }

    public BaseChat getChat() {
        return chat;
    }

    public String getChatName() {
        return StringUtils.getChatNameOf(chat);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeEnum(chat.getChatType(), dest);
        dest.writeParcelable(chat, flags);
    }
}
