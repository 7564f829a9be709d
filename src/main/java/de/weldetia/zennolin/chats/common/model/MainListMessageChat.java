/*
 * Wraps a chat together with its latest message, an optional custom text and an online flag as a
 * parcelable row model for a chat list. The message comes from the caller or, when none is given,
 * from MessageDataManager's cache of last messages. isChanged and differsFrom compare two rows by
 * chat, by message id or primary fields, and by online flag. mergeMissingFromOld fills gaps from
 * an older row, and refresh builds a new row from the chat currently held in ChatDataManager. The
 * subtitle summary is built lazily and cached until setCustomText marks it stale.
 */
package de.weldetia.zennolin.chats.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.compat.CompatSortedLongBaseModel;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.model.BaseMainListChat;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;

import java.util.Objects;

/**
 * Unterklasse von Chat, zum Anzeigen in der MainList.
 */
public class MainListMessageChat extends BaseMainListChat<MainListMessageChat> {

    public static final Parcelable.Creator<MainListMessageChat> CREATOR = new Parcelable.Creator<MainListMessageChat>() {
        @Override
        public MainListMessageChat createFromParcel(Parcel source) {
            return new MainListMessageChat(source);
        }

        @Override
        public MainListMessageChat[] newArray(int size) {
            return new MainListMessageChat[size];
        }
    };

    /**
     * Set by setCustomText when the text really changes; read and cleared in getSpannableSubtitle
     * so the cached summary is rebuilt exactly once.
     */
    private boolean textStale = false;
    private SpannableStringBuilder cachedText;
    @Nullable
    private final Message message;
    @Nullable
    private String customText;
    private boolean online;

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass: message,
     * custom text, then online flag; changing one side without the other misaligns every later
     * read.
     */
    public MainListMessageChat(Parcel in) {
        super(in);
        message = in.readParcelable(Message.class.getClassLoader());
        customText = in.readString();
        online = ParcelUtils.readBoolean(in);
    }

    public MainListMessageChat(BaseChat chat, @Nullable Message newMessage) {
        this(chat, newMessage, null);
    }

    public MainListMessageChat(BaseChat chat, @Nullable Message newMessage, @Nullable String customText) {
        this(chat, newMessage, customText, false);
    }

    /**
     * A null newMessage makes the row fall back to the last cached message for the chat's id and
     * type, which may itself be null.
     */
    public MainListMessageChat(BaseChat chat, @Nullable Message newMessage, @Nullable String customText, boolean online) {
        super(chat);
        this.customText = customText;
        if (newMessage != null) {
            message = newMessage;
        } else {
            message = MessageDataManager.INSTANCE.getLastCachedMessage(chat.getId(), chat.getChatType());
        }

        this.online = online;
    }

    @Override
    public boolean differsFrom(ChatBaseUIModel obj) {
        return isChanged(obj);
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public int getHiddenVisibility() {
        // Example: with the feature flag on and online true this gives View.VISIBLE; if either is
        // false, View.GONE.
        return (FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE") && getOnline()) ? View.VISIBLE : View.GONE;
    }


    @Nullable
    public Message getMessage() {
        return message;
    }

    @Nullable
    public String getCustomText() {
        return customText;
    }

    @Override
    public SpannableStringBuilder getSpannableSubtitle(Context context) {
        BaseChat baseChat = chat;

        // Channels that hide message previews get no subtitle at all, before any message lookup or
        // caching.
        if (baseChat instanceof Channel) {
            Channel channel = (Channel) baseChat;
            if (channel.isMessagePreviewHidden()) return null;
        }


        // Without a message, getLastMessage is called for this chat and null is returned; nothing
        // is cached in that case, so a later call tries again.
        if (message == null) {
            MessageDataManager.INSTANCE.getLastMessage(chat);
            return null;
        }

        // The summary is built only on first use or after the custom text changed; later calls
        // return the same builder instance.
        if (cachedText == null || textStale) {
            cachedText = StringUtils.buildMessageSummary(context, message, customText);
            textStale = false;
        }
        return cachedText;
    }

    @Override
    public boolean isChanged(ChatBaseUIModel obj) {
        // Any object of another class counts as changed.
        if (!MainListMessageChat.class.isAssignableFrom(obj.getClass())) return true;
        MainListMessageChat o = (MainListMessageChat) obj;

        boolean chatHasChanged = super.isChanged(obj);
        boolean messageHasChanged;

        // If both messages are null the row is unchanged, and if ours is null but theirs is set it
        // has changed. If ours is set but theirs is null, this is not counted as a change;
        // otherwise a different id or a change in primary fields counts.
        if (message == null) messageHasChanged = o.message != null;
        else {
            messageHasChanged =
                    o.message != null
                            && (!message.getId().equals(o.message.getId())
                            || message.isChangedPrimary(o.message));
        }


        // Example: same chat, same message id with no primary change, but online true versus false
        // gives true, since the online flag alone differs.
        if (!chatHasChanged && !messageHasChanged && online == o.online) return false;
        return true;
    }

    @Nullable
    public MainListMessageChat refresh(@Nullable final Context context, @Nullable final Message newMessage, @Nullable final UserLite newText) {
        long id = chat.getId();
        ChatType type = chat.getChatType();
        // Returns null when ChatDataManager no longer has a chat with this id and type.
        BaseChat dbChat = ChatDataManager.INSTANCE.getChat(id, type);
        if (dbChat == null) return null;
        // A null newText keeps the current custom text; otherwise the sender name is derived from
        // the given user, using the group flag of the stored chat. The online flag is carried
        // over.
        String text = newText == null ? getCustomText() : StringUtils.getSenderNameLite(context, newText, dbChat.isGroupChat());
        return new MainListMessageChat(dbChat, newMessage, text, getOnline());
    }

    public void setCustomText(@Nullable String customText) {
        // Setting an equal value, null included, leaves the cached summary valid.
        if (Objects.equals(this.customText, customText)) return;
        this.customText = customText;
        textStale = true;
    }

    @Override
    public void mergeMissingFromOld(ChatBaseUIModel oldChat) {
        if (!MainListMessageChat.class.isAssignableFrom(oldChat.getClass())) return;
        MainListMessageChat oldMainListChat = (MainListMessageChat) oldChat;
        this.chat.mergeMissingFromOld(oldMainListChat.chat);
        // Message fields are merged only when both rows have a message.
        if (this.message != null && oldMainListChat.message != null) {
            this.message.mergeMissingFromOld(oldMainListChat.message);
        }
        // The online flag is always taken from the old row, while the custom text is only taken
        // over when this row has none or an empty one.
        this.setOnline(oldMainListChat.getOnline());
        if (this.customText == null || this.customText.isEmpty()) {
            this.setCustomText(oldMainListChat.customText);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(message, flags);
        dest.writeString(customText);
        ParcelUtils.writeBoolean(online, dest);
    }

    public boolean getOnline() {
        return online;
    }

    @NonNull
    @Override
    public MainListMessageChat copy() {
        // Chat and message are copied; a null message stays null in the call, so the constructor
        // looks up the last cached message instead.
        return new MainListMessageChat(chat.copy(), message != null ? message.copy() : null, customText, online);
    }

    @NonNull
    @Override
    public ChatBaseUIModel toModel() {
        return copy();
    }

}
