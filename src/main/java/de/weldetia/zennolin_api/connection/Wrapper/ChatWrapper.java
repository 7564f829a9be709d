/*
 * Static helpers that route chat operations to the connection object matching a chat's ChatType.
 * Member listing goes to the message, channel or broadcast connection. Image get and upload are
 * handled only for CHANNEL chats, through the channel connection's setImage. Any other type is
 * answered with an Error carrying LOG_TAG, and no request is sent.
 */
package de.weldetia.zennolin_api.connection.Wrapper;

import de.weldetia.zennolin_api.connection.Connection;
import de.weldetia.zennolin_api.connection.UserConn;
import de.weldetia.zennolin_api.interfaces.chat_wrapper.ChatMembersListener;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData;
import de.weldetia.zennolin_api.params.chat.ChatMembersData;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnStatusListener;

import javax.annotation.Nullable;

public class ChatWrapper {

    /**
     * Passed as the second argument of every Error built in this class.
     */
    static private final String LOG_TAG = "ChatWrapper";

    /**
     * onResult is passed as a method reference to setImage, so its single BaseChat parameter must
     * fit the listener setImage expects.
     */
    public interface ChatResultListener {
        void onResult(BaseChat chat);
    }

    /**
     * All three supported branches forward the same data and listeners unchanged. The default
     * branch calls onErrorListener without a null check, unlike the image methods, so a null
     * listener throws NullPointerException for an unsupported type. A null chat type makes the
     * switch itself throw.
     */
    public static void getChatMembers(Connection connection, ChatMembersData chatMembersData, UserConn.ListingListener listingListener, OnErrorListener onErrorListener) {
        switch (chatMembersData.getChatType()) {
            case CONVERSATION:
                connection.getMessageConn().getConversationMembers(chatMembersData, listingListener, onErrorListener);
                break;
            case CHANNEL:
                connection.getChannelConn().loadMembers(chatMembersData, listingListener, onErrorListener);
                break;
            case BROADCAST:
                connection.getBroadcastConn().getBroadcastMembers(chatMembersData, listingListener, onErrorListener);
                break;
            default:
                onErrorListener.onError(new de.weldetia.zennolin_api.model.connection.Error("Did not support chat type " + chatMembersData.getChatType().getText(), LOG_TAG));
                break;
        }
    }

    @Deprecated
    public static void getChatMembersLegacy(Connection connection, ChatMembersData chatMembersData, ChatMembersListener chatMembersListener, OnErrorListener onErrorListener) {
        // The method reference adapts the older ChatMembersListener to UserConn.ListingListener,
        // so members arrive exactly as in getChatMembers.
        getChatMembers(connection, chatMembersData, chatMembersListener::onMembersChanged, onErrorListener);
    }

    public static void getChatImage(Connection connection, ChatType chatType, long chatId, ChatResultListener chatResultListener, @Nullable OnErrorListener onErrorListener) {
        switch (chatType) {
            case CHANNEL:
                // Upload data is built from the chat id and null, and setImage is called with no
                // status listener.
                ChatImageUploadData chatImageUploadData = new ChatImageUploadData(chatId, null);
                connection.getChannelConn().setImage(chatImageUploadData, chatResultListener::onResult, onErrorListener, null);
                return;
            default:
                // The error listener is @Nullable here; when it is null, an unsupported type leads
                // to no callback at all.
                if (onErrorListener != null) {
                    onErrorListener.onError(new de.weldetia.zennolin_api.model.connection.Error("Did not support chat type " + chatType.getText(), LOG_TAG));
                }
                break;
        }
    }

    public static void uploadChatImage(Connection connection, ChatImageUploadData chatImageUploadData, ChatResultListener chatResultListener, @Nullable OnErrorListener onErrorListener, @Nullable OnStatusListener onStatusListener) {
        // The switch uses the chat type stored in the upload data itself, and the status listener
        // is forwarded only in the CHANNEL branch.
        switch (chatImageUploadData.getChatType()) {
            case CHANNEL:
                connection.getChannelConn().setImage(chatImageUploadData, chatResultListener::onResult, onErrorListener, onStatusListener);
                return;

            default:
                if (onErrorListener != null) {
                    onErrorListener.onError(new de.weldetia.zennolin_api.model.connection.Error("Did not support chat type " + chatImageUploadData.getChatType().getText(), LOG_TAG));
                }
                break;
        }
    }
}
