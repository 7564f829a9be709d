package de.weldetia.zennolin.push_notifications.actions.activities;

import android.content.Intent;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.chat.fragments.ChatFragment;
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;
import de.weldetia.zennolin_api.model.enums.ChatType;

/**
 * Tap target of chat notifications: opens the chat, or the app when the notification names no
 * known chat (e.g. in privacy mode, where the chat id is -1).
 */
public class ActionActivityOpenChat extends BaseActionActivity {

    @NonNull
    @Override
    String getExpectedAction() {
        return NotificationActionsExtras.ACTION_OPEN_CHAT;
    }

    @Override
    void open(@NonNull Intent intent) {
        ChatType chatType = ChatType.findByKey(intent.getStringExtra("chat_type"));
        String chatId = intent.getStringExtra("chat_id");
        if (chatId == null || Long.parseLong(chatId) <= 0) {
            launchApp();
            return;
        }
        openAboveMain(ChatFragment.createFragmentBundleById(chatType, Long.parseLong(chatId)));
    }
}
