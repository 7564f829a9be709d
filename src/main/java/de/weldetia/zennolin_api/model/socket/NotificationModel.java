/*
 * Parses a socket notification once, in its constructor, into a message, a sender and a chat, and
 * takes the chat type from whichever of these the server sent. The fields are final, so the object
 * does not change afterwards.
 */
package de.weldetia.zennolin_api.model.socket;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;

import javax.annotation.Nullable;

/**
 * A new message the socket announces: the message, its sender and its chat, each as far as the server sent it.
 */
public class NotificationModel {

    @Nullable
    private final Message message;
    @Nullable
    private final User user;
    @Nullable
    private final BaseChat chat;
    @Nullable
    private final ChatType chatType;

    /**
     * The chat comes as "channel" or "conversation"; without one, "chat_type" names the type.
     */
    @Keep
    public NotificationModel(ServerJsonObject json) {
        // The json argument is used without a null check, so passing null throws here.
        message = json.optObject("message", Message.class);
        user = json.optObject("user", User.class);
        BaseChat channel = json.optObject("channel", Channel.class);
        // A "channel" wins over a "conversation" when both are present.
        chat = channel != null ? channel : json.optObject("conversation", Conversation.class);
        // The type comes from the parsed chat, then "chat_type", then the message; e.g. no chat
        // with "chat_type" "thread" gives THREAD, an unknown string gives NONE, and none of the
        // three leaves null.
        if (chat != null) {
            chatType = chat.getChatType();
        } else if (json.has("chat_type")) {
            chatType = ChatType.findByKey(json.optString("chat_type"));
        } else {
            chatType = message != null ? message.getChatType() : null;
        }
    }

    @Nullable
    public Message getMessage() {
        return message;
    }

    @Nullable
    public IUser getUser() {
        return user;
    }

    @Nullable
    public BaseChat getChat() {
        return chat;
    }

    @Nullable
    public ChatType getChatType() {
        return chatType;
    }
}
