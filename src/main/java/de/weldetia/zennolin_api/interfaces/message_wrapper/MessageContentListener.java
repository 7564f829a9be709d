package de.weldetia.zennolin_api.interfaces.message_wrapper;

import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.User;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * Listener interface for the content of a chat.
 */
public interface MessageContentListener {
    /**
     * Called with the messages of the chat and their senders, where the answer holds them.
     */
    void onContent(ArrayList<Message> messages, @Nullable ArrayList<User> users);
}
