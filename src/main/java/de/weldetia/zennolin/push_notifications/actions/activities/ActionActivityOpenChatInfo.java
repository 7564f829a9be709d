package de.weldetia.zennolin.push_notifications.actions.activities;

import android.content.Intent;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.activities.ChatActivity;
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment;
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;
import de.weldetia.zennolin_api.model.enums.ChatType;

/**
 * Tap target of membership request notifications: opens the info screen of the channel.
 */
public class ActionActivityOpenChatInfo extends BaseActionActivity {

    @NonNull
    @Override
    String getExpectedAction() {
        return NotificationActionsExtras.ACTION_OPEN_CHAT_INFO;
    }

    @Override
    void open(@NonNull Intent intent) {
        ChatType chatType = ChatType.findByKey(intent.getStringExtra("chat_type"));
        long chatId = intent.getLongExtra("chat_id", -1L);
        openAboveMain(BaseChatInfoFragment.createChatIdBundle(chatId, chatType, ChatActivity.class));
    }
}
