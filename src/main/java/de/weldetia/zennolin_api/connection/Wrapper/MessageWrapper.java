/*
 * Static helpers that choose which connection handles message content and sending, based on the
 * chat type in the params. BROADCAST goes to the broadcast connection and every other type goes to
 * the message connection.
 */
package de.weldetia.zennolin_api.connection.Wrapper;

import de.weldetia.zennolin_api.connection.Connection;
import de.weldetia.zennolin_api.interfaces.message_wrapper.MessageContentListener;
import de.weldetia.zennolin_api.interfaces.message_wrapper.SendMessageListener;
import de.weldetia.zennolin_api.params.messages.BaseSendData;
import de.weldetia.zennolin_api.params.messages.ContentData;
import de.weldetia.zennolin_api.params.messages.SendData;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import javax.annotation.Nonnull;

public class MessageWrapper {

    public static void getMessageContent(Connection connection, ContentData contentData, MessageContentListener messageContentListener, OnErrorListener onErrorListener) {
        switch (contentData.getChatType()) {
            case BROADCAST:
                connection.getBroadcastConn().getBroadcastContent(contentData, messageContentListener, onErrorListener);
                return;
            default:
                // No chat type is rejected here; anything not BROADCAST ends up in the message
                // connection.
                connection.getMessageConn().getContent(contentData, messageContentListener, onErrorListener);
        }
    }

    public static void sendMessage(@Nonnull Connection connection, @Nonnull BaseSendData sendData, @Nonnull SendMessageListener sendMessageListener, OnErrorListener onErrorListener) {
        switch (sendData.getChatType()) {
            case BROADCAST:
                // Broadcast sending takes BaseSendData as is, with no cast.
                connection.getBroadcastConn().sendBroadcastMessage(sendData, sendMessageListener, onErrorListener);
                break;
            default:
                // Non-broadcast send data must be a SendData instance, or the cast throws
                // ClassCastException before any request is made.
                connection.getMessageConn().sendMessage((SendData) sendData, sendMessageListener, onErrorListener);
                return;
        }
    }
}
