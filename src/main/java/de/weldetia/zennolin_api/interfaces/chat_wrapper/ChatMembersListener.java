package de.weldetia.zennolin_api.interfaces.chat_wrapper;

import de.weldetia.zennolin_api.model.user.IUser;

import java.util.List;

/**
 * Listener interface when chat members changed
 */
@Deprecated
public interface ChatMembersListener {
    /**
     * Called when the members changed.
     *
     * @param members Members of this chat, as IUser interfaces.
     */
    void onMembersChanged(List<? extends IUser> members);
}
