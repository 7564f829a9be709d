/*
 * Share destination made of a set of chats. Its listener receives the messages produced by the
 * share, together with success and failure counts.
 */
package de.weldetia.zennolin.model.sharing.targets;

import de.weldetia.zennolin.model.sharing.bases.ShareTarget;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.messages.Message;

import java.util.Collection;

public class ChatMessageTarget extends ShareTarget<
        Collection<Message>,
        ChatMessageTarget.ChatMessageShareTargetListener> {

    /**
     * Held as given and not copied; getChats returns this same collection and getChatCount reads
     * its size.
     */
    Collection<BaseChat> chats;

    /**
     * A Message to be filled with data.
     *
     * @return a Message.
     */
    public Message createMessage() {
        return new Message();
    }

    public int getChatCount() {
        return chats.size();
    }

    public Collection<BaseChat> getChats() {
        return chats;
    }

    public ChatMessageTarget(Collection<BaseChat> chats, ChatMessageShareTargetListener listener) {
        super(listener);
        this.chats = chats;
    }

    public interface ChatMessageShareTargetListener extends ShareTargetListener<Collection<Message>> {
    }
}
