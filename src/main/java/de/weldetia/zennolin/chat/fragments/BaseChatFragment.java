package de.weldetia.zennolin.chat.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.core.os.BundleCompat;
import androidx.core.view.MenuHost;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.actions.MessageSendData;
import de.weldetia.zennolin.actions.MessageSendRepository;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.ChatActivity;
import de.weldetia.zennolin.api_manager.MessageManager;
import de.weldetia.zennolin.async.UploadChunked;
import de.weldetia.zennolin.chat.ChatViewModel;
import de.weldetia.zennolin.chat.MenuActionHandler;
import de.weldetia.zennolin.chat.MenuViewModel;
import de.weldetia.zennolin.chat.SwipeReplyTouchHelper;
import de.weldetia.zennolin.chat.actions.ActionModeHandlerChat;
import de.weldetia.zennolin.chat.actions.UpgradeChatEncryptionAction;
import de.weldetia.zennolin.chat.adapter.ChatAdapter;
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment;
import de.weldetia.zennolin.chat.sticker.model.OnStickerSelectedListener;
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageActionModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel;
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;
import de.weldetia.zennolin.chats.common.repository.ChatRepository;
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel;
import de.weldetia.zennolin.cloud.upload.UploadManager;
import de.weldetia.zennolin.controller.ShareResultHandler;
import de.weldetia.zennolin.customs.UnreadBadgeHandler;
import de.weldetia.zennolin.customs.bottom_sheet.ChatAttachOptionsMenu;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.gifview.EditTextFileSupport;
import de.weldetia.zennolin.customs.views.OffsetDecoration;
import de.weldetia.zennolin.customs.views.SCTimerButton;
import de.weldetia.zennolin.databinding.ChatActionbarBinding;
import de.weldetia.zennolin.databinding.FragmentChatBinding;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.dataholder.MessageDraftsDataManager;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.dialogs.LeaveChannelDialog;
import de.weldetia.zennolin.extensions.EventBusExtensionsKt;
import de.weldetia.zennolin.extensions.SystemExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler;
import de.weldetia.zennolin.interfaces.ScrollToBottomFabListener;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks;
import de.weldetia.zennolin.media.player.audio.client.AudioPlayerClient;
import de.weldetia.zennolin.media.player.audio.client.MediaPlayerClient;
import de.weldetia.zennolin.media.player.audio.service.ContextThemeWrapperProvider;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.model.sharing.bases.ShareObject;
import de.weldetia.zennolin.model.sharing.sharing_objects.CloudFilesShareObject;
import de.weldetia.zennolin.model.sharing.sharing_objects.MessageShareObject;
import de.weldetia.zennolin.model.sharing.sources.MessageSource;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.other.SendService;
import de.weldetia.zennolin.other.extensions.LiveDataExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.picker.share.ShareFragment;
import de.weldetia.zennolin.push_notifications.events.CancelNotificationForChatEvent;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.repository.AppExecutors;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.users.data.UserViewModel;
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel;
import de.weldetia.zennolin.users.verification.UserVerificationStatus;
import de.weldetia.zennolin.utils.CompanyPermissionUtils;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DialogUtils;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin.utils.KeyBoardUtil;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.utils.SystemPermissionUtils;
import de.weldetia.zennolin.voip.manager.VOIPManager;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChannelType;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.CompanyFeature;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.location.LiveLocation;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.params.messages.ArchiveConversationData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter;
import de.zennolin.messenger.chat.common.media.player.adapter.impl.ChatAudioMessageFileAdapter;
import de.zennolin.messenger.chat.main.attachment.UploadService;
import de.zennolin.messenger.core.ui.components.SCTextInputDialog;
import de.zennolin.messenger.file_handling.FileTargetData;
import de.zennolin.messenger.file_handling.file_provider.FileProvider;
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.markdown.manager.Markdown;
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity;
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFileResult;
import de.zennolin.messenger.media_handling.result_receiver.AudioResultReceiver;
import de.zennolin.messenger.media_handling.result_receiver.AudioResultReceiverKt;
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiver;
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiverKt;
import de.zennolin.messenger.media_handling.result_receiver.FileResultReceiver;
import de.zennolin.messenger.media_handling.result_receiver.FileResultReceiverKt;
import de.zennolin.messenger.messages.repository.MessageRepository;
import de.zennolin.messenger.messages.view_model.MessageViewModel;
import de.zennolin.messenger.polls.participate.PollParticipateFragment;
import de.zennolin.messenger.report.ReportDialogProvider;
import de.zennolin.messenger.search.overview.SearchOverviewFragment;
import de.zennolin.messenger.settings.DevSettings;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_helpers.ToastHelper;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for common chat fragment functions
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseChatFragment extends TopBarBaseFragment implements
        ScrollToBottomFabListener, OnStickerSelectedListener, ComponentUtils.ComponentCallerListener, ContextThemeWrapperProvider, MenuActionHandler.FileEncryptionCallback {

    public static final String LOG_TAG = BaseChatFragment.class.getSimpleName();

    //handles typing messages
    protected static final int TYPING_REFRESH_MS = 2000;
    /**
     * A user whose last typing event is older than this many milliseconds is dropped from
     * typingUsers on the typing runnable's next check.
     */
    protected static final int TYPING_EXPIRE_MS = 6000;
    /**
     * Maps each typing user's id to the time in milliseconds of that user's latest typing event.
     * The typing runnable reads it to build the indicator text and prunes it, and onPause clears
     * it.
     */
    protected final Map<Long, Long> typingUsers = new HashMap<>();
    protected ActionModeHandlerChat actionModeHandler;
    protected LinearLayoutManager layoutManager;
    protected ChatAdapter chatAdapter;
    protected BaseChat chat;
    protected ChatType chatType;
    protected long chatId;
    /**
     * These view references are collected in setupView and grouped so the typing, scroll and send
     * code can reach them without going through the binding.
     */
    protected transient ChatHolder chatHolder = new ChatHolder();
    protected SendHolder sendHolder = new SendHolder();
    protected Handler typingHandler;
    protected Runnable typingRunnable;
    /**
     * True while the typing runnable is scheduled. onUserStartedTyping starts the runnable and
     * fades the indicator in only while this is false, and the runnable sets it back to false once
     * no one is typing.
     */
    protected boolean typingActive;
    /**
     * Time in milliseconds of the last typing signal sent over the socket. The text watcher
     * compares against it, so a signal goes out at most once every 5000 ms.
     */
    protected long lastTypingSent;
    /**
     * Set before chat info or message info opens, so the next onResume skips loading missed
     * messages. onResume always resets it.
     */
    protected boolean returningFromSubScreen = false;
    /**
     * True when the chat was opened to show a matched message from the arguments. It changes how
     * messages are loaded, suppresses unread badge updates, sets a close icon in the action bar
     * and makes goBack finish the activity.
     */
    protected boolean isMatchedMessageMode = false;
    /**
     * Id of the message the adapter highlights, -1 while no message is matched.
     * applyMatchedMessage sets it.
     */
    protected long jumpMessageId = -1L;
    @Nullable
    protected String searchString = null;
    /**
     * Whether sendMessage may send. It is true only while the input has text and the send button's
     * cooldown timer is not running.
     */
    protected boolean canSend = false;
    /**
     * The message being answered, or null. Text, location, audio and file messages sent from here
     * carry it. It is saved in the instance state and cleared once a send is started or once the
     * answered message is removed.
     */
    @Nullable
    protected ChatMessageAnswerModel answerMessage = null;
    protected FragmentChatBinding binding;
    protected ChatActionbarBinding actionbarBinding;
    protected ChatViewModel chatViewModel;
    protected MenuViewModel menuViewModel;
    protected MenuActionHandler menuActionHandler;
    protected ChatActivity.ChatActionbarViewModel actionbarViewModel;
    public MessageInputUIModel messageInput;
    /**
     * Guards loadOlderMessages so that only one page request is open at a time.
     * onOlderMessagesLoaded clears it once the request stops loading.
     */
    private boolean loadingOlder = false;
    /**
     * True for channels of type ENCRYPTED. It turns off likes, hides the personal cloud attach
     * entry, and is passed to uploads, to message selection and to the adapter.
     */
    private boolean isEncryptedChannel = false;
    /**
     * Stays false until the list reports its first scroll state change, so isScrolledUp treats a
     * freshly shown list as being at the bottom.
     */
    private boolean userScrolled = false;

    private MediaPlayerClient audioClient;
    /**
     * Stops audio playback whenever the parent fragment manager's back stack changes. It is added
     * in onCreate and removed in onDestroy.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::stopAudioClient;
    @Nullable
    private MessageViewModel messageViewModel;
    @Nullable
    private UserViewModel userViewModel;
    @Nullable
    private UserOnlineStatusViewModel onlineStatusViewModel;
    @Nullable
    private ChatsViewModel chatsViewModel;
    private AudioFileModelAdapter<AudioFileMessageModel> audioFileAdapter;
    /**
     * Opens the multi-select screen for picked files and hands its result to onMultiSelectResult.
     */
    private final ActivityResultLauncher<Intent> attachmentLauncher;
    private final FileResultReceiver fileReceiver;
    private final CameraResultReceiver cameraReceiver;
    private final AudioResultReceiver audioReceiver;

    public BaseChatFragment() {
        // Registering for the activity result here keeps the call before the fragment is created,
        // as the Activity Result API requires. The three receivers are only built here; setupView
        // binds them to the activity later.
        attachmentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onMultiSelectResult
        );

        // Files picked in the file browser end up here. They are not uploaded directly but are
        // shown in the multi-select screen first.
        fileReceiver = new FileResultReceiver.FileResultReceiverImpl() {
            @Override
            public void onFilesReceived(@NotNull Collection<? extends FileProvider<?>> files, boolean passedMaxAmount) {
                StashlogExtensionsKt.logDebug(LOG_TAG, "Multiple File Result");
                // An empty pick, such as a cancelled picker, returns without opening the
                // multi-select screen.
                if (files.isEmpty()) {
                    return;
                }

                // When more files were picked than the multi-select screen accepts, the user is
                // warned with its maximum count, and the screen still opens with the files.
                if (passedMaxAmount) {
                    UIExtensionsKt.showToastWithArg(
                            BaseChatFragment.this,
                            R.string.multi_select_exceed_waring,
                            MultiSelectActivity.getMaxFileCount()
                    );
                }

                attachmentLauncher.launch(
                        MultiSelectActivity.Companion.createIntent(App.getContext(), files)
                );
            }
        };

        cameraReceiver = new CameraResultReceiver.CameraResultReceiverImpl() {
            @Override
            public void onCameraFileReceived(@NonNull FileProvider<?> fileProvider) {
                // A camera capture is fed into the file path as a one-element list, so photos also
                // pass through the multi-select screen.
                fileReceiver.onFilesReceived(Collections.singletonList(fileProvider), false);
            }
        };

        audioReceiver = new AudioResultReceiver.AudioResultReceiverImpl() {
            @Override
            public void onAudioReceived(@NonNull FileProvider<?> fileProvider, @Nullable String audioText) {
                // Recorded audio skips the multi-select screen. It is uploaded at once as a file
                // message that carries the audio text and the current answer, and the answer is
                // cleared afterwards.
                MessageSendData data = new MessageSendData.Builder(chatId, chatType)
                        .setAudio(audioText)
                        .setReplyToMessage(ChatMessageAnswerModel.toReplyMessage(answerMessage))
                        .build();
                startFileUpload(fileProvider, data);
                clearAnswer();
            }
        };
    }

    /**
     * Neutral button of the encryption error dialog in isEncrypted; it resets the content key for
     * this chat.
     */
    private void confirmEncryptionUpgrade(DialogInterface dialog, int which) {
        UpgradeChatEncryptionAction.resetContentKey(chatType, chatId);
    }

    /**
     * Stops the answer of the current message.
     */
    private void onClearAnswerClick(View view) {
        clearAnswer();
    }

    /**
     * Result of the leave dialog. On success the screen goes back on the UI thread, and the
     * loading indicator set by leaveChannel is cleared in both cases.
     */
    private void onChannelLeft(boolean success) {
        if (success) {
            LogUtils.infoTag(LOG_TAG, "Successfully left the channel");
            GUIUtils.runOnUiThread(getActivity(), this::goBack);
        }
        setLoading(false);
    }

    /**
     * The menu to select what type of file should be send
     */
    private void showAttachMenu(View view) {
        // The menu is drawn in its compact form when there is no activity or the activity is in a
        // compact size class. It is anchored at the attach button.
        new ChatAttachOptionsMenu(
                this.menuViewModel,
                menuActionHandler,
                ResourceUtils.getThemeColor(getContext(), R.attr.textColorPrimary)
        ).show(getContext(), getActivity() == null || SystemExtensionsKt.isCompactSizeClass(getActivity()), sendHolder.attachButton);
    }

    /**
     * Re-applies the current scroll state. A user reading older messages is kept near the shown
     * item; otherwise the list goes to the newest message.
     */
    private void updateScrollState() {
        restoreScrollPosition(isScrolledUp(), getDisplayedPosition());
    }

    /**
     * Sends the typed message
     */
    private void onSendClick(View view) {
        sendMessage();
    }

    /**
     * Updates the unread count of the chat
     */
    private void updateActionbarUnread(int unreadCount) {
        // The action bar model is created in onActivityAttached, so badge events that arrive
        // earlier are dropped.
        if (actionbarViewModel != null) {
            actionbarViewModel.setUnreadCount(unreadCount);
        }
    }

    /**
     * Blocks the given user
     */
    private void onBlockConfirmed(DialogInterface dialog, int which) {
        // The blocked user is the partner of a one-to-one conversation; for other chats
        // getPartnerUserId yields -1.
        blockUser(getUserIdToBlock());
    }

    /**
     * The send button's cooldown timer uses this to ask whether the input holds any text.
     */
    private boolean hasText() {
        final CharSequence text = binding.messageInput.getText();
        return text != null && text.length() > 0;
    }

    /**
     * Called from archiveConversation's success callback with the current chat, before the
     * fragment goes back.
     */
    protected abstract void onConversationArchived(BaseChat updatedChat);

    protected void setProfileMode(boolean inProfileMode) {
    }

    /**
     * Called last in onPostViewCreated, after the adapter, view models and buses are set up.
     */
    protected void onChatViewsReady() {
    }

    /**
     * Views of the input row. setupView fills every field before any listener uses them.
     */
    protected static class SendHolder {
        public SCTimerButton sendButton;
        protected EditTextFileSupport inputField;
        protected ViewGroup inputContainer;
        protected Button attachButton;

        /**
         * Reflects the button's own enabled state, which can differ from canSend while a cooldown
         * timer runs.
         */
        public boolean isSendEnabled() {
            return sendButton.isEnabled();
        }
    }

    /**
     * Overlays of the message list: the scroll button, the date chip and the typing indicator,
     * filled in setupView.
     */
    protected static class ChatHolder {
        protected Button scrollDownButton;
        protected TextView stickyHeader;
        protected FrameLayout typingContainer;
        protected TextView typingText;
    }

    /**
     * Listen for unread changes and update the unread badge of the action bar
     */
    @Subscribe
    public void handleBadgeOnHomeUp(UnreadBadgeHandler.UnreadChangedForBadgeEvent unreadChanged) {
        LogUtils.debugTag(LOG_TAG, "home event");
        int unreadCount = 0;
        // Only channels and conversations have their own badge count; every other chat type leaves
        // it at 0.
        switch (chat.getChatType()) {
            case CHANNEL:
                unreadCount = unreadChanged.getChannelUnread();
                break;
            case CONVERSATION:
                unreadCount = unreadChanged.getConversationUnread();
                break;
            default:
                break;
        }
        // In matched-message mode no unread count is shown.
        if (isMatchedMessageMode) {
            return;
        }

        final int finalUnreadCount = unreadCount;
        GUIUtils.runOnUiThread(
                getActivity(),
                () -> updateActionbarUnread(finalUnreadCount)
        );
    }

    @Subscribe
    public void onFinishLoading(MessageDataManager.FinishLoadingEvent event) {
        setLoading(false);
    }

    /**
     * Handle an updated live location
     *
     * @param event The event with the data from the live location update
     */
    @Subscribe
    public void onLiveLocationUpdate(MessageDataManager.MessageLiveLocationUpdatedEvent event) {
        // Posted to the list, so the model lookup runs on the main thread after pending list work.
        binding.messages.post(() -> updateLiveLocationModel(event));
    }

    /**
     * handles deleted messages
     *
     * @param deleted event object containing deleted message
     */
    @Subscribe
    public void onMessageDeleted(MessageDataManager.MessageDeletedEvent deleted) {
        final UIMessage uiMessage = new UIMessage(deleted.getMessage());
        // The answer is checked before the chat filter, so a removed answered message clears the
        // reply preview by id alone.
        clearAnswerIfRemoved(uiMessage);
        if (isInCurrentChat(uiMessage)) {
            GUIUtils.runOnUiThread(getActivity(), () -> removeDeletedMessage(uiMessage));
        }
    }

    /**
     * handles flagged messages
     *
     * @param flaggedEvent event object containing flagged message
     */
    @Subscribe
    public void onMessageFlagged(MessageDataManager.MessageFlaggedEvent flaggedEvent) {
        final UIMessage uiMessage = new UIMessage(flaggedEvent.getMessage());
        if (isInCurrentChat(uiMessage)) {
            GUIUtils.runOnUiThread(getActivity(), () -> refreshFlaggedMessage(uiMessage));
        }
    }

    /**
     * handles queued messages
     *
     * @param queued queued event object containing message
     */
    @Subscribe
    public void onMessageQueued(SendService.MessageQueuedEvent queued) throws InterruptedException {
        final UIMessage uiMessage = queued.message.copy();

        // Encrypted messages are decrypted against this chat before they reach the adapter.
        if (uiMessage.isEncrypted() || uiMessage.hasEncryptedContent()) {
            MessageRepository.decryptMessage(uiMessage, chat, false);
        }

        // This handler compares type and id directly, unlike isInCurrentChat. A queued broadcast
        // message therefore shows only in the broadcast chat itself. Once the message is shown,
        // the list jumps to the bottom, and the saved draft is dropped because its text is now
        // queued.
        if (chat != null && chat.getChatType() == uiMessage.getChatType() && chat.getId() == uiMessage.getChatId()) {
            updateMessage(uiMessage);
            scrollToBottom();

            MessageDraftsDataManager.INSTANCE.removeDraft(uiMessage.getChatType(), uiMessage.getChatId());
        }
    }

    /**
     * handles read messages
     *
     * @param readEvent event object containing read message
     */
    @Subscribe
    public void onMessageRead(MessageDataManager.MessageReadEvent readEvent) {
        final UIMessage uiMessage = new UIMessage(readEvent.getMessage());
        if (isInCurrentChat(uiMessage)) {
            GUIUtils.runOnUiThread(getActivity(), () -> refreshReadMessage(uiMessage));
        }
    }

    /**
     * handles soft deleted messages
     *
     * @param softDeleted event object containing soft deleted message
     */
    @Subscribe
    public void onMessageSoftDeleted(MessageDataManager.MessageSoftDeletedEvent softDeleted) {
        final UIMessage uiMessage = new UIMessage(softDeleted.getMessage());
        clearAnswerIfRemoved(uiMessage);
        if (isInCurrentChat(uiMessage)) {
            GUIUtils.runOnUiThread(getActivity(), () -> refreshSoftDeleted(uiMessage));
        }
    }

    /**
     * handles updated messages
     *
     * @param updateEvent update event object containing updated message
     */
    @Subscribe
    public void onMessageUpdated(MessageDataManager.MessageUpdatedEvent updateEvent) {
        final UIMessage uiMessage = new UIMessage(updateEvent.getMessage());
        clearAnswerIfRemoved(uiMessage);
        if (isInCurrentChat(uiMessage)) {
            GUIUtils.runOnUiThread(getActivity(), () -> updateMessageInList(uiMessage));
        }
    }

    /**
     * This method is called when the {@link MessageDataManager} is finished loading and passing on
     * the messages around the message the user wants to jump to.
     *
     * @param event This {@link MessageDataManager.MessagesLoadedToJump} contains the loaded messages
     *              and the index of the {@link Message} to which the user wants to jump to.
     */
    @Subscribe
    public void onMessagesLoadedToJump(final MessageDataManager.MessagesLoadedToJump event) {
        ArrayList<UIMessage> uiMessages = UIMessage.fromMessages(event.getMessages());
        // Only the first loaded message is checked to decide whether the whole batch belongs to
        // this chat.
        if (containsCurrentChatMessage(uiMessages)) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            GUIUtils.runOnUiThread(activity, () -> jumpToLoadedMessage(uiMessages, event));
            setLoading(false);
        }
    }

    /**
     * handles updated messages (List)
     *
     * @param updatesEvent updates event object containing updated messages
     */
    @Subscribe
    public void onMessagesUpdated(MessageDataManager.MessagesUpdatedEvent updatesEvent) {
        // Loading ends for every batch, even for one that belongs to another chat.
        setLoading(false);
        final ArrayList<UIMessage> messages = UIMessage.fromMessages(updatesEvent.getMessages());
        ArrayList<UIMessage> relevantMessages = new ArrayList<>(messages.size());
        // Every message is checked against the current answer, but only this chat's messages are
        // forwarded to the adapter.
        for (UIMessage uiMessage : messages) {
            clearAnswerIfRemoved(uiMessage);
            if (isInCurrentChat(uiMessage)) {
                relevantMessages.add(uiMessage);
            }
        }
        // Only the messages of this chat are passed on.
        if (!relevantMessages.isEmpty()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            GUIUtils.runOnUiThread(
                    activity,
                    () -> applyMessagesUpdate(relevantMessages)
            );
        }
    }

    @Subscribe
    public void onSent(SendService.SentEvent event) {
        final UIMessage uiMessage = new UIMessage(event.getMessage());
        if (chat == null) {
            LogUtils.debugTag(LOG_TAG, "chat is null, return.");
            return;
        }
        // Sent results for other chats are ignored. The handling runs on the UI thread because it
        // edits the input and the adapter.
        if (uiMessage.getChatType() == chat.getChatType() && uiMessage.getChatId() == chat.getId()) {
            GUIUtils.runOnUiThread(getActivity(), () -> handleSentResult(event, uiMessage));
        }
    }

    @Subscribe
    public void onStartLoading(MessageDataManager.StartLoadingEvent event) {
        setLoading(true);
    }

    /**
     * Received socket event that some user is writing something in chat
     *
     * @param startedTyping user started typing event object containing information about which user is typing
     */
    @Subscribe
    public void onUserStartedTyping(SocketEvents.UserStartedTyping startedTyping) {
        final ChatType writingChatType = startedTyping.getChatType();
        long writingChatId = startedTyping.getChatID();
        final long writingSenderId = startedTyping.getSenderID();
        LogUtils.infoTag(LOG_TAG, "SenderId %d is writing %s in chat %d", writingSenderId, writingChatType.getText(), writingChatId);

        // Typing events from the current user are ignored, and the event's chat id must match this
        // chat's id.
        if (writingSenderId != SettingsExtensionsKt.getCurrentUserId() && writingChatId == chat.getId()) {
            recordTypingUser(writingSenderId);
            // The first typing user starts the periodic check and fades the indicator in; later
            // events only refresh timestamps. The scroll state is read before the indicator
            // appears, so a user at the bottom stays at the bottom.
            if (!typingActive) {
                final boolean scrolled = isScrolledUp();
                typingHandler.post(getTypingRunnable());
                GUIUtils.fadeIn(getActivity(), chatHolder.typingContainer);
                typingActive = true;
                if (!scrolled) {
                    scrollToBottom();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Whenever the keyboard opens, the list scrolls to the newest message.
            KeyBoardUtil.addVisibilityListener(activity, this::onKeyboardVisibilityChanged);
        }
        // One audio player client serves every audio message of this chat through the adapter. It
        // is stopped on back stack changes and in onPause, and destroyed in onDestroy.
        AudioPlayerClient client = new AudioPlayerClient(this);
        audioClient = client;
        audioFileAdapter = new ChatAudioMessageFileAdapter(client);
        // The audio client stops when the callback registered on getParentFragmentManager() runs.
        getParentFragmentManager().addOnBackStackChangedListener(backStackListener);
        // These view models are scoped to the fragment itself, so they outlive the view and are
        // shared by all observers registered below.
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        onlineStatusViewModel = new ViewModelProvider(this).get(UserOnlineStatusViewModel.class);
        chatsViewModel = new ViewModelProvider(this).get(ChatsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is wrapped in the theme's default style, so the chat layout and the action
        // bar layout are both inflated with it.
        LayoutInflater sinflater = inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), getTheme().getDefaultStyle()));
        // The action bar is inflated without a parent. initAppBar later hands its root to the app
        // bar as a custom view.
        actionbarBinding = DataBindingUtil.inflate(sinflater, R.layout.chat_actionbar, null, false);

        binding = FragmentChatBinding.inflate(sinflater, container, false);

        return binding.getRoot();
    }

    /**
     * Event buses and the adapter are only detached when the view was set up, since they are
     * attached in onPostViewCreated.
     */
    @Override
    public void onDestroy() {
        if (isViewReady) {
            SendService.eventBus.unregister(this);
            MessageDataManager.getEventBus().unregister(this);
            binding.messages.setAdapter(null);
        }
        // Models are refreshed whenever an adapter exists, even if the view was never set up.
        if (chatAdapter != null) {
            chatAdapter.refreshAllModels();
        }
        actionModeHandler = null;
        // Removes the listener added in onCreate, which refers to this fragment.
        getParentFragmentManager().removeOnBackStackChangedListener(backStackListener);
        audioClient.onDestroy();

        super.onDestroy();
    }

    /**
     * Returns false, which blocks unencrypted sending, when company encryption is on and either
     * the chat is unknown or it is encrypted without a ready key. The error dialog, with its
     * option to reset the key, appears only when both a context and a chat exist. With company
     * encryption off, it always returns true.
     */
    @Override
    public boolean isEncrypted() {
        if (BaseFragment.getSettings().getCompanySettings().getEncryptionEnabled()) {
            if (chat == null || (chat.isEncrypted() && (chat.getEncryptionKey() == null || !chat.getEncryptionKey().isReady()))) {
                if (getContext() != null && chat != null) {
                    UIExtensionsKt.createAlertDialogBuilder(getContext())
                            .setTitle(R.string.error)
                            .setMessage(R.string.error_encrypted_chat_send_unencrypted_body)
                            .setPositiveButton(R.string.ok, null)
                            .setNeutralButton(R.string.resend_request, this::confirmEncryptionUpgrade)
                            .show();
                }
                return false;
            }
        }

        return true;
    }

    public boolean isAppBarEnabled() {
        return true;
    }

    /**
     * Tells the app bar to use the view handed over in initAppBar.
     */
    public boolean hasCustomAppBarView() {
        return true;
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        appBarModel.setCustomView(actionbarBinding.getRoot());
    }

    @Override
    public void onPause() {
        // Typing state is reset only once the typing handler has been used. The indicator is
        // hidden, so the next typing event after resuming starts fresh.
        if (typingHandler != null && typingRunnable != null) {
            chatHolder.typingContainer.setVisibility(View.GONE);
            typingHandler.removeCallbacks(typingRunnable);
            typingUsers.clear();
            typingActive = false;
        }
        // The draft is saved here and read back in onStart, so unsent text survives leaving the chat.
        if (chat != null) {
            if (messageInput != null) {
                CharSequence content = messageInput.getMessageText();
                MessageDraftsDataManager.INSTANCE.putDraft(chat.getChatType(), chat.getId(), content);
            }
            // The data manager is told that the chat is no longer shown, and any message selection
            // ends.
            MessageDataManager.INSTANCE.finishChat(chat);
            if (actionModeHandler != null) {
                actionModeHandler.finishActionMode();
            }
        }
        // Audio stops whenever the chat is paused.
        audioClient.onStop();

        // Unread counts are reset through the chats view model for every chat type except
        // broadcast.
        if (chatsViewModel != null && chatType != ChatType.BROADCAST) {
            chatsViewModel.resetUnread(chatType, chatId).observe(
                    getViewLifecycleOwner(),
                    BaseChatFragment::onUnreadReset
            );
        }

        super.onPause();
    }

    /**
     * Video calls need the VOIP_VIDEO feature, VoIP allowed and licensed, and a one-to-one chat
     * whose partner is not deleted.
     */
    protected boolean isVideoCallAvailable() {
        return FeatureUtils.isFeatureEnabled("VOIP_VIDEO") &&
                CompanyPermissionUtils.canCreateVoipCalls() &&
                CompanyPermissionUtils.getCompanyFeatures().contains(CompanyFeature.VOIP) &&
                chat != null &&
                !chat.isGroupChat() &&
                !chat.isLatest();
    }

    /**
     * Same checks as isVideoCallAvailable, gated by the VOIP feature flag instead of VOIP_VIDEO.
     */
    protected boolean isVoiceCallAvailable() {
        return FeatureUtils.isFeatureEnabled("VOIP") &&
                CompanyPermissionUtils.canCreateVoipCalls() &&
                CompanyPermissionUtils.getCompanyFeatures().contains(CompanyFeature.VOIP) &&
                chat != null &&
                !chat.isGroupChat() &&
                !chat.isLatest();
    }

    protected void startLoadingMessages() {
        // Matched-message mode needs the arguments that hold the matched message. Otherwise the
        // normal chat history is observed on the main thread.
        if (getArguments() != null && isMatchedMessageMode) {
            applyMatchedMessage();
        } else {
            GUIUtils.runOnMainThread(this::loadMessages);
        }
    }

    /**
     * Sends the selected sticker to the member of the chat
     *
     * @param stickerName name of the sticker
     */
    @Override
    public void onStickerSelected(String stickerName) {
        // Stickers are sent without the current answer and leave the reply preview in place.
        MessageSendRepository.send(new MessageSendData.Builder(chatId, chatType)
                .setSticker(stickerName)
                .build());
    }

    @Override
    @Nullable
    public ContextThemeWrapper getContextThemeWrapper() {
        // An Activity is itself a ContextThemeWrapper, so the host activity is returned as the
        // theme source, or null while detached.
        return getActivity();
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        // A chat object in the arguments is optional, while the type and id are always read.
        BaseChat argChat = (BaseChat) arguments.get("key_chat");
        if (argChat != null) {
            chat = argChat;
            if (argChat instanceof Channel) {
                isEncryptedChannel = ((Channel) argChat).getType() == ChannelType.ENCRYPTED;
            }
        }
        // The chat type is stored as an enum ordinal, so the ChatType constants must be in the
        // same order as when the bundle was written.
        chatType = ChatType.values()[arguments.getInt("key_chat_type")];
        chatId = arguments.getLong("key_chat_id");

        // The presence of this key alone switches on matched-message mode; applyMatchedMessage
        // reads the message itself later.
        isMatchedMessageMode = arguments.containsKey("key_matched_message");

        if (arguments.containsKey("key_search_string")) {
            searchString = arguments.getString("key_search_string");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Context context = getContext();
        // For call permissions, a grant starts the call. Otherwise the rationale dialog appears
        // only when shouldShowRequestPermissionRationale is false, that is, when Android will no
        // longer show its own prompt.
        if (requestCode == SystemPermissionUtils.REQUEST_CODE_AUDIO_CALL) {
            if (context == null) {
                LogUtils.warningTag(LOG_TAG, "Context is null");
                return;
            }
            if (SystemPermissionUtils.hasRecordAudioPermission(context)) {
                startCall(false);
            } else if (!shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                SystemPermissionUtils.showPermissionRationaleDialog(context, "android.permission.RECORD_AUDIO", null);
            }
        } else if (requestCode == SystemPermissionUtils.REQUEST_CODE_VIDEO_CALL) {
            if (context == null) {
                LogUtils.warningTag(LOG_TAG, "Context is null");
                return;
            }
            if (SystemPermissionUtils.hasAudioAndCameraPermissions(context)) {
                startCall(true);
            } else if (!shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO") && !SystemPermissionUtils.hasRecordAudioPermission(context)) {
                SystemPermissionUtils.showPermissionRationaleDialog(context, "android.permission.RECORD_AUDIO", null);
            } else if (!shouldShowRequestPermissionRationale("android.permission.CAMERA") && !SystemPermissionUtils.hasCameraPermission(context)) {
                SystemPermissionUtils.showPermissionRationaleDialog(context, "android.permission.CAMERA", null);
            }
        } else {
            // A granted location permission sends the pending text with location when it was asked
            // for a text send; otherwise it opens location sending.
            if (SystemPermissionUtils.isLocationResultGranted(requestCode, permissions, grantResults)) {
                if (requestCode == SystemPermissionUtils.REQUEST_CODE_LOCATION_MESSAGE_SEND) {
                    sendTextMessage(false);
                } else {
                    ComponentUtils.startLocationSendWithPermission(getActivity(), true);
                }
                return;
            }
            // A declined location permission still sends the text, flagged as declined.
            if (requestCode == SystemPermissionUtils.REQUEST_CODE_LOCATION_MESSAGE_SEND) {
                sendTextMessage(true);
                return;
            }
            // Recording starts only when the audio permission helper reports that the permission
            // was granted.
            if (requestCode == SystemPermissionUtils.REQUEST_CODE_RECORD_AUDIO) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseActivity && activity != null) {
                    if (SystemPermissionUtils.handleAudioPermissionResult(
                            (BaseActivity) activity,
                            permissions,
                            grantResults
                    )) {
                        AudioResultReceiverKt.launchAudioRecorder(audioReceiver, activity);
                    }
                }
                return;
            }
            // Any other request code is delegated along with this chat's file target and the
            // encrypted-channel flag.
            SystemPermissionUtils.handlePermissionResult((BaseActivity) getActivity(), requestCode, permissions, grantResults, new FileTargetData(ComponentUtils.FileTarget.findBy(chatType), isEncryptedChannel));
        }
    }

    protected void checkEncryptionUpgrade() {
        // getUsableEncryptionKey is also null for unencrypted chats, so these pass through the
        // encryption check as well.
        if (this.chat != null && getUsableEncryptionKey() == null) {
            upgradeEncryption();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Missed messages are fetched only on a plain return to the chat. They are not fetched
        // after an external activity such as a picker, in matched-message mode, or after chat or
        // message info. The flags are reset afterwards, so the next resume fetches again.
        if (chat == null) {
            LogUtils.debugTag(LOG_TAG, "onResume: Missing chat info, return.");
            return;
        }
        LogUtils.debugTag(LOG_TAG, "onResume");
        UnreadBadgeHandler.INSTANCE.postUnread();
        if (!App.wasExternalActivityOpen() && !isMatchedMessageMode && !returningFromSubScreen) {
            loadMissedMessages();
        }
        returningFromSubScreen = false;
        // Marks the chat as open and cancels its notifications, because the user now sees them.
        App.setExternalActivityOpen(false);
        App.setChatOpen(true);
        PushNotificationManager.getInstance().getEventBus().post(new CancelNotificationForChatEvent(getSafeContext(), chat));
    }

    protected boolean sendMessage() {
        // When location sending is on and the permission is missing, the permission is requested
        // and nothing is sent here. onRequestPermissionsResult sends the text once the user
        // answers.
        if (BaseFragment.getSettings().isLocationSendingEnabled() && getActivity() != null && !SystemPermissionUtils.ensureLocationPermissions(getActivity(), SystemPermissionUtils.REQUEST_CODE_LOCATION_MESSAGE_SEND)) {
            return false;
        }

        // A broadcast without recipients is stopped by a dialog before anything is sent.
        if (canSend) {
            if (!checkBroadcastRecipients()) {
                return false;
            }
            sendTextMessage(false);
            return true;
        } else {
            // While the cooldown runs, the toast shows the timer amount; otherwise it shows a
            // generic send error.
            UIExtensionsKt.showShortToastForFragment(
                    this,
                    sendHolder.sendButton.isTimerRunning() ?
                            getString(R.string.error_send_cooldown, Long.valueOf(sendHolder.sendButton.getTimerAmount())) :
                            getString(R.string.error_send)
            );

            return false;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The answer is saved before the binding check, so it is kept even without a view; the
        // cursor selection needs the binding.
        outState.putParcelable("answer", answerMessage);
        if (binding == null) {
            LogUtils.warningTag(LOG_TAG, "onSaveInstanceState(): Binding is null, cannot save data.");
            return;
        }
        outState.putInt("selectionStart", binding.messageInput.getSelectionStart());
        outState.putInt("selectionEnd", binding.messageInput.getSelectionEnd());
    }

    protected void openChatInfo() {
        if (chat == null) {
            return;
        }
        // Marks the return so onResume does not reload missed messages. Keyboard and focus are
        // dropped before the info screen opens.
        returningFromSubScreen = true;
        FragmentCreationBundle bundle = BaseChatInfoFragment.createChatBundle(chat);
        if (getActivity() != null) {
            UIExtensionsKt.hideKeyboard(getActivity());
        }
        binding.messageInput.clearFocus();
        showFragment(bundle, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // These two buses are tied to the started state and are dropped in onStop.
        Socket.eventBus.register(this);
        UnreadBadgeHandler.eventBus.register(this);
        // Restores the draft saved in onPause; messageInput exists only after setupView has run.
        if (messageInput != null) {
            CharSequence lastText = MessageDraftsDataManager.INSTANCE.getDraft(chatType, chatId);
            if (lastText != null) {
                messageInput.setMessageText(lastText);
            }
        }
    }

    @Override
    protected void onViewLifecycleReady(@NotNull LifecycleOwner owner) {
        // Only one-to-one conversations observe online status, keyed by the chat's getUnknownId.
        // Inside that branch, non-group chats also observe the verification status for the same
        // id.
        if (onlineStatusViewModel != null && shouldShowOnlineStatus()) {
            onlineStatusViewModel.observeOnlineStatus(chat.getUnknownId()).observe(
                    owner,
                    this::setActionbarOnline
            );
            if (userViewModel != null && !chat.isGroupChat()) {
                userViewModel.getUserVerificationStatus(chat.getUnknownId()).observe(
                        owner,
                        this::onVerificationStatus
                );
            }
        }
    }

    protected void archiveConversation() {
        setLoading(true);
        // On success the subclass is told first, then the screen goes back on the UI thread;
        // onFinished clears the loading state set above.
        MessageManager.archiveConversation(new ArchiveConversationData(chatId), new BaseCallbacks.SimpleListener() {
            private void refreshAfterArchive() {
                BaseChatFragment.this.goBack();
            }

            @Override
            public void onSuccess() {
                LogUtils.infoTag(LOG_TAG, "Conversation successfully archived");
                onConversationArchived(chat);

                GUIUtils.runOnUiThread(getActivity(), this::refreshAfterArchive);
            }

            @Override
            public void onFinished() {
                setLoading(false);
            }
        });
    }

    protected void refreshActionbar() {
        // Posted to the main thread because the action bar model drives views.
        GUIUtils.runOnMainThread(this::updateActionbarChat);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the two buses registered in onStart.
        EventBusExtensionsKt.unregisterFromBusesSafely(this, Socket.eventBus, UnreadBadgeHandler.eventBus);
    }

    /**
     * upgrades the conversation
     */
    protected void upgradeEncryption() {
        UpgradeChatEncryptionAction.checkChatEncryption(chat);
    }

    protected void refreshMenu() {
        // The activity's menu is rebuilt on the UI thread so that it reflects the new chat state.
        GUIUtils.runOnUiThread(
                getActivity(),
                this::invalidateActivityMenu
        );
    }

    /**
     * Leaves channel and goes back
     */
    protected void leaveChannel() {
        // Loading stays on until the dialog's callback reaches onChannelLeft.
        setLoading(true);
        new LeaveChannelDialog(this)
                .showLeaveDialog(chatId, this::onChannelLeft);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // On a first start there is nothing to restore.
        if (savedInstanceState == null) {
            return;
        }

        setAnswer(BundleCompat.getParcelable(
                savedInstanceState,
                "answer",
                ChatMessageAnswerModel.class
        ));


        // Without saved positions, the cursor goes to the end of the current text, and
        // selectionEnd defaults to selectionStart, which gives a plain cursor. For example, with a
        // 12-character text and no saved state, the cursor ends at 12.
        int selectionStart = savedInstanceState.getInt(
                "selectionStart",
                binding.getMessageInputUIModel().getMessageText().length()
        );

        int selectionEnd = savedInstanceState.getInt(
                "selectionEnd",
                selectionStart
        );

        // Posted to the input view, so the selection is applied on a later pass of the main loop
        // rather than during state restore.
        binding.messageInput.post(() -> setInputSelection(selectionStart, selectionEnd));
    }

    @Override
    protected void onPostViewCreated(Bundle savedInstanceState) {
        // The adapter and the selection handler come first because the loading started below
        // writes into the adapter. The chat view model is built before loading because its
        // updateChat call refreshes the action bar, menu and models.
        initAdapter();
        initActionModeHandler();

        initChatViewModel();
        checkEncryptionUpgrade();
        startLoadingMessages();

        binding.setVariable(518, menuViewModel);

        // Typing checks run on this handler, which is bound to the looper of the calling thread.
        typingHandler = new Handler();

        // Registered only after the adapter exists, because these subscribers write into it.
        // onDestroy removes them only when the view was ready.
        SendService.eventBus.register(this);
        MessageDataManager.getEventBus().register(this);

        onChatViewsReady();
    }

    /**
     * goes back
     */
    protected void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            // In matched-message mode the whole activity closes; otherwise a normal back press is
            // performed.
            if (isMatchedMessageMode) {
                activity.finish();
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Scrolls to the bottom of the chat
     */
    protected void scrollToBottom() {
        // Index 0 holds the newest message.
        scrollToPosition(0);
    }

    @Override
    protected boolean shouldSetupView() {
        // The view is set up only for a known chat, meaning a positive id and a non-null type.
        return (chatId > 0) && chatType != null;
    }

    protected void restoreScrollPosition(
            final boolean scrolled,
            final int displayPosition
    ) {
        LogUtils.infoTag(LOG_TAG, "isScrolled: %b", scrolled);
        LogUtils.infoTag(LOG_TAG, "displayPosition: %d", displayPosition);
        // A user reading older messages is brought back to one past the last fully visible item;
        // for example, displayPosition 12 scrolls to index 13. Everyone else goes to the newest
        // message.
        if (scrolled) {
            scrollToPosition(displayPosition + 1);
        } else {
            scrollToBottom();
        }
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The receivers are registered with the activity but bound to the view lifecycle, so
            // they are released together with the view.
            CameraResultReceiverKt.registerForCameraResult(cameraReceiver, activity, getViewLifecycleOwner());
            FileResultReceiverKt.registerForFileResult(fileReceiver, activity, getViewLifecycleOwner());
            AudioResultReceiverKt.registerForAudioResult(audioReceiver, activity, getViewLifecycleOwner());
        }

        // The location entry shows when static or live location sending is allowed. The personal
        // cloud entry shows only when the chat is not an encrypted channel and either company
        // encryption is off or the chat is unencrypted.
        boolean locationMenuVisible = Settings.getInstance().isLocationSendingEnabled() || Settings.getInstance().isLiveLocationEnabled();
        boolean isRegularChat = !Settings.getInstance().getCompanySettings().getEncryptionEnabled() ||
                (chat != null && !chat.isEncrypted());
        menuViewModel = new MenuViewModel(locationMenuVisible, !isEncryptedChannel && isRegularChat);

        sendHolder.inputContainer = binding.inputArea;
        progressIndicator = binding.progressBar;
        chatHolder.stickyHeader = binding.dateChip;
        binding.messages.setHasFixedSize(true);
        // The layout manager comes from the layout, and the scroll helpers below rely on it being
        // a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) binding.messages.getLayoutManager();
        sendHolder.attachButton = binding.ibAttach;
        // The menu handler gets the same three receivers, so attachments chosen from the menu flow
        // back through the paths built in the constructor.
        menuActionHandler = new MenuActionHandler(
                getActivity(),
                new FileTargetData(
                        ComponentUtils.FileTarget.findBy(chatType),
                        isEncryptedChannel
                ),
                this,
                this,
                fileReceiver,
                cameraReceiver,
                audioReceiver
        );
        sendHolder.attachButton.setOnClickListener(this::showAttachMenu);
        sendHolder.sendButton = binding.send;
        sendHolder.sendButton.setOnClickListener(this::onSendClick);
        sendHolder.inputField = binding.messageInput;
        this.messageInput = new MessageInputUIModel();
        binding.setMessageInputUIModel(messageInput);
        binding.executePendingBindings();
        // When the cooldown ends, canSend is recomputed from the input text.
        sendHolder.sendButton.addTimerExpiredListener(this::refreshSendState);

        // Sending starts disabled until the text watcher sees non-blank text.
        setSendEnabled(false);

        // Swipe-to-reply is offered only where replies can be posted: never in broadcasts, and
        // only when the chat is unknown or passes the isAvailableAt check for the current user.
        if (chatType != ChatType.BROADCAST && (chat == null || chat.isAvailableAt(-SettingsExtensionsKt.getCurrentUserId()))) {
            SwipeReplyTouchHelper touchHelper = new SwipeReplyTouchHelper(context, this::onSwipeReply);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(binding.messages);
        }

        sendHolder.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank input, such as spaces only, keeps the send button disabled.
                if (messageInput != null) {
                    final boolean inputBlank = messageInput.isMessageTextBlank();
                    setSendEnabled(!inputBlank);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reschedules the app lock. A typing signal is sent at most once per
                // 5000 ms and never in broadcasts. For example, with the last signal at 10000 ms,
                // an edit at 14000 ms sends nothing, while one at 15000 ms sends again if the
                // other conditions hold.
                ActivityLifecycleHandler.scheduleLock();
                if (System.currentTimeMillis() - lastTypingSent >= 5000 && start != before && chat.getChatType() != ChatType.BROADCAST) {
                    emitTyping();
                }
            }
        });
        chatHolder.typingContainer = binding.flIsTyping;
        chatHolder.typingText = binding.isTypingLayout.tvTyping;
        chatHolder.scrollDownButton = binding.btnScrollBottom;
        chatHolder.scrollDownButton.setOnClickListener(this::onScrollDownClick);
        // Content the keyboard commits is uploaded as a file message through handleImeContent,
        // whatever its kind.
        sendHolder.inputField.setImeContentHandler(new EditTextFileSupport.onReceiveImeContent() {
            @Override
            public boolean handleAudio(InputContentInfoCompat inputContentInfo) {
                return handleImeContent(inputContentInfo);
            }

            @Override
            public boolean handleText(InputContentInfoCompat inputContentInfo) {
                return handleImeContent(inputContentInfo);
            }

            @Override
            public boolean handleImage(InputContentInfoCompat inputContentInfo) {
                return handleImeContent(inputContentInfo);
            }

            @Override
            public boolean handleVideo(InputContentInfoCompat inputContentInfo) {
                return handleImeContent(inputContentInfo);
            }

            @Override
            public boolean handleOther(InputContentInfoCompat inputContentInfo) {
                return handleImeContent(inputContentInfo);
            }
        });
        // The editor's action key can send the message.
        sendHolder.inputField.setOnEditorActionListener(this::onEditorAction);

        binding.answerButtonCancel.setOnClickListener(this::onClearAnswerClick);
    }

    protected void applyChatUpdate(BaseChat chat) {
        // A chat that fails the isAvailableAt check for the current user hides the input row. This
        // method does not show the row again when the chat becomes available.
        if (!chat.isAvailableAt(-SettingsExtensionsKt.getCurrentUserId())) {
            if (sendHolder.inputContainer != null) {
                sendHolder.inputContainer.setVisibility(View.GONE);
            }
        }

        // The check reads this.chat, which updateChat has already replaced with the new chat.
        boolean isRegularChat = !Settings.getInstance().getCompanySettings().getEncryptionEnabled() ||
                !this.chat.isEncrypted();
        menuViewModel.setShowPersonalCloud(!isEncryptedChannel && isRegularChat);

        actionbarViewModel.setChat(chat);
        chatViewModel.setChat(chat);
        refreshMenu();
        refreshActionbar();
    }

    protected void scrollToPosition(final int pos) {
        // The scroll is posted to the list, so it runs after pending adapter changes, and it
        // scrolls smoothly.
        if (binding == null) {
            LogUtils.debugTag(LOG_TAG, "Binding null, cannot scroll to pos, return.");
            return;
        }
        binding.messages.post(
                () -> scrollRecyclerTo(pos)
        );
    }

    protected void onChannelUpdated(@NonNull Channel oldChannel, @NonNull Channel updatedChannel) {
        // Set before applyChatUpdate, so that call reads the updated encryption state when it
        // enables uploads.
        isEncryptedChannel = updatedChannel.getType() == ChannelType.ENCRYPTED;
        applyChatUpdate(updatedChannel);
        // When the rights to view or post change, the adapter is told. Messages are reloaded if
        // the user gained viewing or posting; otherwise the list is only redrawn. The scroll state
        // is applied again afterwards.
        if (oldChannel.hasViewPermission() != updatedChannel.hasViewPermission() || oldChannel.isAvailableAt(-SettingsExtensionsKt.getCurrentUserId()) != updatedChannel.isAvailableAt(-SettingsExtensionsKt.getCurrentUserId())) {
            boolean can_post = hasChannelPostPermission();
            boolean can_view = hasChannelViewPermission();
            chatAdapter.setCanPost(can_post);
            chatAdapter.setCanView(can_view);
            if (can_view && !oldChannel.hasViewPermission() || can_post && !oldChannel.isAvailableAt(-SettingsExtensionsKt.getCurrentUserId())) {
                loadMessages();
            } else {
                chatAdapter.notifyDataSetChanged();
            }
            GUIUtils.runOnMainThread(this::updateScrollState);
        }
    }

    protected void onConversationUpdated(Conversation conversation) {
        applyChatUpdate(conversation);
    }

    protected void replyTo(@NonNull BaseChatMessageModel model) {
        // Only plain message models carry a message key, so action models and other kinds cannot
        // be answered.
        if (!(model instanceof ChatMessageModel)) {
            return;
        }

        setAnswer(
                new ChatMessageAnswerModel(
                        model.getMessageId(),
                        ((ChatMessageModel) model).getMessageKey()
                )
        );
    }

    public MenuActionHandler getMenuActionHandler() {
        return menuActionHandler;
    }

    protected long getUploadTargetId() {
        // Channels and conversations upload to the chat itself. Every other chat type uploads to
        // the current user, in line with getUploadType.
        switch (chat.getChatType()) {
            case CHANNEL:
            case CONVERSATION:
                return chat.getId();
            default:
                return SettingsExtensionsKt.getCurrentUserId();
        }
    }

    @Override
    public void onFabShown() {
        Databinder.applyVisibility(chatHolder.scrollDownButton, true);
    }

    protected Type getUploadType() {
        // Every chat type other than channel and conversation uploads as Personal, in line with
        // getUploadTargetId.
        switch (chat.getChatType()) {
            case CHANNEL:
            case CONVERSATION:
                return Type.findByMessageType(chat.getChatType());
            default:
                return Type.Personal;
        }
    }

    /**
     * sends the typing status
     */
    protected void emitTyping() {
        LogUtils.debugTag(LOG_TAG, "emitted typing");
        // The timestamp is set before the signal goes out, so the text watcher's 5000 ms throttle
        // counts from this moment.
        lastTypingSent = System.currentTimeMillis();
        ConnectionUtils.getConnection().getSocketConn().startedTyping(chat.getChatType(), chat.getId());
    }

    /**
     * Starts search mode for the current chat
     */
    protected void openSearch() {
        if (chat == null) {
            LogUtils.debugTag(LOG_TAG, "Chat is null, return.");
            return;
        }
        startFragmentInActivity(SearchOverviewFragment.createBundle(chat));
    }

    /**
     * Sets the adapter answer, which is being used to send answers.
     */
    protected void setAnswer(@Nullable ChatMessageAnswerModel answerMessage) {
        // A new answer focuses the input and fetches the full message, so the preview can show its
        // content and sender. The attach button stays disabled while an answer is set.
        this.answerMessage = answerMessage;
        binding.setChatMessageAnswerModel(answerMessage);
        if (answerMessage != null) {
            UIExtensionsKt.focusAndShowKeyboard(binding.messageInput);
            MessageDataManager.INSTANCE.getMessage(
                    answerMessage.getId().longValue(),
                    this::onAnswerMessageLoaded
            );
        }
        sendHolder.attachButton.setEnabled(answerMessage == null);
    }

    /**
     * Inits Chat Model holding the UI info of the chat
     */
    protected abstract void setFavorite(boolean isFavorite);

    protected abstract void refreshFromServer();

    /**
     * Takes the current state of this chat from the chat cache and shows it.
     */
    protected void reloadChat() {
        BaseChat reloaded = de.weldetia.zennolin.dataholder.ChatDataManager.INSTANCE.getChat(chatId, chatType);
        if (reloaded != null) {
            updateChat(reloaded);
        }
    }

    protected void initChatViewModel() {
        // The view model is bound before the null check, so the layout has one even when there is
        // no chat.
        final ChatViewModel tempChatViewModel = new ChatViewModel();
        chatViewModel = tempChatViewModel;
        binding.setVariable(539, chatViewModel);

        if (chat == null) {
            LogUtils.warningTag(LOG_TAG, "chat is null");
            return;
        }

        // updateChat also needs this.chat to be set, which the check above ensures.
        updateChat(chat);

        // Members without keys are counted asynchronously, and onMembersWithoutKeysCounted stores
        // and saves the result.
        de.weldetia.zennolin.dataholder.SecurityManager.countMembersWithoutKeys(
                chat,
                this::onMembersWithoutKeysCounted
        );
    }

    protected int getDisplayedPosition() {
        // Last fully visible index, or -1 from LinearLayoutManager when no item is fully visible.
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }

    /**
     * Returns -1 when the layout manager throws, for example while it is not yet set.
     */
    protected synchronized int getLastVisiblePosition() {
        int lastVisible;
        try {
            lastVisible = layoutManager.findLastVisibleItemPosition();
        } catch (Exception ex) {
            LogUtils.warningTagWithThrowable(LOG_TAG, "Exception on getLastVisiblePosition()", ex);
            lastVisible = -1;
        }
        return lastVisible;
    }

    @Override
    public void onActivityAttached(@NotNull FragmentActivityInterface activity) {
        // The action bar model starts from the current chat and gets its online state at once when
        // that state is known.
        actionbarViewModel = new ChatActivity.ChatActionbarViewModel(getResources(), this.chat);
        if (shouldShowOnlineStatus() && onlineStatusViewModel != null) {
            actionbarViewModel.setOnline(onlineStatusViewModel.isOnline(chat.getUnknownId()));
        }

        if (userViewModel != null && chat != null) {
            long partnerId = chat.getUnknownId();
            // The partner's status text is loaded only for one-to-one conversations with a
            // positive partner id.
            if (chatType == ChatType.CONVERSATION && !chat.isGroupChat() && partnerId > 0) {
                userViewModel.getUser(partnerId).observe(
                        getViewLifecycleOwner(),
                        this::onPartnerLoaded
                );
            }
        }

        actionbarBinding.setVariable(539, actionbarViewModel);
        actionbarBinding.clickArea.setOnClickListener(this::onChatInfoClick);
        // The long press that toggles Megolm session rotation exists only with the feature flag
        // and the developer area enabled.
        if (FeatureUtils.isFeatureEnabled("MEGOLM") && SettingsExtensionsKt.getDevSettings().isDevAreaEnabled()) {
            actionbarBinding.clickArea.setOnLongClickListener(this::toggleMegolmRotation);
        }
        actionbarBinding.homeUpIcon.setVisibility(View.VISIBLE);
        actionbarBinding.homeUpIcon.setOnClickListener(this::onBackClick);

        if (isMatchedMessageMode) {
            actionbarViewModel.setHomeupIcon(R.drawable.ic_close);
        }

        binding.banner.setLeftButtonAction(this::onLeftActionClick);
        binding.banner.setRightButtonAction(this::checkSecurity);

        if (isMatchedMessageMode) {
            actionbarViewModel.setHomeupIcon(R.drawable.ic_close);
        }
    }

    protected void showBlockUserDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UIExtensionsKt.createIconDialog(context, true)
                .setTitle(R.string.dialog_block_user_title)
                .setMessage(R.string.dialog_block_user_description)
                .setIcon(R.drawable.ic_person)
                .setPositiveButton(R.string.dialog_block_user_button_positive, this::onBlockConfirmed)
                .setNegativeButton(R.string.dialog_block_user_button_negative, null)
                .show();
    }

    protected void startCall(boolean isVideoCall) {
        Context context = getContext();
        if (context == null) {
            LogUtils.warningTag(LOG_TAG, "Context is null");
            return;
        }
        // Calls are for one-to-one chats only. The partner's call setting is read once.
        // handleCallAvailability then shows a refusal, requests missing permissions (their result
        // returns to onRequestPermissionsResult, which calls startCall again), or starts the call.
        if (chat.isGroupChat()) {
            LogUtils.warningTag(LOG_TAG, "Group chats are not supported");
            return;
        }
        long otherUserId = getPartnerUserId();

        UserViewModel userViewModel = this.userViewModel;

        if (userViewModel == null) {
            StashlogExtensionsKt.logWarning(this, "UserViewModel is null, can't start call.");
            return;
        }
        LiveDataExtensionsKt.observeOnce(
                userViewModel.allowsVoipCalls(otherUserId),
                canCall -> this.handleCallAvailability(context, isVideoCall, canCall)
        );
    }

    private long getPartnerUserId() {
        // Returns -1 for a missing chat, a group chat, or any chat that is not a Conversation. For
        // a conversation, the current user's id is removed from the member ids and the first id
        // left is returned; for example, members [7, 42] with current user 7 give 42.
        if (chat == null || chat.isGroupChat()) {
            return -1;
        }
        if (chat instanceof Conversation) {
            List<Long> memberIds = ((Conversation) chat).getUserIds();
            if (memberIds == null || memberIds.isEmpty()) {
                return -1;
            }
            memberIds.remove(Long.valueOf(SettingsExtensionsKt.getCurrentUserId()));
            return memberIds.isEmpty() ? -1 : memberIds.get(0);
        }
        return -1;
    }

    protected void showReportUserDialog() {
        // The report dialog passes its text to reportUser, which reports the partner.
        ReportDialogProvider.showReportUserDialog(this, this::reportUser);
    }

    /**
     * Applies an updated chat and refreshes the UI of the chat.
     *
     * @param chat the updated {@link BaseChat}
     */
    protected void updateChat(BaseChat chat) {
        // A copy of the previous chat is kept so onChatUpdated can compare old and new permissions
        // on the UI thread, which means this.chat must already be set. Notifications for the chat
        // are cancelled when its unread state drops to none.
        BaseChat oldChat = this.chat.copy();
        this.chat = chat;
        GUIUtils.runOnUiThread(
                getActivity(),
                () -> onChatUpdated(oldChat, chat)
        );

        if (oldChat.hasUnread() && !chat.hasUnread()) {
            if (getContext() != null) {
                PushNotificationManager.getInstance().getEventBus().post(new CancelNotificationForChatEvent(getContext(), chat));
            }
        }

        refreshMenu();
    }

    /**
     * The chat's activity hands the results of the screens it started for the chat (the location
     * and cloud pickers of {@link ComponentUtils}) on to its modal fragments only.
     */
    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result means the external screen has closed, so the following onResume may load
        // missed messages again.
        App.setExternalActivityOpen(false);
        if (chat == null) {
            LogUtils.debugTag(LOG_TAG, "chat is null, return");
            return;
        }
        // Location results become a location message, and cloud file picks become file messages.
        ComponentUtils.deliverActivityResult(
                this,
                requestCode,
                resultCode,
                data,
                new ComponentUtils.ComponentListener<>(
                        this::sendLocationMessage,
                        this::onFilesPicked
                )
        );
    }

    protected void setSendEnabled(boolean enabled) {
        // A time of 0 never starts the cooldown timer.
        setSendState(enabled, 0L);
    }

    protected void loadMissedMessages() {
        if (chat == null) {
            return;
        }

        if (messageViewModel == null) {
            return;
        }

        BaseChatMessageModel lastMessageModel = null;
        // Messages newer than the newest shown one are requested. When the list is empty, the
        // chat's last action date is the lower bound.
        if (chatAdapter.getItemCount() > 0) {
            lastMessageModel = chatAdapter.getItem(0);
        }

        APIDate newer_than = (lastMessageModel != null) ? lastMessageModel.getMessageDate() : chat.getLastAction();
        messageViewModel.getMessages(
                chat.getChatType(),
                chat.getId(),
                newer_than,
                false
        ).observe(
                getViewLifecycleOwner(),
                this::onMissedMessagesLoaded
        );
    }

    protected void setSendState(boolean enabled, long time) {
        // A disabled state with a positive time starts the cooldown timer instead of just
        // disabling the button; for example, setSendState(false, 5) blocks sending until the timer
        // expires and refreshSendState runs. Any other call sets the button directly, and canSend
        // stays false while a timer still runs.
        if (!enabled && time > 0) {
            this.canSend = false;
            sendHolder.sendButton.startTimer(
                    time,
                    true,
                    this::hasText
            );
        } else {
            sendHolder.sendButton.setButtonEnabled(enabled);
            this.canSend = enabled && !sendHolder.sendButton.isTimerRunning();
        }
    }

    protected void initActionModeHandler() {
        if (getContext() != null) {
            actionModeHandler = new ActionModeHandlerChat(
                    getContext(),
                    chatType,
                    chatId,
                    new ActionModeHandlerChat.ActionModeChatListener() {
                        @Override
                        public void onMessagesSelected(List<ChatMessageModel> messages) {
                            // Selected models are redrawn to show their selection state.
                            for (final ChatMessageModel chatMessageModel : messages) {
                                chatAdapter.refreshItem(chatMessageModel);
                            }
                        }

                        @Override
                        public void onReplyRequested(BaseChatMessageModel message) {
                            replyTo(message);
                        }

                        @Override
                        public void onInfoRequested(BaseChatMessageModel messageModel) {
                            // Marks the return from the info screen, then fetches the full message
                            // before opening its info on the UI thread.
                            returningFromSubScreen = true;
                            binding.messageInput.clearFocus();
                            MessageDataManager.INSTANCE.getMessage(
                                    messageModel.getMessageId(),
                                    this::showMessageInfoOnUi
                            );
                        }

                        @Override
                        public void onSelectionFinished(List<ChatMessageModel> messages) {
                            for (final ChatMessageModel chatMessageModel : messages) {
                                chatAdapter.deselectItem(chatMessageModel);
                            }
                        }

                        @Override
                        public void onReportRequested(ChatMessageModel messageModel) {
                            // The report dialog offers two choices: report the message, or report
                            // and block its sender.
                            ReportDialogProvider.showReportMessageDialog(
                                    BaseChatFragment.this.getSelf(),
                                    (dialog) -> reportMessage(messageModel, dialog),
                                    (dialog) -> blockReportedUser(messageModel, dialog)
                            );
                        }

                        private Unit reportMessage(ChatMessageModel messageModel, SCTextInputDialog dialog) {
                            MessageRepository.reportMessage(
                                    messageModel.getMessageId(),
                                    dialog.getText()
                            );
                            UIExtensionsKt.showToast(BaseChatFragment.this.getSelf(), R.string.toast_report_message_success);
                            dialog.dismiss();
                            return null;
                        }

                        private Unit blockReportedUser(ChatMessageModel messageModel, SCTextInputDialog dialog) {
                            reportOrBlockUser(messageModel.getMessageId(), messageModel.getSenderId());
                            dialog.dismiss();
                            return null;
                        }

                        @Override
                        public void onTranslateRequested(ChatMessageModel messageModel, boolean showTranslation) {
                            // Hiding a translation, or showing one that already exists, only flips
                            // the flag. Otherwise the rendered markdown text is sent for
                            // translation and shown when the result arrives.
                            if (!showTranslation || (messageModel.getTranslatedText() != null && messageModel.getTranslatedText().length() > 0)) {
                                messageModel.setShowTranslation(showTranslation);
                            } else if (messageModel.getText() != null) {
                                MessageRepository.translateText(Markdown.renderMessage(messageModel.getMetaInfo(), messageModel.getMessageText()).toString())
                                        .observe(
                                                getViewLifecycleOwner(),
                                                (resource) -> applyTranslation(messageModel, resource)
                                        );
                            }
                        }

                        private void applyTranslation(ChatMessageModel model, Resource<String> translateResource) {
                            // The loading flag follows every emission, and the translation is set
                            // only on success with data.
                            model.setTranslationLoading(translateResource.isLoading());
                            if (translateResource.isSuccess() && translateResource.getData() != null && getContext() != null) {
                                model.setTranslation(getContext(), new SpannableString(translateResource.getData()));
                                model.setShowTranslation(true);
                            }
                        }

                        private void openMessageInfo(Message message) {
                            showFragment(MessageInfoFragment.createBundle(message, chatType == ChatType.BROADCAST), true);
                        }

                        private void showMessageInfoOnUi(Message message) {
                            if (message != null) {
                                GUIUtils.runOnUiThread(getActivity(), () -> openMessageInfo(message));
                            }
                        }
                    }
            );
        }

    }

    protected void initAdapter() {
        // Without a context, no adapter is created.
        if (getContext() == null) {
            LogUtils.warningTag(LOG_TAG, "Context is null, abort adapter init");
            return;
        }
        chatAdapter = new ChatAdapter(getContext(), chat == null || !chat.isGroupChat(), isEncryptedChannel);
        chatAdapter.setItemUpdatedListener(this::onAdapterChanged);
        chatAdapter.setSearchedString(searchString);
        // The highlight and search text apply to messages added later; jumpToLoadedMessage sets
        // them again after a jump.
        chatAdapter.highlightMessage(jumpMessageId);
        chatAdapter.setCanPost(hasChannelPostPermission());
        chatAdapter.setCanView(hasChannelViewPermission());
        chatAdapter.setAudioFileModelAdapter(audioFileAdapter);
        chatAdapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
            @Override
            public void onMessageClicked(BaseChatMessageModel message) {
                // A key reset shows an explanation that names the user, and a poll invitation
                // opens the poll or a notice when the poll is missing. Any other click ends the
                // message selection.
                switch (message.getMessageKind()) {
                    case KEY_RESET:
                        Context context = getContext();
                        if (context == null) {
                            return;
                        }
                        UIExtensionsKt.createAlertDialogBuilder(context)
                                .setMessage(context.getString(R.string.info_key_resetted_long, message.getUsername()))
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        break;
                    case POLL_INVITED:
                        BaseActivity activity = (BaseActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        Poll poll = (Poll) ((ChatMessageActionModel) message).getActivityObject();
                        if (poll == null) {
                            UIExtensionsKt.showLongToastRes(activity, R.string.chat_poll_invite_unavailable);
                            return;
                        }
                        activity.launchFragmentFromBundle(PollParticipateFragment.buildFragmentBundle(poll));
                        break;
                    default:
                        actionModeHandler.finishActionMode();
                        break;
                }
            }

            @Override
            public void onLocationClick(BaseChatMessageModel message) {
                FragmentActivity activity = getActivity();
                if (message instanceof ChatMessageModel && activity instanceof de.weldetia.zennolin.activities.FragmentActivity) {
                    ChatMessageModel model = (ChatMessageModel) message;

                    Location location = model.getLocation();
                    // A live location, or a message without a location, opens the chat's location
                    // view for the sender. A fixed location opens just that point.
                    if (location == null || model.getLocation() instanceof LiveLocation) {
                        ComponentUtils.showChatLocation(
                                (de.weldetia.zennolin.activities.FragmentActivity) activity,
                                chatId,
                                chatType,
                                message.getSenderId()
                        );
                    } else {
                        ComponentUtils.showLocationMessage(
                                (de.weldetia.zennolin.activities.FragmentActivity) activity,
                                location,
                                message.getSenderId()
                        );
                    }
                    actionModeHandler.finishActionMode();
                }
            }

            // A double tap likes. Likes are off in encrypted channels. Models that are not
            // ChatMessageModel are always liked, never unliked.
            @Override
            public void onUserClicked(BaseChatMessageModel message) {
                if (isEncryptedChannel) {
                    return;
                }
                if (!(message instanceof ChatMessageModel)) {
                    MessageDataManager.INSTANCE.doLikeMessage(message.getMessageId());
                } else if (!((ChatMessageModel) message).isLiked()) {
                    MessageDataManager.INSTANCE.doLikeMessage(message.getMessageId());
                } else {
                    MessageDataManager.INSTANCE.doDelikeMessage(message.getMessageId());
                }
            }

            @Override
            public void onFileLongClicked(BaseChatMessageModel messageModel, MessageFileUiModel file) {

            }

            @Override
            public void onFileClicked(BaseChatMessageModel messageModel, MessageFileUiModel fileModel) {
                // Progress shows while the file is prepared and is cleared on the main thread when
                // the file is ready or opening fails. Only the ready path also notifies the model
                // of the change.
                actionModeHandler.finishActionMode();
                fileModel.setProgress(Progress.createDefault());
                FileUtils.openFile(
                        getActivity(),
                        new FileSource(fileModel.getFile()),
                        true,
                        new FileUtils.OpenFileStateListener() {
                            private static void clearProgress(MessageFileUiModel model) {
                                model.setProgress(null);
                            }

                            private static void clearProgressAndRefresh(MessageFileUiModel model) {
                                model.setProgress(null);
                                model.notifyChange();
                            }

                            @Override
                            public void onFileReady() {
                                AppExecutors.getInstance().mainThread().execute(() -> clearProgressAndRefresh(fileModel));
                            }

                            @Override
                            public void onOpenFailure(@Nullable de.weldetia.zennolin_api.model.connection.Error error) {
                                AppExecutors.getInstance().mainThread().execute(() -> clearProgress(fileModel));
                            }
                        }
                );
            }

            @Override
            public void onMessageLongClicked(BaseChatMessageModel message) {
                // Only ordinary messages can be selected. Unsent messages, with an id of 0 or
                // less, and deleted ones without visible content get a toast instead.
                if (message.getMessageKind() != MessageKind.MESSAGE) {
                    return;
                }
                boolean showDeleted = false, deleted = false;
                if (message instanceof ChatMessageModel) {
                    showDeleted = ((ChatMessageModel) message).isDeletedContent();
                    deleted = ((ChatMessageModel) message).isDeleted();
                }
                if (message.getMessageId() <= 0 || (deleted && !showDeleted)) {
                    int textId = deleted ? R.string.deleted_message_info : R.string.note_message_not_send;
                    ToastHelper.makeTextToast(getActivity(), getString(textId), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without the multi-select feature, a new long press replaces the previous
                // selection.
                if (actionModeHandler.hasSelection() && !FeatureUtils.isFeatureEnabled("CHAT_MESSAGE_MULTI_SELECT")) {
                    actionModeHandler.finishActionMode();
                }
                // The selection is told whether the chat passes the availability check for the
                // current user and whether it is an encrypted channel.
                actionModeHandler.startSelection(
                        message,
                        chat == null || chat.isAvailableAt(-SettingsExtensionsKt.getCurrentUserId()),
                        isEncryptedChannel
                );
                chatAdapter.toggleId(message.getId());
            }

            // The message view holders report a long press of the bubble here.
            @Override
            public void onMessageResendClicked(BaseChatMessageModel message) {
                onMessageLongClicked(message);
            }

            @Override
            public void onFileDownloadClicked(File file, BaseChatMessageModel messageModel) {
                if (getActivity() == null || !(getActivity() instanceof BaseActivity))
                    return;
                BaseActivity baseActivity = (BaseActivity) getActivity();

                MessageDataManager.INSTANCE.getMessage(
                        messageModel.getMessageId(),
                        new MessageDataManager.GetMessageListener() {
                            @Override
                            public void onMessageLoaded(@Nullable Message message) {
                                if (message == null)
                                    return;

                                // Messages from other users are marked as forwarded before
                                // sharing.
                                if (message.getSenderId() != Settings.getInstance().getUserInformation().getUserID()) {
                                    message.setIsForwarded((byte) 1);
                                }

                                ShareObject object;
                                // A file download shares only that file; without a file, the whole
                                // message is shared.
                                if (file != null) {
                                    List<File> files = new ArrayList<>(1);
                                    files.add(file);
                                    object = new CloudFilesShareObject(files, message.isForwarded());
                                } else {
                                    List<Message> messages = new ArrayList<>(1);
                                    messages.add(message);
                                    object = new MessageShareObject(messages);
                                }

                                GUIUtils.runOnUiThread(baseActivity, new Runnable() {
                                    private static void handleShareResult(Object caller, Intent data, Bundle extras) {
                                        if (caller instanceof Fragment && data != null) {
                                            FragmentActivity activity = ((Fragment) caller).getActivity();
                                            if (activity instanceof BaseActivityInterface) {
                                                ShareResultHandler.handleResult((BaseActivityInterface) activity, data);
                                            }
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        // The share dialog opens on the UI thread. Any result is
                                        // passed to ShareResultHandler when the calling fragment's
                                        // activity implements BaseActivityInterface.
                                        new FullscreenTopbarDialog.Builder(baseActivity, 5000)
                                                .setFragmentBundle(new ShareFragment.Companion.Builder()
                                                        .withShareObject(object)
                                                        .withShareSource(new MessageSource(message))
                                                        .build())
                                                .setAnyResultListener(
                                                        (caller, data, extras) -> handleShareResult(caller, data, extras)
                                                )
                                                .showWithTag(
                                                        BaseChatFragment.this.getClass(),
                                                        BaseChatFragment.this.getTag()
                                                );
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onMessageSwiped(BaseChatMessageModel messageModel) {
                // Swiping a message asks whether to stop its live location.
                DialogUtils.INSTANCE.showStopLiveLocationDialog(BaseChatFragment.this, messageModel);
            }
        });
        binding.messages.setAdapter(chatAdapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.messages.getItemAnimator();
        if (itemAnimator != null) {
            // Change animations are switched off, so refreshing a model does not animate its item.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        int spacingTop = getResources().getDimensionPixelSize(R.dimen.chat_top_spacer);
        binding.messages.addItemDecoration(
                new OffsetDecoration(0, spacingTop, 0, true)
        );

        binding.messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change counts as user scrolling and checks whether older
                // messages are needed.
                userScrolled = true;
                loadOlderMessages();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                int height = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();
                // Scroll progress as a percentage of the scrollable range; for example, offset
                // 300, extent 1000 and range 1600 give 300·100/600 = 50.
                int percentage = (int) (scrollOffset * 100.0 / (float) (range - height));

                super.onScrolled(recyclerView, dx, dy);
                updateStickyHeader();
                updateScrollDownButton(percentage);
            }
        });
    }

    /**
     * Whether the user has scrolled away from the newest message
     */
    protected boolean isScrolledUp() {
        if (!userScrolled) {
            return false;
        }
        // Needs more than one item and a first fully visible index other than 0, which is the
        // newest message.
        return chatAdapter.getItemCount() > 1L && layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    @Override
    public void onFabHidden() {
        Databinder.applyVisibility(chatHolder.scrollDownButton, false);
    }

    private void applyMatchedMessage() {
        // Asks the data manager for the messages around the matched message. The result comes back
        // as a MessagesLoadedToJump event, which onMessagesLoadedToJump handles.
        isMatchedMessageMode = true;

        Bundle bundle = getArguments();
        if (bundle == null || !bundle.containsKey("key_matched_message")) {
            return;
        }

        Message matchedMessage = (Message) bundle.getParcelable("key_matched_message");
        if (matchedMessage == null) {
            LogUtils.warningTag(LOG_TAG, "The message is null, cannot jump to it.");
            return;
        }

        // The search text and jump id are set before the request, so jumpToLoadedMessage can
        // highlight the message when it arrives.
        searchString = bundle.getString("key_search_string");
        jumpMessageId = matchedMessage.getId();

        MessageDataManager.INSTANCE.jumpToMessage(
                chat,
                matchedMessage
        );
    }

    private boolean isInCurrentChat(UIMessage uiMessage) {
        if (chat == null) {
            LogUtils.debugTag(LOG_TAG, "chat is null, return.");
            return false;
        }
        final boolean sameId = uiMessage.getChatId() == chat.getId().longValue();
        final boolean sameType = uiMessage.getChatType() == chat.getChatType();

        // A broadcast message matches any chat with the same id, whatever that chat's type; other
        // messages need both type and id to match. For example, a BROADCAST message for chat 5
        // matches an open conversation 5.
        if (uiMessage.getChatType() == ChatType.BROADCAST && sameId) {
            return true;
        }

        return sameType && sameId;
    }

    private void stopAudioClient() {
        audioClient.onStop();
    }

    private void onChatUpdated(BaseChat chat, BaseChat updatedChat) {
        switch (this.chat.getChatType()) {
            case CHANNEL:
                onChannelUpdated((Channel) chat, (Channel) updatedChat);
                break;
            case CONVERSATION:
                onConversationUpdated((Conversation) updatedChat);
            default:
                applyChatUpdate(this.chat);
                break;
        }
    }

    private boolean containsCurrentChatMessage(ArrayList<UIMessage> uiMessages) {
        if (uiMessages.isEmpty()) {
            return false;
        }

        return isInCurrentChat(uiMessages.get(0));
    }

    /**
     * Update the model in the adapter, with data from the live location update event.
     *
     * @param event The event with the data from the live location update
     */
    private void updateLiveLocationModel(MessageDataManager.MessageLiveLocationUpdatedEvent event) {
        // Messages that are not in the adapter, or that are not plain message models, are logged
        // and skipped.
        BaseChatMessageModel model = chatAdapter.findMessageById(event.getMessageId());
        if (model == null) {
            LogUtils.warningTag(LOG_TAG, "onLiveLocationCanceled: No model found in adapter for message_id %d", event.getMessageId());
            return;
        }

        if (!(model instanceof ChatMessageModel)) {
            LogUtils.warningTag(LOG_TAG, "onLiveLocationCanceled: uiModel not an instance of ChatMessageModel");
            return;
        }

        Context context = getContext();
        if (context == null) {
            LogUtils.warningTag(LOG_TAG, "onLiveLocationCanceled: context is null");
            return;
        }

        ChatMessageModel message = (ChatMessageModel) model;
        message.updateLocation(context, event.getLocation());
    }

    @MainThread
    private void loadMessages() {
        // The history is observed with the view lifecycle. getViewLifecycleOwner throws when no
        // view exists, and that case only logs and returns.
        if (messageViewModel == null) {
            return;
        }
        setLoading(true);
        LifecycleOwner owner;
        try {
            owner = getViewLifecycleOwner();
        } catch (Exception ex) {
            LogUtils.errorTag(LOG_TAG, "getViewLifecycleOwner() failed", ex);
            return;
        }
        messageViewModel.getChatMessages(chatType, chatId).observe(owner, this::onMessagesLoaded);
    }

    private void onMissedMessagesLoaded(Resource<List<UIMessage>> missedMessages) {
        // Loading emissions are skipped. The scroll state is read before the adapter update, so a
        // reader of older messages keeps their place and everyone else follows to the bottom.
        if (missedMessages.isLoading()) {
            return;
        }
        setLoading(false);
        List<UIMessage> uiMessages = missedMessages.getData();
        if (uiMessages != null && !uiMessages.isEmpty()) {
            ArrayList<UIMessage> relevantMessages = new ArrayList<>(uiMessages.size());
            for (UIMessage uiMessage : uiMessages) {
                clearAnswerIfRemoved(uiMessage);
                if (isInCurrentChat(uiMessage)) {
                    relevantMessages.add(uiMessage);
                }
            }
            if (!relevantMessages.isEmpty()) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                final boolean scrolled = isScrolledUp();
                updateMessages(uiMessages);
                if (!scrolled) {
                    scrollToBottom();
                }
            }
        }
    }

    private void removeDeletedMessage(UIMessage uiMessage) {
        // The adapter is searched by the message's sort key, the same key updateMessageInList
        // uses.
        BaseChatMessageModel messageModel = chatAdapter.findItemById(
                BaseChatMessageModel.computeSortKey(uiMessage)
        );

        if (messageModel != null) {
            chatAdapter.removeItem(messageModel);
        }
    }

    private void refreshFlaggedMessage(UIMessage uiMessage) {
        chatAdapter.updateFlaggedStatus(uiMessage);
    }

    private void refreshReadMessage(UIMessage uiMessage) {
        chatAdapter.addMessage(uiMessage);
    }

    private void refreshSoftDeleted(UIMessage uiMessage) {
        chatAdapter.addMessage(uiMessage);
        chatAdapter.updateMessageContent(uiMessage);
    }

    private void updateMessageInList(UIMessage uiMessage) {
        if (getContext() == null) {
            return;
        }
        final boolean scrolled = isScrolledUp();
        // Checked before the update, so only a newly added message pulls a bottom-reading user
        // down; an edit of a message already shown does not.
        final boolean alreadyShown = chatAdapter.findItemById(Long.valueOf(BaseChatMessageModel.computeSortKey(uiMessage))) != null;
        updateMessage(uiMessage);
        if (!scrolled && !alreadyShown) {
            scrollToBottom();
        }
    }

    private void jumpToLoadedMessage(ArrayList<UIMessage> uiMessages, MessageDataManager.MessagesLoadedToJump event) {
        chatAdapter.highlightMessage(jumpMessageId);
        chatAdapter.setSearchedString(searchString);
        updateMessages(uiMessages);
        // The message at the event's highlight position is found in the adapter by its sort key,
        // and the list scrolls to it.
        scrollToPosition(chatAdapter.indexOfId(BaseChatMessageModel.computeSortKey((Message) uiMessages.get(event.getHighlightPos()))));
    }

    /**
     * Clears the current answer if the answered message was removed.
     */
    private void clearAnswerIfRemoved(@NonNull UIMessage uiMessage) {
        ChatMessageAnswerModel answer = this.answerMessage;
        // Only removal of the answered message clears the answer; an edit of it keeps the reply in
        // place.
        if (answer != null && uiMessage.getId().equals(answer.getId()) && uiMessage.isRemoved()) {
            clearAnswer();
        }
    }

    private boolean checkBroadcastRecipients() {
        // A broadcast with no members stops sending with a notice and hides the keyboard.
        if (getContext() != null && chatType == ChatType.BROADCAST && chat.getMemberCount() <= 0L) {
            UIExtensionsKt.createAlertDialogBuilder(getContext())
                    .setTitle(R.string.note)
                    .setMessage(R.string.broadcast_no_recipients)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                UIExtensionsKt.hideKeyboard(activity);
            }
            return false;
        }
        return true;
    }

    private void recordTypingUser(Long userID) {
        // Both branches store the current time. Only a new user updates the indicator at once;
        // refreshed users wait for the runnable.
        if (typingUsers.containsKey(userID)) {
            //user already in typing list. refresh their time
            typingUsers.put(userID, System.currentTimeMillis());
        } else {
            //new user! display typing message for the users, and add
            //them to the list
            typingUsers.put(userID, System.currentTimeMillis());
            showTypingUsers();
        }
    }

    private void removeExpiredTypingUsers() {
        List<Long> expiredUsers = new ArrayList<>();
        // Expired ids are collected first and removed afterwards, because removing entries inside
        // the loop would throw ConcurrentModificationException. With TYPING_EXPIRE_MS at 6000, a
        // user last seen 6500 ms ago is removed and one seen 5000 ms ago stays.
        synchronized (typingUsers) {
            for (Map.Entry<Long, Long> entry : typingUsers.entrySet()) {
                if (System.currentTimeMillis() - entry.getValue().longValue() > TYPING_EXPIRE_MS) {
                    expiredUsers.add(entry.getKey());
                }
            }
            for (Long userId : expiredUsers) {
                typingUsers.remove(userId);
            }
        }
    }

    private Runnable getTypingRunnable() {
        // One runnable is created lazily and reused, so onPause can remove it from the handler. It
        // reschedules itself every TYPING_REFRESH_MS while anyone is typing: a user who typed once
        // at 0 ms is still shown at 2000, 4000 and 6000 ms, is dropped at 8000 ms, and then the
        // indicator fades out.
        if (null == typingRunnable) {
            typingRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtils.debugTag(LOG_TAG, "Checking users who are typing..");
                    removeExpiredTypingUsers();
                    if (typingUsers.size() > 0) {
                        showTypingUsers();
                        // continue running every REFRESH_MS whilst someone is typing
                        typingHandler.postDelayed(this, TYPING_REFRESH_MS);
                    } else {
                        // Clearing the flag lets the next typing event restart the runnable.
                        typingActive = false;
                        if (chatHolder.typingContainer.getVisibility() == View.VISIBLE) {
                            GUIUtils.fadeOut(getActivity(), chatHolder.typingContainer);
                        }
                        LogUtils.debugTag(LOG_TAG, "Users typing handler stopped.");
                    }
                }
            };
        }
        return typingRunnable;
    }

    private void onChatInfoClick(View view) {
        openChatInfo();
    }

    private boolean toggleMegolmRotation(View view) {
        DevSettings devSettings = SettingsExtensionsKt.getDevSettings();
        // Flips the developer setting and confirms the new state with a toast. The long press is
        // always consumed.
        boolean alwaysRotate = devSettings.getMegolmAlwaysRotateSession();
        devSettings.setMegolmAlwaysRotateSession(!alwaysRotate);
        Context context = getContext();
        if (context == null) {
            return true;
        }
        UIExtensionsKt.showFormattedToast(context, "Megolm always rotate session: %s", !alwaysRotate ? "on" : "off");
        return true;
    }

    private void onBackClick(View view) {
        goBack();
    }

    private long getUserIdToBlock() {
        return getPartnerUserId();
    }

    private void blockUser(long userID) {
        // A message id of -1 means block without a report.
        reportOrBlockUser(-1L, userID);
    }

    private Unit onLeftActionClick() {
        binding.banner.dismiss();
        return null;
    }

    private void sendCloudFiles(final List<File> files) {
        // Each cloud file becomes its own message carrying the same answer, and the answer is
        // cleared once all uploads have been started.
        for (final File fileData : files) {
            MessageSendRepository.sendWithFile(createFileSendData(), new UploadChunked.SCFileInfo(fileData));
        }
        clearAnswer();
    }

    private void sendLocationMessage(BaseChatFragment fragment, Location location, String text) {
        MessageSendRepository.send(new MessageSendData.Builder(chatId, chatType)
                .setLocationMessage(text, location)
                .setReplyToMessage(ChatMessageAnswerModel.toReplyMessage(answerMessage))
                .build());
        // Location messages carry the current answer, which is then cleared on the given fragment.
        fragment.clearAnswer();
    }

    private void onFilesPicked(BaseChatFragment fragment, int requestCode, List<File> files, String text) {
        sendCloudFiles(files);
    }

    private void onMultiSelectResult(ActivityResult result) {
        Intent data = result.getData();
        // Only a confirmed result with data is uploaded. The selected files go to the upload
        // service as one multi-file request with this chat's target, key and encryption flag,
        // started as a foreground service.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            ArrayList<MultiSelectFileResult> selectedFiles = IntentCompat.getParcelableArrayListExtra(data, "MULTI_SELECT_RESULT_KEY", MultiSelectFileResult.class);
            if (selectedFiles == null) {
                return;
            }
            Intent intent = UploadService.createMultiFilesIntent(
                    App.getContext(),
                    UploadService.toUploadDataFromResults(selectedFiles, getUploadType(), getUploadTargetId(), 0L, getUsableEncryptionKey(), isEncryptedChannel),
                    createFileSendData()
            );
            ContextCompat.startForegroundService(App.getContext(), intent);
        }
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            LogUtils.infoTag(LOG_TAG, "keyboardVisible --> scrollToBottom()");
            scrollToBottom();
        }
    }

    private void showMissingKeyToast() {
        // Tells the user that some members lack a public key and switches the banner to its error
        // state.
        ToastHelper.makeToast(getContext(), R.string.users_no_public_key, Toast.LENGTH_LONG).show();
        binding.banner.showError();
    }

    private boolean handleImeContent(final InputContentInfoCompat inputContentInfo) {
        if (getContext() == null) {
            LogUtils.debugTag(LOG_TAG, "context is null, return.");
            return false;
        }
        // When this company setting returns false, keyboard content is refused with the
        // upload-disabled notice.
        if (!Settings.getInstance().getCompanySettings().isFileImportEnforced()) {
            UploadManager.showUploadDisabled(getContext(), true);
            return false;
        }

        if (chat == null) {
            LogUtils.debugTag(LOG_TAG, "chat is null, return.");
            return false;
        }
        startFileUpload(new UriFileProvider(inputContentInfo.getContentUri()), createFileSendData());

        clearAnswer();

        return true;
    }

    private Unit onSecurityWarning(de.weldetia.zennolin.dataholder.SecurityManager.Type type) {
        // Only the missing public key warning is shown, on the main thread.
        if (type == de.weldetia.zennolin.dataholder.SecurityManager.Type.MISSING_PUBLIC_KEY) {
            AppExecutors.getInstance().mainThread().execute(this::showMissingKeyToast);
        }
        return null;
    }

    private Unit checkSecurity() {
        // Sends missing keys for the chat and dismisses the banner without waiting for the result.
        de.weldetia.zennolin.dataholder.SecurityManager.sendMissingKeysForChat(
                chat,
                this::onSecurityWarning
        );

        binding.banner.dismiss();
        return null;
    }

    /**
     * Updates the sticky date header with the last visible message.
     */
    private void updateStickyHeader() {
        // The header is left as it is when the adapter returns no model for that position.
        int lastVisible = getLastVisiblePosition();
        final BaseChatMessageModel lastVisibleMessageModel = chatAdapter.getItem(lastVisible);
        if (lastVisibleMessageModel != null) {
            chatHolder.stickyHeader.setText(lastVisibleMessageModel.getDateLabel(), TextView.BufferType.NORMAL);
            chatHolder.stickyHeader.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSendState() {
        // Runs when the cooldown timer expires. Sending is allowed again only if the trimmed input
        // is not empty.
        canSend = !messageInput.getMessageText().toString().trim().isEmpty();
    }

    private void onSwipeReply(int position) {
        ChatAdapter adapter = chatAdapter;
        if (adapter == null) {
            LogUtils.warningTag(LOG_TAG, "SwipeReplyTouchHelper: adapter is null.");
            return;
        }
        // The swiped adapter position is turned into its model, which is answered if it is a plain
        // message.
        BaseChatMessageModel model = adapter.getItem(position);
        if (model == null) {
            LogUtils.warningTag(LOG_TAG, "SwipeReplyTouchHelper: model from adapter for position %d is null.", position);
            return;
        }
        replyTo(model);
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 4) {
            sendMessage();
        }
        // Returning false leaves the event to the editor's default handling as well.
        return false;
    }

    private void showTypingUsers() {
        // The text is built from every user id in typingUsers. Nothing changes when no text
        // results.
        String displayTypingStr = StringUtils.getTypingText(getActivity(), typingUsers);
        if (displayTypingStr != null) {
            GUIUtils.runOnUiThread(getActivity(), () -> setTypingText(displayTypingStr));
        }
    }

    private void onMessagesLoaded(Resource<List<UIMessage>> messagesLoaded) {
        List<UIMessage> messages = messagesLoaded.getData();
        // An error or missing data only ends the loading state.
        if (messagesLoaded.isError() || messages == null) {
            setLoading(false);
            return;
        }

        // The scroll state is captured before the update, so restoreScrollPosition can bring the
        // user back afterwards.
        final boolean scrolled = isScrolledUp();
        final int displayPos = getDisplayedPosition();

        if (getActivity() == null) {
            return;
        }

        updateMessages(messages);
        // After the stored history is shown, messages missed since the newest one are fetched.
        loadMissedMessages();

        restoreScrollPosition(scrolled, displayPos);

        refreshActionbar();

        setLoading(false);

        // With fewer than 60 messages, the next older page is requested at once; loadOlderMessages
        // still applies its own position check.
        if (messages.size() < 60) {
            loadOlderMessages();
        }
    }

    private void onOlderMessagesLoaded(Resource<List<UIMessage>> resource) {
        if (resource.isLoading()) {
            return;
        }
        // The guard is released on any final result, so a failed page can be requested again on
        // the next scroll.
        loadingOlder = false;
        List<UIMessage> messages = resource.getData();
        if (resource.isError() || messages == null || messages.isEmpty()) {
            return;
        }
        updateMessages(messages);
    }

    private void updateScrollDownButton(int offset) {
        // The scroll-down button hides near the bottom, when the last fully visible index is under
        // 4, or when the offset is 0. For example, index 10 at 30 percent shows it.
        if (getDisplayedPosition() < 4 || offset == 0) {
            onFabHidden();
        } else {
            onFabShown();
        }
    }

    protected void updateMessage(final UIMessage uiMessage) {
        // An invalid context aborts; otherwise the model update runs on the UI thread.
        if (!GUIUtils.isContextValid(getContext())) {
            LogUtils.warningTag(LOG_TAG, "The context is no longer valid, abort this adapter update. Maybe the view was closed, before this call?");
            return;
        }
        GUIUtils.runOnUiThread(
                getActivity(),
                () -> updateMessageModel(uiMessage)
        );
    }

    private static void onUnreadReset(Resource resource) {
        LogUtils.warningTag(LOG_TAG, "onPause: resetUnread ( conn().content() with limit and offset = 0) was called");
    }

    /**
     * Fills the reply preview from the referenced message and adds that message's sender, so the
     * message's own sender and the quoted sender are loaded together on the UI thread.
     */
    private void applyMessageToModel(BaseChatMessageModel model, Set<Long> senderIDs, Message message) {
        if (model instanceof ChatMessageModel) {
            ((ChatMessageModel) model).updateReply(message, getContext());
        }

        if (message != null) {
            senderIDs.add(message.getSenderId());
        }

        GUIUtils.runOnUiThread(
                getActivity(),
                () -> retryLoadSenderUsers(
                        model,
                        senderIDs
                )
        );
    }

    /**
     * Sets the sender of one model, or the sender and text for action models, and the sender name
     * in its reply preview. Errors show a toast.
     */
    private Unit applySenderUser(BaseChatMessageModel model, Resource<Map<Long, IUser>> userLoadResult) {
        if (userLoadResult.isLoading()) {
            return Unit.INSTANCE;
        }

        Map<Long, IUser> users = userLoadResult.getData();
        if (userLoadResult.isError() || users == null) {
            userLoadResult.showErrorToast(getContext());
            return Unit.INSTANCE;
        }

        IUser user = users.get(model.getSenderId());
        if (model instanceof ChatMessageActionModel) {
            ((ChatMessageActionModel) model).updateSenderAndText(user, getContext());
        } else {
            model.setSender(user);
        }

        if (model instanceof ChatMessageModel) {
            ChatMessageAnswerModel answerModel = ((ChatMessageModel) model).getAnswer();
            if (answerModel != null) {
                answerModel.updateSenderName(users.get(answerModel.getSenderId()));
            }
        }

        return Unit.INSTANCE;
    }

    private Unit applyUsersToModels(Collection<BaseChatMessageModel> models, Resource<Map<Long, IUser>> userLoadResult) {
        if (userLoadResult.isLoading()) {
            return Unit.INSTANCE;
        }

        Map<Long, IUser> users = userLoadResult.getData();
        if (userLoadResult.isError() || users == null) {
            // A no_permission error stays silent; every other error shows a toast.
            if (userLoadResult.getApiError() == null || !userLoadResult.getApiError().getShortMessage().equals("no_permission")) {
                userLoadResult.showErrorToast(getContext());
            }
            return Unit.INSTANCE;
        }

        // Each model takes its sender from the map, which is null for a user that was not
        // returned.
        for (BaseChatMessageModel model : models) {
            IUser user = users.get(model.getSenderId());
            if (model instanceof ChatMessageActionModel) {
                ((ChatMessageActionModel) model).updateSenderAndText(user, getContext());
            } else {
                model.setSender(user);
            }
            if (!(model instanceof ChatMessageModel)) {
                continue;
            }
            ChatMessageModel chatMessageModel = (ChatMessageModel) model;
            if (chatMessageModel.getAnswer() != null) {
                chatMessageModel.getAnswer().updateSenderName(users.get(chatMessageModel.getAnswer().getSenderId()));
            }
        }
        return Unit.INSTANCE;
    }

    private void setInputSelection(int selectionStart, int selectionEnd) {
        binding.messageInput.setSelection(selectionStart, selectionEnd);
    }

    private void startFileUpload(FileProvider<?> provider, MessageSendData data) {
        // Starts one file upload through the foreground upload service, with the same target as
        // every other upload of this chat. The key is null unless the chat has a ready key.
        Intent intent = UploadService.createSingleFileIntent(
                App.getContext(),
                new UploadService.FileUploadData(
                        provider,
                        getUploadType(),
                        getUploadTargetId(),
                        0L,
                        null,
                        null,
                        getUsableEncryptionKey(),
                        isEncryptedChannel
                ),
                data
        );

        ContextCompat.startForegroundService(App.getContext(), intent);
    }

    private Unit handleCallAvailability(Context context, boolean video, Boolean canCall) {
        // A partner who cannot be called gets a dialog. Missing permissions are requested with the
        // call request codes, and their results return to onRequestPermissionsResult.
        if (!canCall) {
            UIExtensionsKt.createAlertDialogBuilder(context)
                    .setMessage(R.string.voip_user_can_not_be_called)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else if (video) {
            if (!SystemPermissionUtils.hasAudioAndCameraPermissions(context)) {
                SystemPermissionUtils.requestCameraAndAudioPermissions(getActivity(), SystemPermissionUtils.REQUEST_CODE_VIDEO_CALL);
            } else {
                VOIPManager.getInstance().startCall(context, chat, video);
            }
        } else if (!SystemPermissionUtils.hasRecordAudioPermission(context)) {
            SystemPermissionUtils.requestRecordAudioPermissions(getActivity(), SystemPermissionUtils.REQUEST_CODE_AUDIO_CALL);
        } else {
            VOIPManager.getInstance().startCall(context, chat, video);
        }
        return Unit.INSTANCE;
    }

    private void scrollRecyclerTo(int position) {
        binding.messages.smoothScrollToPosition(position);
    }

    @Nullable
    private ChatEncryptionKey getUsableEncryptionKey() {
        // Null unless the chat is encrypted and its key exists and is ready, so uploads in other
        // chats carry no key.
        return chat != null && chat.isEncrypted() && chat.getEncryptionKey() != null && chat.getEncryptionKey().isReady() ? chat.getEncryptionKey() : null;
    }

    /**
     * @return {@link MessageSendData} for file messages of the current chat
     */
    private MessageSendData createFileSendData() {
        // File messages carry no text, only the current answer.
        return new MessageSendData.Builder(chatId, chatType)
                .setText(null)
                .setReplyToMessage(ChatMessageAnswerModel.toReplyMessage(answerMessage))
                .build();
    }

    private Unit onMembersWithoutKeysCounted(Integer count) {
        // The count is shown in the view model and also saved with the chat.
        chatViewModel.setMembersWithoutKeyCount(count.longValue());
        chat.setMembersWithoutKeys(count.longValue());
        ChatRepository.saveChat(chat);
        return null;
    }

    private void setTypingText(String displayTypingStr) {
        chatHolder.typingText.setText(displayTypingStr);
    }

    /**
     * handles the sent message and shows error toast if needed
     */
    private void handleSentResult(SendService.SentEvent event, UIMessage uiMessage) {
        if (getContext() == null) {
            return;
        }

        // A message_too_big error puts the text back into the input for editing, removes the
        // pending message and shows a toast. Other results update the message and scroll down for
        // a user at the bottom.
        if (event.getError() != null && event.getError().getShortMessage().equalsIgnoreCase("message_too_big")) {
            binding.messageInput.setText(uiMessage.getText());
            chatAdapter.removeMessage(uiMessage);
            ToastHelper.makeToast(getContext(), R.string.message_too_big, Toast.LENGTH_SHORT).show();
        } else {
            final boolean scrolled = isScrolledUp();
            updateMessage(uiMessage);
            if (!scrolled) {
                scrollToBottom();
            }
        }
    }

    private void applyMessagesUpdate(ArrayList<UIMessage> messages) {
        final boolean scrolled = isScrolledUp();
        updateMessages(messages);
        if (!scrolled) {
            scrollToBottom();
        }
    }

    private void updateActionbarChat() {
        actionbarViewModel.setChat(chat);
    }

    private boolean shouldShowOnlineStatus() {
        // Online status applies to one-to-one conversations only.
        if (chatType == ChatType.CONVERSATION) {
            if (chat != null && !chat.isGroupChat()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasChannelViewPermission() {
        // Chats that are not channels can always be viewed.
        if (chat instanceof Channel) {
            return ((Channel) chat).hasViewPermission();
        }
        return true;
    }

    private void sendTextMessage(boolean permissionDeclined) {
        // The trimmed text is sent with the answer and the location flag, then the input and the
        // answer are cleared.
        MessageSendRepository.send(
                new MessageSendData.Builder(chatId, chatType)
                        .setText(messageInput.getTrimmedMessageText().toString())
                        .setReplyToMessage(ChatMessageAnswerModel.toReplyMessage(answerMessage))
                        .setLocationPermissionDeclined(permissionDeclined)
                        .build()
        );

        messageInput.setMessageText("");

        clearAnswer();
    }

    private void invalidateActivityMenu() {
        // Rebuilds the host activity's menu; nothing happens while detached.
        MenuHost host = getActivity();
        if (host != null) {
            host.invalidateMenu();
        }
    }

    private void onScrollDownClick(View view) {
        scrollToBottom();
    }

    private boolean hasChannelPostPermission() {
        if (chat instanceof Channel) {
            // Chats that are not channels can always be posted to.
            return ((Channel) chat).isAvailableAt(-SettingsExtensionsKt.getCurrentUserId());
        }
        return true;
    }

    @UiThread
    protected void updateMessages(final Collection<UIMessage> uiMessages) {
        // The adapter returns the models it created or updated. These are scanned for sender ids
        // and reply references, the referenced messages are fetched, and onMessagesFetched then
        // loads the users and fills in the models.
        if (!GUIUtils.isContextValid(getContext()) || userViewModel == null) {
            LogUtils.warningTag(LOG_TAG,
                    "The context or UserViewModel is no longer valid, " +
                            "abort this adapter update. Maybe the view was closed, before this call?"
            );
            return;
        }

        final Collection<BaseChatMessageModel> models = chatAdapter.addMessages(uiMessages);

        Set<Long> senderIDs = new HashSet<>();
        Map<Long, List<ChatMessageModel>> msgID2ChatMsgModel = new HashMap<>();

        // set when an action model was added, its users are loaded even without sender ids
        boolean hasInfoModelFromSystemMessage = false;
        for (final BaseChatMessageModel model : models) {
            long senderID = model.getSenderId();
            // Sender ids of 0 or less are not users and are skipped.
            if (senderID > 0) {
                senderIDs.add(senderID);
            }
            if (!hasInfoModelFromSystemMessage && model instanceof ChatMessageActionModel) {
                hasInfoModelFromSystemMessage = true;
            }
            if (!(model instanceof ChatMessageModel)) {
                continue;
            }
            ChatMessageModel chatMessageModel = (ChatMessageModel) model;
            // A reply id of -1 marks a model that quotes nothing.
            if (chatMessageModel.getReplyId() == -1) {
                continue;
            }
            // Keyed by the referenced message id; every model that replies to it is kept.
            msgID2ChatMsgModel.computeIfAbsent(chatMessageModel.getReplyId(), id -> new ArrayList<>()).add(chatMessageModel);
        }

        final boolean finalHasInfoModelFromSystemMessage = hasInfoModelFromSystemMessage;

        // Only the referenced ids are fetched, and the callback receives the same set and map to
        // finish the work.
        MessageDataManager.INSTANCE.getMessages(
                msgID2ChatMsgModel.keySet(),
                (fetchedMessages) -> onMessagesFetched(
                        senderIDs,
                        msgID2ChatMsgModel,
                        finalHasInfoModelFromSystemMessage,
                        models,
                        fetchedMessages
                )
        );
    }

    private void onMessagesFetched(Set<Long> senderIDs, Map<Long, List<ChatMessageModel>> msgID2ChatMsgModel, boolean hasInfoModelFromSystemMessage, Collection<BaseChatMessageModel> models, ArrayList<Message> fetchedMessages) {
        // A null result counts as no referenced messages, so only the senders already collected
        // are loaded.
        List<UIMessage> messages = (fetchedMessages == null) ? new ArrayList<>() : UIMessage.fromMessages(fetchedMessages);
        for (final UIMessage uiMessage : messages) {
            long senderID = uiMessage.getSenderId();
            if (senderID > 0) {
                senderIDs.add(senderID);
            }
            // Each fetched message fills the reply preview of every model that quotes it.
            List<ChatMessageModel> replies = msgID2ChatMsgModel.get(uiMessage.getId());
            if (replies == null) {
                continue;
            }
            for (ChatMessageModel chatMessageModel : replies) {
                chatMessageModel.updateReply(uiMessage, getContext());
            }
        }
        LifecycleOwner viewLifecycleOwner = LiveDataExtensionsKt.viewLifecycleOwnerOrNull(this);
        // When there are no users to load, or once the view is gone, nothing more happens.
        // Otherwise the user map is observed on the main thread, where LiveData observation has to
        // start.
        if ((senderIDs.isEmpty() && !hasInfoModelFromSystemMessage) || viewLifecycleOwner == null) {
            return;
        }
        GUIUtils.runOnMainThread(
                () -> observeUsers(senderIDs, viewLifecycleOwner, models)
        );
    }

    private void observeUsers(Set<Long> senderIDs, LifecycleOwner viewLifecycleOwner, Collection<BaseChatMessageModel> models) {
        userViewModel.getUsersMap(senderIDs).observe(
                viewLifecycleOwner,
                (userLoadResult) -> applyUsersToModels(models, userLoadResult)
        );
    }

    private void setActionbarOnline(Boolean enabled) {
        if (actionbarViewModel == null) {
            return;
        }
        actionbarViewModel.setOnline(enabled);
    }

    private void reportOrBlockUser(long reportMessageID, long blockUserID) {
        if (userViewModel == null) {
            LogUtils.warningTag(LOG_TAG, "UserViewModel is null, could not block user.");
            return;
        }
        Observer<Resource<Boolean>> observer = this::onBlockResult;
        // Both paths end in onBlockResult, which leaves the chat once the block has succeeded.
        if (reportMessageID == -1L) {
            userViewModel.blockUser(blockUserID, "").observe(getViewLifecycleOwner(), observer);
            return;
        }
        userViewModel.reportAndBlockUser(reportMessageID, blockUserID).observe(getViewLifecycleOwner(), observer);
    }

    private void onVerificationStatus(Resource<UserVerificationStatus> statusResource) {
        // Loading emissions are skipped, and the data, possibly null, goes to the action bar.
        if (actionbarViewModel == null || statusResource.isLoading()) {
            return;
        }
        actionbarViewModel.setVerificationStatus(statusResource.getData());
    }

    private void onBlockResult(Resource<Boolean> result) {
        if (result.isSuccess() && result.getData() != null && result.getData()) {
            navigateBack();
        }
    }

    private void onPartnerLoaded(Resource<IUser> resource) {
        IUser user = resource.getData();
        if (resource.isSuccess() && user != null && actionbarViewModel != null) {
            actionbarViewModel.setUserStatus(StringUtils.getUserStatusText(user, getContext(), true));
        }
    }

    private void onAnswerMessageLoaded(Message message) {
        // The answered message is bound to the preview, then its sender is loaded on the main
        // thread to show the name.
        if (message == null || getContext() == null) {
            return;
        }
        if (answerMessage != null) {
            answerMessage.bindMessage(new UIMessage(message), getContext());

            if (userViewModel == null) {
                return;
            }
            GUIUtils.runOnMainThread(
                    () -> loadVerificationStatus(message)
            );
        }
    }

    private void loadVerificationStatus(Message message) {
        userViewModel.getUser(message.getSenderId()).observe(
                getViewLifecycleOwner(),
                this::onAnswerSenderLoaded
        );
    }

    private void onAnswerSenderLoaded(Resource<IUser> partner) {
        if (partner.getData() != null) {
            if (answerMessage != null) {
                answerMessage.updateSenderName(partner.getData());
            }
        }
    }

    private void clearAnswer() {
        setAnswer(null);
    }

    private void updateMessageModel(final UIMessage uiMessage) {
        // Single-message path: the adapter adds or updates the model, then the sender is loaded,
        // together with the quoted sender for replies.
        BaseChatMessageModel model = chatAdapter.addMessage(uiMessage);
        Set<Long> senderID = new HashSet<>();
        senderID.add(uiMessage.getSenderId());

        // without a referenced message only the sender has to be loaded
        if (uiMessage.getReplyTo() == null) {
            loadSenderUsers(model, senderID);
            return;
        }

        MessageDataManager.INSTANCE.getMessage(
                uiMessage.getReplyTo().getMessageId(),
                (message) -> applyMessageToModel(
                        model,
                        senderID,
                        message
                )
        );
    }

    private Unit reportUser(SCTextInputDialog dialog) {
        if (userViewModel == null) {
            return null;
        }
        dialog.setProgress(true);
        // The dialog shows progress until the report finishes. The dialog is also the lifecycle
        // owner, so the observation ends with it.
        userViewModel.reportUser(
                getUserIdToBlock(),
                dialog.getText()
        ).observe(dialog, (result) -> onReportResult(dialog, result));
        return null;
    }

    private void onReportResult(SCTextInputDialog dialog, Resource<Boolean> result) {
        if (!result.isLoading()) {
            dialog.setProgress(false);
        }
        if (result.isSuccess() && result.getData() != null && result.getData()) {
            UIExtensionsKt.showToast(this, R.string.toast_report_user_success);
            dialog.dismiss();
        }
    }

    @MainThread
    private void loadOlderMessages() {
        if (loadingOlder) {
            return;
        }

        if (getActivity() == null) {
            LogUtils.warningTag(LOG_TAG, "Activity is null, cannot load older messages.");
            return;
        }

        if (messageViewModel == null) {
            LogUtils.warningTag(LOG_TAG, "MessageViewModel is null, cannot load older messages.");
            return;
        }

        // A page is requested once the last visible index is within 20 items of the oldest loaded
        // one. For example, with 60 items, index 41 or higher requests 60 messages at offset 60.
        // With an empty list, -1 passes the check, and the first page is requested with offset 0
        // and no date.
        if (getLastVisiblePosition() > chatAdapter.getItemCount() - 20) {
            loadingOlder = true;
            BaseChatMessageModel lastMessageModel = null;
            if (chatAdapter.getItemCount() > 0) {
                // The request passes the adapter item count as the offset and 60 as the page size.
                // This lookup uses the last index, the oldest loaded message, for the sent date.
                lastMessageModel = chatAdapter.getItem(chatAdapter.getItemCount() - 1);
            }

            messageViewModel.getMessagePage(
                    chatType,
                    chatId,
                    60,
                    chatAdapter.getItemCount(),
                    (lastMessageModel != null) ? lastMessageModel.getMessageDate() : null
            ).observe(
                    getViewLifecycleOwner(),
                    this::onOlderMessagesLoaded
            );
        }
    }

    @UiThread
    private void loadSenderUsers(BaseChatMessageModel model, Set<Long> senderID) {
        final Context context = getContext();
        if (!GUIUtils.isContextValid(context) || userViewModel == null) {
            LogUtils.warningTag(LOG_TAG, "The context or UserViewModel is no longer valid, abort this adapter update. Maybe the view was closed, before this call?");
            return;
        }
        // -1 is removed so an unknown sender is never requested. An empty set or a missing view
        // ends the load.
        senderID.remove(-1L);
        LifecycleOwner viewLifecycleOwner = LiveDataExtensionsKt.viewLifecycleOwnerOrNull(this);
        if (senderID.isEmpty() || viewLifecycleOwner == null) {
            return;
        }

        userViewModel.getUsersMap(senderID).observe(
                viewLifecycleOwner,
                (userLoadResult) -> applySenderUser(model, userLoadResult)
        );
    }

    private void retryLoadSenderUsers(BaseChatMessageModel model, Set<Long> senderID) {
        loadSenderUsers(model, senderID);
    }

    /**
     * Adapter changes refresh the date header. In search mode, -1 never equals the 0 that hides
     * the scroll-down button, so the button is decided by position alone.
     */
    private void onAdapterChanged() {
        updateStickyHeader();
        if (searchString != null) {
            updateScrollDownButton(-1);
        }
    }


}
