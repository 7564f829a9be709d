package de.weldetia.zennolin_api.interfaces.message_wrapper;

import de.weldetia.zennolin_api.model.messages.Message;

/**
 * Listener interface for a message the server accepted.
 */
public interface SendMessageListener {
    /**
     * Called with the message as the server stored it.
     */
    void onMessageSent(Message message);
}
