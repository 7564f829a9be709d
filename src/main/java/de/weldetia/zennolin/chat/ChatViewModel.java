/*
 * Exposes a chat, the count of its members without a key and a send-enabled flag as observable
 * properties for data binding. Each setter raises notifyPropertyChanged with its own BR id. The
 * derived getters list those ids in @Bindable, so a binding re-reads them as well; for example,
 * setChat also refreshes isChatEnabled and getChatViewVisibility.
 */
package de.weldetia.zennolin.chat;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.base.BaseChat;

public class ChatViewModel extends BaseObservable {
    @Nullable
    private BaseChat chat;

    @CanBeUnset
    private long membersWithoutKeyCount = -1;
    private boolean sendMessageEnabled = true;

    @Bindable
    @Nullable
    public BaseChat getChat() {
        return chat;
    }

    @Bindable
    public long getMembersWithoutKey() {
        return membersWithoutKeyCount;
    }

    /**
     * True for an encrypted chat, the only kind whose members can lack a key. Tied to the chat
     * property, so it is re-read whenever setChat notifies.
     */
    @Bindable("chat")
    public boolean isChatEnabled() {
        return chat != null && chat.isEncrypted();
    }


    @Bindable("membersWithoutKey")
    public boolean hasMembersWithoutKeys() {
        return membersWithoutKeyCount > 0;
    }


    @Bindable
    public boolean isSendMessageEnabled() {
        return sendMessageEnabled;
    }

    public void setMembersWithoutKeyCount(long membersWithoutKeyCount) {
        this.membersWithoutKeyCount = membersWithoutKeyCount;
        // Notifies even when the count is unchanged, unlike setSendMessageEnabled below.
        notifyPropertyChanged(BR.membersWithoutKey);
    }

    public void setSendMessageEnabled(boolean sendMessageEnabled) {
        if(this.sendMessageEnabled != sendMessageEnabled) {
            this.sendMessageEnabled = sendMessageEnabled;
            notifyPropertyChanged(BR.sendMessageEnabled);
        }
    }

    public void setChat(BaseChat chat) {
        this.chat = chat;
        notifyPropertyChanged(BR.chat);
    }

    @Bindable({"chat", "membersWithoutKey"})
    public int getChatViewVisibility() {
        // An encrypted chat with a count of 3 gives VISIBLE; a count of -1 or 0, or an unencrypted
        // or null chat, gives GONE.
        return (hasMembersWithoutKeys() && isChatEnabled()) ? View.VISIBLE : View.GONE;
    }
}
