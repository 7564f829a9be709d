/*
 * Shows a single channel or conversation, owns its toolbar menu, and reacts to changes in the
 * stored chat. Static helpers build FragmentCreationBundles that carry the chat, its id and its
 * type ordinal, and can open a chat at a matched message once ChatsViewModel delivers the room.
 * While resumed, the fragment marks its chat current in ChatDataManager, subscribes to that
 * manager's event bus and listens to back stack changes; onStop undoes all three. The room
 * LiveData observed from onViewLifecycleReady feeds onChatRoomUpdated, which decrypts the chat
 * key, may raise a key verification dialog and passes the chat to updateChat. Menu items built in
 * onCreateMenu are dispatched by id in onMenuItemSelected.
 */
package de.weldetia.zennolin.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.ChatActivity;
import de.weldetia.zennolin.activities.FragmentActivity;
import de.weldetia.zennolin.chat.OptionsMenuItem;
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel;
import de.weldetia.zennolin.customs.bottom_sheet.ChatMuteOptionsMenu;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.extensions.EventBusExtensionsKt;
import de.weldetia.zennolin.extensions.SystemExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.repository.DataSource;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room;
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChannelType;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.activities.TopBarActivity;
import de.zennolin.messenger.interfaces.activities.ActionBarInterface;

import java.security.PrivateKey;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment, das einen Chat implementiert
 */
@SuppressLint("UseSparseArrays")
public class ChatFragment extends BaseChatFragment implements MenuProvider, FragmentManager.OnBackStackChangedListener {

    /**
     * Allows at most one key verification dialog at a time: onChatRoomUpdated sets it false when
     * it shows the dialog, and it returns to true once either answer's request delivers a
     * non-loading result.
     */
    private final AtomicBoolean canShowKeyDialog = new AtomicBoolean(true);
    /**
     * True while this fragment is registered as the host's MenuProvider, so onBackStackChanged
     * neither adds it twice nor skips adding it again after a removal.
     */
    private final AtomicBoolean menuAttached = new AtomicBoolean(false);


    /**
     * Scoped to this fragment in onCreate and null before that, which onViewLifecycleReady checks.
     */
    private ChatsViewModel chatsViewModel;

    /**
     * Diese Methode erstellt die {@link FragmentCreationBundle.Builder}, welche zum erstellen des Bundles
     * benoetigt wird.
     *
     * @return Gibt den {@link FragmentCreationBundle.Builder} zurueck, um damit das {@link FragmentCreationBundle} zu
     * erstellen.
     */

    private static FragmentCreationBundle.Builder createBundleBuilder() {
        // Shared base for every bundle built here: it targets ChatActivity, declares
        // ActionBarInterface and FloatingActionButtonInterface as dependencies and sets force
        // fallback.
        return new FragmentCreationBundle.Builder(ChatFragment.class, ChatActivity.class)
            .addDependency(ActionBarInterface.class)
            .addDependency(FloatingActionButtonInterface.class)
            .setForceFallback(true);
    }

    @NonNull
    public static FragmentCreationBundle createFragmentBundle(@NonNull BaseChat chat) {
        // The chat type travels as its enum ordinal, so reading it back relies on ChatType keeping
        // its declaration order.
        FragmentCreationBundle.Builder cBuilder = createBundleBuilder()
            .withParcelable("key_chat", chat)
            .withLong("key_chat_id", chat.getId())
            .withInt("key_chat_type", chat.getChatType().ordinal());
        return cBuilder.build();
    }


    @Nullable
    public static FragmentCreationBundle createFragmentBundleById(ChatType type, long chatId) {
        // Only chats that ChatDataManager already holds can be opened this way; an unknown id or
        // type yields null instead of a bundle.
        BaseChat chat = ChatDataManager.INSTANCE.getChat(chatId, type);
        if (chat == null) {
            return null;
        }
        return createFragmentBundle(chat);
    }

    private static void openChatWithMessage(BaseActivity activity, BaseChat_Room chat, Message message, String match) {
        // The matched message is always added; the search string is added only when one was given.
        FragmentCreationBundle.Builder cBuilder = createBundleBuilder()
            .withParcelable("key_matched_message", message);
        if (match != null) {
            cBuilder.withString("key_search_string", match);
        }

        // Only channels and conversations are launched; any other chat type leaves the call
        // without effect.
        switch (chat.getChatType()) {
            case CHANNEL:
            case CONVERSATION:
                cBuilder.withParcelable("key_chat", BaseChat_Room.Companion.toBaseChat(chat));
                cBuilder
                    .withLong("key_chat_id", chat.getId())
                    .withInt("key_chat_type", chat.getChatType().ordinal());
                activity.launchFragmentFromBundle(cBuilder.build());
                break;
        }
    }

    /**
     * Diese Methode öffnet den Chat, in welchem sich die übergebene Nachricht {@link Message} befindet, und geht zu
     * {@link Message} und geht zur gefundenen nachricht
     *
     * @param activity    {@link BaseActivity} in welcher der Chat angezeigt werden soll
     * @param message     {@link Message}, zu welcher zu navigiert werden soll
     * @param searchQuery {@link String}, die aktuelle suche uebernommen werden soll.
     */
    public static void openMessageInChat(BaseActivity activity, Message message, String searchQuery) {
        LiveData<Resource<BaseChat_Room>> chatLiveData = new ViewModelProvider(activity)
            .get(ChatsViewModel.class)
            .observeChat(message.getChatId(), message.getChatType());

        // observeChat may return null, in which case nothing is opened.
        if (chatLiveData != null) {
            // A one-element array serves as a flag the lambda can change; LiveData can emit
            // several times, and the flag limits the launch to the first emission that carries a
            // room. The observer stays attached to the activity afterwards.
            final boolean[] found = {false};
            chatLiveData.observe(activity, resource -> openMatchedMessage(found, activity, message, searchQuery, resource));
        }
    }


    private static void openMatchedMessage(boolean[] isOpened, BaseActivity activity, Message message, String searchQuery, Resource<BaseChat_Room> resource) {
        BaseChat_Room chat = resource.getValue();
        if (chat != null && !isOpened[0]) {
            openChatWithMessage(activity, chat, message, searchQuery);
            isOpened[0] = true;
        }
    }

    @Override
    public void onBackStackChanged() {
        // Only FragmentActivity hosts are handled; under any other host the menu stays as
        // onMenuHostAttached left it.
        MenuHost host = getActivity();
        if (host instanceof FragmentActivity) {
            if (((FragmentActivity) host).getCurrentFragment() == this) {
                if (menuAttached.get()) {
                    return;
                }
                // Bound to the view lifecycle and the RESUMED state, so the items show only while
                // the view is resumed and are dropped when the view is destroyed.
                host.addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
                menuAttached.set(true);
            } else {
                // Another fragment is now current, so this chat's items leave the shared toolbar.
                host.removeMenuProvider(this);
                menuAttached.set(false);
            }
        }
    }

    private void handleNotificationSound(Resource<Boolean> resource) {
        // Loading emissions are skipped, so the handler acts only on a final result.
        if (resource.isLoading()) {
            return;
        }
        if (!resource.isError() && (!resource.isSuccess() || !BaseExtensionsKt.isTrue(resource.getValue()))) {
            UIExtensionsKt.showToast(getContext(), R.string.info_noti_sound_on);
        } else {
            if (getContext() != null) {
                resource.showErrorToast(getContext());
            }
        }
    }

    /**
     * Successful results show nothing here; only an error produces a toast, and only while a
     * context is attached.
     */
    private void showResourceMessage(@NonNull Resource resource) {
        if (resource.isError()) {
            if (getContext() != null) {
                resource.showErrorToast(getContext());
            }
        }
    }

    /**
     * This method shows the mute chat options. So the user can set a time frame for the notification sounds.
     */
    protected void showMuteOptions() {
        // Returns early when detached, because the menu and the colour lookup both need a context.
        if (getContext() == null) {
            return;
        }
        // The toolbar is taken only from a TopBarActivity host and stays null otherwise; it is
        // passed on to the mute menu.
        Toolbar toolbar = getActivity() instanceof TopBarActivity ? ((ActionBarInterface) getActivity()).getToolbar() : null;

        // A muted chat is unmuted at once with no menu; an unmuted one first asks for a duration,
        // which arrives in applyMuteOption.
        if (chat.isMuted()) {
            this.chatsViewModel.unmuteChat(this.chatId, this.chatType).observe(getViewLifecycleOwner(), this::handleNotificationSound);
        } else {
            ChatMuteOptionsMenu notificationMenu = new ChatMuteOptionsMenu(GUIExtensionsKt.resolveColor(getContext(), R.attr.textColorPrimary), this::applyMuteOption);
            // The second argument is true when there is no activity or when the activity is in the
            // compact size class.
            notificationMenu.show(getContext(),
                getActivity() == null ||
                    SystemExtensionsKt.isCompactSizeClass(getActivity()),
                toolbar);
        }
    }


    private void applyMuteOption(int time) {
        // time is the value the mute menu passed to its callback, forwarded unchanged to muteChat.
        this.chatsViewModel.muteChat(chatId, chatType, time).observe(getViewLifecycleOwner(), this::showResourceMessage);
    }

    private void registerListeners() {
        // Subscribes the @Subscribe handlers below to ChatDataManager's bus; called from both
        // onResume and onPostViewCreated.
        ChatDataManager.getEventBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1. check if chat is still valid:
        if (chat == null) {
            return;
        }

        // 2. update current chat in ChatDataManager:
        long chatId = chat.getId();
        ChatType chatType = chat.getChatType();
        // Marks this chat as the one on screen; onStop clears it again only if it still points at this
        // chat.
        ChatDataManager.setCurrentChatId(chatId, chatType);

        // Swaps in the manager's copy when it differs from the held chat, so a chat that changed
        // while this fragment was paused is shown current.
        BaseChat modelFromDatabase = ChatDataManager.INSTANCE.getChat(chatId, chatType);
        if (modelFromDatabase != null && modelFromDatabase.isChanged(chat)) {
            this.chat = modelFromDatabase;
        }
        initChatViewModel();
        registerListeners();
        FragmentActivityInterface fai = (FragmentActivityInterface) getActivity();
        if (fai != null) {
            // Paired with the removal in onStop; without it menu ownership would not follow back stack
            // changes.
            fai.getSupportFragmentManager().addOnBackStackChangedListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onViewLifecycleReady(@NotNull LifecycleOwner lifecycleOwner) {
        // chatsViewModel is set in onCreate; without it there is nothing to observe.
        if (chatsViewModel == null) {
            return;
        }

        // Only channels and conversations have a room to observe here.
        if (chatType != ChatType.CHANNEL && chatType != ChatType.CONVERSATION) {
            return;
        }
        LiveData<Resource<BaseChat_Room>> chatLD = this.chatsViewModel.observeChat(chatId, chatType);
        if (chatLD == null) {
            return;
        }

        // Every emission for this chat, whether from cache or API, goes to onChatRoomUpdated for
        // as long as the view lifecycle lives.
        chatLD.observe(lifecycleOwner, this::onChatRoomUpdated);
        super.onViewLifecycleReady(lifecycleOwner);
    }

    @Override
    public void onStop() {
        if (chat != null) {
            // Reads the manager's current chat so the reset below only clears an entry that
            // belongs to this fragment.
            final ChatType bottomChatType = ChatDataManager.INSTANCE.getCurrentChatType();
            final long bottomChatId = ChatDataManager.INSTANCE.getCurrentChatId();
            if (bottomChatType == this.chat.getChatType() && bottomChatId == this.chat.getId()) {
                ChatDataManager.setCurrentChatId(-1L, ChatType.NONE);
            }
        }

        // Ends the bus subscription taken in registerListeners, so the event handlers below do not
        // run while the fragment is stopped.
        EventBusExtensionsKt.unregisterFromBusesSafely(this, ChatDataManager.getEventBus());
        FragmentActivityInterface fai = (FragmentActivityInterface) getActivity();
        if (fai != null) {
            fai.getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
        super.onStop();
    }

    @Override
    protected void onPostViewCreated(Bundle savedInstanceState) {
        // Marks the chat current as soon as the view exists, before the first onResume does the
        // same.
        ChatDataManager.setCurrentChatId(chat.getId(), chat.getChatType());
        registerListeners();
        super.onPostViewCreated(savedInstanceState);
    }

    @Override
    protected boolean shouldSetupView() {
        // View setup runs only while a chat is held.
        return chat != null;
    }

    @Override
    protected void onConversationArchived(BaseChat chat) {
        // Removes the entry from ChatDataManager using this fragment's own chat id and type rather
        // than the passed chat.
        ChatDataManager.INSTANCE.removeChat(this.chat.getId(), this.chat.getChatType());
    }

    @Override
    protected void setFavorite(boolean isFavorite) {
        // The result handler does nothing; the new favourite state reaches the page through
        // onChatUpdated.
        chatsViewModel.updateChatFavorite(chat.getId(), chat.getChatType(), isFavorite)
            .observe(getViewLifecycleOwner(),
                ChatFragment::onFavoriteUpdated
            );

    }


    private void onConfirmKeyRenewal(BaseChat_Room chat, DialogInterface dialogInterface, int i) {
        // Runs when the user confirms in the verification dialog: it checks the chat's encryption
        // status, and the answer is handled in onEncryptionKeyChecked.
        chatsViewModel.observeEncryptionStatus(chat)
            .observe(getViewLifecycleOwner(), this::onEncryptionKeyChecked);
    }

    private void onEncryptionKeyChecked(Resource<Boolean> res) {
        if (res.isLoading()) {
            return;
        }
        Boolean value = res.getValue();
        // Only a successful true result signals an encryption update to ChatDataManager for this
        // chat's id and type.
        if (res.isSuccess() && BaseExtensionsKt.isTrue(value)) {
            ChatDataManager.INSTANCE.signaliseOnEncryptionUpdate(chatId, chatType);
        }
        // Any final result, failed or not, allows the next verification dialog.
        canShowKeyDialog.set(true);
    }

    private void onIgnoreKeyRenewal(BaseChat_Room chat, Resource<BaseChat_Room> res, DialogInterface dialogInterface, int i) {
        // Runs when the user chooses ignore: it refreshes the chat with the second argument set to
        // true and reports the result in onKeyRenewalResult.
        chatsViewModel.refreshChat(chat, true)
            .observe(getViewLifecycleOwner(), r -> onKeyRenewalResult(res, chat, r)
            );
    }

    private void onKeyRenewalResult(Resource<BaseChat_Room> res, BaseChat_Room chat, Resource<BaseChat_Room> chatRes) {
        if (chatRes.isLoading()) {
            return;
        }
        BaseChat_Room updatedRoom = chatRes.getValue();
        // Success means a room came back and is no longer marked encrypted; only then does the
        // page take it.
        boolean success = updatedRoom != null && !updatedRoom.isEncrypted();
        StashlogExtensionsKt.logDebug(this, "Ignored and updated personal access key for chat %s. Success? %s", chat.getId(), success);
        if (success) {
            updateChat(BaseChat_Room.Companion.toBaseChat(updatedRoom));
        }
        // Re-enabled whatever the outcome, as in onEncryptionKeyChecked.
        canShowKeyDialog.set(true);
    }

    private static void onFavoriteUpdated(Resource<Boolean> r) {
    }


    private void onChatRoomUpdated(Resource<BaseChat_Room> resource) {
        BaseChat_Room chat = resource.getValue();
        // Loading or failed emissions, and those without a room, change nothing.
        if (resource.isSuccess() && chat != null) {
            PrivateKey privateKey = SettingsExtensionsKt.getPrivateKey();

            ChatEncryptionKey key = chat.getEncryptionKey();
            if (key != null) {
                // The key is decrypted in place with the user's private key; without that key it
                // stays encrypted and the dialog check below is skipped.
                if (!key.isDecrypted()) {
                    StashlogExtensionsKt.logDebug(this, "Chat key was not decrypted. Start decrypting in fragment...");
                    if (privateKey != null) {
                        key.decryptWithPrivateKey(privateKey);
                    } else {
                        StashlogExtensionsKt.logError(this, "PrivateKey is null. Chat key could not be decrypted.");
                    }
                }
                Context context = getContext();
                // The dialog needs a decrypted key, a context and data from the API, so a cached
                // emission never raises it. For example, a cached emission followed by an API
                // emission, both with an invalid signature, shows the dialog once, on the second.
                if (key.isDecrypted() && context != null && resource.getDataSource() == DataSource.API) {
                    if (chat.isEncrypted()) {
                        if (chat.getEncryptionKeySignatureStatus().isInvalid()) {
                            if (canShowKeyDialog.get()) {
                                CryptoDialogProvider.createChatVerificationIssueDialog(context, (dialogInterface, i) -> onConfirmKeyRenewal(chat, dialogInterface, i),
                                    (dialogInterface, i) -> onIgnoreKeyRenewal(chat, resource, dialogInterface, i)
                                );
                                canShowKeyDialog.set(false);
                            }
                        }
                    }
                }
            }
            // The chat reaches updateChat whether or not the key could be decrypted or a dialog
            // was shown.
            updateChat(BaseChat_Room.Companion.toBaseChat(chat));
        }
    }

    @Subscribe
    public void onChatKeyChanged(ChatDataManager.ChatKeyChangedEvent event) {
        final BaseChat chat = event.getChat();
        // Compared with the held chat's id and type; events for other chats are ignored.
        final long chatId = this.chat.getId();
        final ChatType chatType = this.chat.getChatType();
        if (chat.getId() == chatId && chat.getChatType() == chatType) {
            reloadChat();
        }
    }

    /** The stored chat changed (a confirmed favourite or mute, a server push): the page shows it. */
    @Subscribe
    public void onChatUpdated(ChatDataManager.ChatUpdatedEvent event) {
        final BaseChat updated = event.getUpdatedChat();
        // Unlike onChatKeyChanged, this matches against the chatId and chatType fields rather than
        // the held chat.
        if (updated.getId() == chatId && updated.getChatType() == chatType) {
            updateChat(updated);
        }
    }

    @Subscribe
    public void onEncryptionUpgrade(ChatDataManager.OnEncryptionUpdateEvent event) {
        // A matching event reloads the whole chat rather than applying any data from the event.
        if (event.getChatId() == chatId && chatType == event.getChatType()) {
            reloadChat();
        }
    }

    @Override
    protected void refreshFromServer() {
        // Delegates to ChatDataManager, which takes the type before the id.
        ChatDataManager.INSTANCE.updateChatFromServer(chatType, chatId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the same instance survives configuration changes with it.
        chatsViewModel = new ViewModelProvider(this).get(ChatsViewModel.class);

    }

    @Override
    public void onMenuHostAttached(@NonNull MenuHost menuHost) {
        // Tied to the page's view: a page that replaces the chat (its info page) ends the chat's menu.
        menuHost.addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // Tells onBackStackChanged that the provider is already registered.
        menuAttached.set(true);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // valueOf maps the item id back to its enum entry; a null result marks the item as not
        // handled here.
        OptionsMenuItem result = OptionsMenuItem.valueOf(menuItem.getItemId());
        boolean handled = result != null;
        if (handled) {
            switch (result) {
                case SEARCH:
                    openSearch();
                    break;
                case Leave:
                    leaveChannel();
                    break;
                case ChatInfo:
                    openChatInfo();
                    break;
                case Archive:
                    archiveConversation();
                    break;
                case Mute:
                    showMuteOptions();
                    break;
                case SetFavorite:
                    setFavorite(!chat.isFavorite());
                    break;
                case VOICE_CALL:
                    startCall(false);
                    break;
                case VIDEO_CALL:
                    startCall(true);
                    break;
                case Messages:
                    // Opens a fresh ChatFragment bundle for the same chat through showFragment.
                    showFragment(ChatFragment.createFragmentBundle(chat), false);
                    break;
                case Home:
                    goBack();
                    break;
                case BLOCK_USER:
                    showBlockUserDialog();
                    break;
                case REPORT_USER:
                    showReportUserDialog();
                    break;
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Broadcasts and a missing chat get no items.
        if (chat == null || chatType == ChatType.BROADCAST) {
            return;
        }
        Context context = null;
        // The action bar's themed context is preferred, so the call icons are tinted with the
        // colour set for the toolbar's theme.
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            context = ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext();
        } else {
            context = getContext();
        }

        if (isVideoCallAvailable() && context != null) {
            // Each item uses its enum value as both id and order, so items sort by that value and
            // onMenuItemSelected can map the id back.
            UIExtensionsKt.tint(menu.add(0, OptionsMenuItem.VIDEO_CALL.getValue(),
                OptionsMenuItem.VIDEO_CALL.getValue(),
                R.string.voip_video_call
            ), GUIExtensionsKt.resolveColor(context, R.attr.colorOnPrimary
            )).setIcon(R.drawable.ic_video).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (isVoiceCallAvailable() && context != null) {
            UIExtensionsKt.tint(menu.add(0, OptionsMenuItem.VOICE_CALL.getValue(),
                OptionsMenuItem.VOICE_CALL.getValue(),
                R.string.voip_voice_call
            ), GUIExtensionsKt.resolveColor(context, R.attr.colorOnPrimary
            )).setIcon(R.drawable.ic_phone).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(0, OptionsMenuItem.SEARCH.getValue(),
            OptionsMenuItem.SEARCH.getValue(),
            getResources().getString(R.string.search)
        );

        // The mute and favourite titles follow the chat's current state.
        menu.add(0, OptionsMenuItem.Mute.getValue(),
            OptionsMenuItem.Mute.getValue(),
            getResources().getString(chat.isMuted() ? R.string.nav_item_mute_on : R.string.nav_item_mute_off
            )
        );
        menu.add(0,
            OptionsMenuItem.SetFavorite.getValue(),
            OptionsMenuItem.SetFavorite.getValue(),
            getResources().getString(chat.isFavorite() ? R.string.nav_item_remove_set_favorite : R.string.nav_item_set_favorite
            )
        );

        // Channels get Leave, except company and contact-group channels, which get neither Leave
        // nor Archive; every other chat type gets Archive.
        if (chat.getChatType() == ChatType.CHANNEL) {
            if (((Channel) chat).getType() != ChannelType.COMPANY && ((Channel) chat).getType() != ChannelType.CONTACT_GROUP) {
                menu.add(0, OptionsMenuItem.Leave.getValue(), OptionsMenuItem.Leave.getValue(), getResources().getString(R.string.nav_item_leave));
            }
        } else {
            menu.add(0, OptionsMenuItem.Archive.getValue(), OptionsMenuItem.Archive.getValue(), getResources().getString(R.string.nav_item_archive));
        }

        // Block and report items appear only in a one-to-one conversation whose partner is not
        // deleted, each gated by its own feature setting.
        if (chatType == ChatType.CONVERSATION && !chat.isGroupChat() && !chat.isLatest()) {
            if (SettingsExtensionsKt.getUserSettings().getBlockUsersEnabled()) {
                menu.add(0, OptionsMenuItem.BLOCK_USER.getValue(), OptionsMenuItem.BLOCK_USER.getValue(), R.string.block_user);
            }

            if (SettingsExtensionsKt.getUserSettings().getReportUsersEnabled()) {
                menu.add(0, OptionsMenuItem.REPORT_USER.getValue(), OptionsMenuItem.REPORT_USER.getValue(), R.string.report_user);
            }
        }
    }
}
