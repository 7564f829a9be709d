/*
 * Fills in a call's display name and picture source from its chat. Without a chat, the name comes
 * from the call's user and no picture source is returned.
 */
package de.weldetia.zennolin.voip.test.old.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.voip.service.VoipConnection;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.voip.CallStatus;

/**
 * A call in a chat. Without a chat (test calls) the call partner is the given user.
 */
public class ChatUICall extends BaseUICall<BaseChat> {

    public ChatUICall(long id, @Nullable BaseChat chat, long targetId, @NonNull VoipConnection.CallType callType,
                      @Nullable IUser user, @NonNull CallStatus callStatus, @NonNull VoipConnection.Direction direction) {
        super(id, chat, targetId, callType, user, callStatus, direction);
    }

    @Override
    public String getDisplayName() {
        BaseChat chat = getTarget();
        // A call without a chat falls back to the name of the user passed to the constructor,
        // which may itself be null.
        return chat != null ? StringUtils.getChatDisplayNameOf(chat) : StringUtils.getUserName(getUser());
    }

    @Nullable
    @Override
    public FileSource resolveFileSource(@Nullable Context context) {
        BaseChat chat = getTarget();
        // The picture comes only from the chat, so a call without a chat gets no source even when
        // it has a user.
        return chat != null ? ImageFileUtils.getChatImageSource(chat) : null;
    }
}
