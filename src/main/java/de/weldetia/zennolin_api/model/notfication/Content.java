package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.model.user.User;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.Date;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;

/**
 * Payload of a notification: the chat it concerns, the users involved, the sender's names, time,
 * text and response status. Parcel order in writeToParcel and the Parcel constructor must match
 * field for field.
 */
public class Content extends ChangeableBaseModel<Content> {
    @Nullable
    private BaseChat chat = null;
    @Nullable
    private User contact = null;
    @Nullable
    private User sender;
    @Nullable
    private String senderNickname;
    @Nullable
    private String senderDisplayName;
    @Nullable
    private User recipient;
    @Nullable
    private Date time;
    private String text = "";

    @Nullable
    private RespondStatus status;

    public Content() {
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public void setChat(@Nullable BaseChat chat) {
        this.chat = chat;
    }

    @Nonnull
    @Override
    public Content copy() {
        return new Content(this);
    }

    public void setRecipient(@Nullable User recipient) {
        this.recipient = recipient;
    }

    public void setSender(@Nullable User sender) {
        this.sender = sender;
    }

    public void setSenderNickname(@Nullable String senderNickname) {
        this.senderNickname = senderNickname;
    }

    @Nullable
    public BaseChat getChat() {
        return chat;
    }

    public void setSenderDisplayName(@Nullable String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    @Nullable
    public User getRecipient() {
        return recipient;
    }

    public void setStatus(@Nullable RespondStatus status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(@Nullable Date time) {
        this.time = time;
    }

    @Nullable
    public User getSender() {
        return sender;
    }

    @Nullable
    public String getSenderNickname() {
        return senderNickname;
    }

    @Nullable
    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    @Nullable
    public RespondStatus getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    @Nullable
    public Date getTime() {
        return time;
    }

    /**
     * Returns false for a null argument, so "no new data" never counts as a change. Compares every
     * field, unlike equals, which ignores names, time, text and status.
     */
    @Override
    public boolean isChanged(Content newContent) {
        if (newContent == null) {
            return false;
        }

        if (!Objects.equals(this.chat, newContent.chat)) {
            return true;
        }
        if (!Objects.equals(this.contact, newContent.contact)) {
            return true;
        }
        if (!Objects.equals(this.sender, newContent.sender)) {
            return true;
        }
        if (!Objects.equals(this.senderNickname, newContent.senderNickname)) {
            return true;
        }
        if (!Objects.equals(this.senderDisplayName, newContent.senderDisplayName)) {
            return true;
        }
        if (!Objects.equals(this.recipient, newContent.recipient)) {
            return true;
        }
        if (!Objects.equals(this.time, newContent.time)) {
            return true;
        }
        if (!Objects.equals(this.text, newContent.text)) {
            return true;
        }
        return !Objects.equals(this.status, newContent.status);
    }

    /**
     * Fills only fields that are still unset here. Strings also count as unset when empty, so an
     * empty nickname, display name or text from the server is replaced by the old value.
     */
    @Override
    public void mergeMissingFromOld(Content oldContent) {
        if (this.chat == null) {
            this.chat = oldContent.chat;
        }
        if (this.contact == null) {
            this.contact = oldContent.contact;
        }
        if (this.sender == null) {
            this.sender = oldContent.sender;
        }
        if (this.senderNickname == null || this.senderNickname.isEmpty()) {
            this.senderNickname = oldContent.senderNickname;
        }
        if (this.senderDisplayName == null || this.senderDisplayName.isEmpty()) {
            this.senderDisplayName = oldContent.senderDisplayName;
        }
        if (this.recipient == null) {
            this.recipient = oldContent.recipient;
        }
        if (this.time == null) {
            this.time = oldContent.time;
        }
        if (this.text == null || this.text.isEmpty()) {
            this.text = oldContent.text;
        }
        if (this.status == null) {
            this.status = oldContent.status;
        }
    }

    private Content(Parcel in) {
        super(in);

        // The chat type is written ahead of the chat so the matching class loader can be chosen. A
        // missing or unknown type falls back to NONE and the BaseChat loader.
        ChatType chatType = ParcelUtils.readEnumWithDefault(ChatType.values(), in, ChatType.NONE);
        Class<?> chatClass = BaseChat.class;

        switch (chatType) {
            case CHANNEL:
                chatClass = Channel.class;
                break;
            case CONVERSATION:
                chatClass = Conversation.class;
                break;
        }

        this.chat = in.readParcelable(chatClass.getClassLoader());
        this.contact = in.readParcelable(User.class.getClassLoader());
        this.sender = in.readParcelable(User.class.getClassLoader());
        this.senderNickname = in.readString();
        this.senderDisplayName = in.readString();
        this.recipient = in.readParcelable(User.class.getClassLoader());
        // Time and status travel as Serializable and may come back null.
        this.time = (Date) in.readSerializable();
        this.text = in.readString();
        this.status = (RespondStatus) in.readSerializable();
    }

    @Keep
    public Content(@Nonnull ServerJsonObject object) {
        super(object);

        // A present but non-object "channel" value still builds a Channel from a null object.
        if (object.has("channel")) {
            ServerJsonObject channel = object.optJSONObject("channel");
            if (channel != null) {
                // Zusätzliche Felder hinzufügen
                try {
                    // Key fields are sent beside the channel, not inside it, so they are copied
                    // into the channel JSON before parsing. Failure is only logged and the channel
                    // is built without them.
                    channel.put("key", object.optString("key"));
                    channel.put("key_signature", object.optString("key_signature"));
                    channel.put("key_sender", object.optString("sender_id"));
                    channel.put("signature_expiry", object.optString("signature_expiry"));
                } catch (JSONException e) {
                    LogUtils.logErrorTagWithThrowable(Content.class, "Couldn't extend channel json", e);
                }
            }

            this.chat = new Channel(channel);
        }
        // If both "channel" and "conversation" are present, the conversation wins because it is
        // assigned last.
        if (object.has("conversation")) {
            this.chat = new Conversation(object.optJSONObject("conversation"));
        }

        ServerJsonObject sender = object.optJSONObject("sender");
        if (sender != null) {
            this.sender = new User(sender);
            // Names are read only when the sender's flag equals 1; otherwise they stay null.
            if (this.sender.getNicknameFlag() == 1) {
                this.senderNickname = User.readNickname(sender);
            }
            if (this.sender.getDisplayNameFlag() == 1) {
                this.senderDisplayName = User.readDisplayName(sender);
            }
        }

        // The key is spelled "reciepient" here; renaming it would stop reading the recipient.
        this.recipient = object.optObject("reciepient", User.class);

        this.time = object.optAPIDate("time");
        this.text = object.optString("text");

        // Status stays null when the key is absent. A present but unknown value gives whatever
        // findByKey returns.
        this.status = null;
        if (object.has("status")) {
            this.status = RespondStatus.findByKey(object.optString("status"));
        }
    }

    /**
     * Deep copy: chat and users are copied. Date and strings are shared, so a Date changed in
     * place shows in both copies.
     */
    public Content(Content oldContent) {
        super(oldContent);

        this.setChat(oldContent.getChat() != null ? oldContent.getChat().copy() : null);
        this.contact = oldContent.contact != null ? oldContent.contact.copy() : null;
        this.setSender(oldContent.getSender() != null ? oldContent.getSender().copy() : null);
        this.setSenderNickname(oldContent.getSenderNickname());
        this.setSenderDisplayName(oldContent.getSenderDisplayName());
        this.setRecipient(oldContent.getRecipient() != null ? oldContent.getRecipient().copy() : null);
        this.setTime(oldContent.getTime());
        this.setText(oldContent.getText());
        this.setStatus(oldContent.getStatus());
    }

    /**
     * Identity uses the id, chat and users only, matching hashCode. Keep the two in step.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Content content = (Content) o;
        if (!Objects.equals(getId(), content.getId())) return false;
        if (!Objects.equals(chat, content.chat)) return false;
        if (!Objects.equals(contact, content.contact)) return false;
        if (!Objects.equals(sender, content.sender)) return false;
        return Objects.equals(recipient, content.recipient);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), chat, contact, sender, recipient);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Writes NONE for a null chat, so the reader uses the BaseChat loader and reads the null
        // parcelable back.
        ParcelUtils.writeEnum(chat != null ? chat.getChatType() : ChatType.NONE, dest);
        dest.writeParcelable(this.chat, flags);
        dest.writeParcelable(this.contact, flags);
        dest.writeParcelable(this.sender, flags);
        dest.writeString(this.senderNickname);
        dest.writeString(this.senderDisplayName);
        dest.writeParcelable(this.recipient, flags);
        dest.writeSerializable(this.time);
        dest.writeString(this.text);
        dest.writeSerializable(this.status);
    }
}
