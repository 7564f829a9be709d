/*
 * Shows a broadcast list in the chat screen, loading the list itself instead of receiving a full
 * chat. Bundles carry the id and the chat type as text, which handleArguments reads back;
 * onViewLifecycleReady then observes the list, turns each loaded room into the held chat, and
 * watches a per-broadcast expiry that keeps the send button disabled. A successful send stores a
 * 5000 ms expiry through BroadcastsViewModel's static methods, and the send timer's expiry removes
 * it again.
 */
package de.weldetia.zennolin.chat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.ChatActivity;
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.ScrollToBottomFabListener;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment, das einen Chat implementiert
 */
public class ChatFragmentLiveData extends BaseChatFragment implements ScrollToBottomFabListener {

    private BroadcastsViewModel broadcastsViewModel;

    public static FragmentCreationBundle createBundleForChat(BaseChat chat) {
        return new FragmentCreationBundle.Builder(ChatFragmentLiveData.class, ChatActivity.class)
            .withParcelable("key_chat", chat)
            .withLong("key_chat_id", chat.getId())
            .withString("key_chat_type", chat.getChatType().getText())
            .build();
    }

    /**
     * Carries no parcelable chat; the chat is built later in onBroadcastLoaded from the loaded
     * list.
     */
    public static FragmentCreationBundle createBundleForBroadcast(ChatType chatType, long broadcastID) {
        return new FragmentCreationBundle.Builder(ChatFragmentLiveData.class, ChatActivity.class)
            .withLong("key_chat_id", broadcastID)
            .withString("key_chat_type", chatType.getText())
            .build();
    }

    /**
     * Marks the held chat current in ChatDataManager and reloads it; called after each loaded
     * list.
     */
    private void refreshCurrentChat() {
        // 1. check if chat is still valid:
        if (chat == null) {
            return;
        }

        // 2. update current chat in ChatDataManager:
        long chatId = chat.getId();
        ChatType chatType = chat.getChatType();
        ChatDataManager.setCurrentChatId(chatId, chatType);

        // 3. reload chat:
        getActivity();
        reloadChat();

    }

    private void updateActionbarModel() {
        if (this.actionbarViewModel != null) {
            this.actionbarViewModel.setChat(this.chat);
        }
    }

    private void refreshBroadcastList() {
        BroadcastsViewModel.removeExpiration(chat.getId());
    }

    private void onSendClick(View view) {
        sendMessage();
    }

    @Override
    protected void handleArguments(@NonNull Bundle args) {
        super.handleArguments(args);
        // A missing id reads as -1; the type is looked up by the text the bundle builders wrote,
        // not by an ordinal as in ChatFragment.
        this.chatId = args.getLong("key_chat_id", -1);
        this.chatType = ChatType.findByKey(args.getString("key_chat_type"));
    }

    @Override
    protected boolean sendMessage() {
        // Only a successful send disables the button for 5000 ms and records the same span for
        // this broadcast, so observers of watchExpiration for this id see it.
        boolean result = super.sendMessage();
        if (result) {
            setSendState(false, 5000);
            BroadcastsViewModel.putExpiration(chat.getId(), 5000);
        }
        return result;
    }

    private static void onBroadcastListUpdated(BroadcastList_Room broadcastList_room) {
        LogUtils.debugTag(BaseChatFragment.LOG_TAG, "BroadcastList updated.");
    }

    @Override
    protected void onViewLifecycleReady(@NotNull LifecycleOwner lifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner);

        // Created here rather than in onCreate, so refreshFromServer does nothing before this
        // point.
        this.broadcastsViewModel = new ViewModelProvider(this).get(BroadcastsViewModel.class);

        // The loading state lasts until onBroadcastLoaded gets a non-null list.
        setLoading(true);

        broadcastsViewModel.getBroadcastList(chatId).observe(getViewLifecycleOwner(), this::onBroadcastLoaded);
        BroadcastsViewModel.watchExpiration(chatId).observe(getViewLifecycleOwner(), this::scheduleRefresh);
    }

    private void onBroadcastLoaded(BroadcastList_Room room) {
        // A null list shows an error and closes the screen: the activity is finished, or the
        // fragment navigates back when it has no activity.
        if (room == null) {
            UIExtensionsKt.showLongToastResForFragment(this, R.string.broadcasts_loading_error);
            if (getActivity() != null) {
                getActivity().finish();
            } else {
                navigateBack();
            }
            return;
        }
        // The held chat is replaced first, because updateActionbarModel, refreshCurrentChat and
        // updateChat all read it.
        this.chat = room.toBroadcastList();
        this.updateActionbarModel();
        setLoading(false);
        refreshCurrentChat();
        updateChat(chat);
    }

    private void scheduleRefresh(Long expiration) {
        // -1 means no expiry is stored.
        if (expiration == -1) {
            return;
        }

        // The expiry is an epoch time in ms. For example, an expiry 3000 ms ahead gives a delay of
        // 3000 and disables sending for that long, while a past expiry does nothing.
        long delay = expiration - new Date().getTime();

        if (delay <= 0) {
            return;
        }
        setSendState(false, (int) delay);
    }

    @Override
    protected void onConversationArchived(BaseChat chat) {
        this.broadcastsViewModel.deleteBroadcast(chat.getId());
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        super.setupView(view, context);
        binding.send.setOnClickListener(this::onSendClick);
        // When the send timer runs out, the stored expiry of this broadcast is cleared.
        sendHolder.sendButton.addTimerExpiredListener(this::refreshBroadcastList);
    }

    @Override
    protected void setFavorite(boolean isFavorite) {
    }


    @Override
    protected void refreshFromServer() {
        // Acts only for broadcast chats and only after onViewLifecycleReady has created the view
        // model; the observer added here just logs.
        if (chatType == ChatType.BROADCAST) {
            if (this.broadcastsViewModel != null) {
                this.broadcastsViewModel.getBroadcastList(chatId).observe(getViewLifecycleOwner(), ChatFragmentLiveData::onBroadcastListUpdated);
            }
        }
    }
}
