/*
 * Shows the user's channels and conversations as two tabs of a ViewPager, each a swipe-to-refresh
 * list whose rows are models built from the chat cache in ChatDataManager. The conversations tab
 * runs in one of two modes, chosen by the ROOM_CONVERSATION_LIST feature flag: a live adapter fed
 * by diffs from ConversationsViewModel, or a classic adapter filled from the cache and kept
 * current by event-bus events. Cache and message events are received once the view exists,
 * permission events between onResume and onPause, and block/report events only when those settings
 * are on; all bus subscriptions end in onDestroy. Work that needs the view or its lifecycle owner
 * goes through runWhenViewReady, which posts to the view or queues until onViewCreated. Sender
 * names, online state and verification state arrive later and are written into the existing row
 * models, which are then redrawn.
 */
package de.weldetia.zennolin.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.eventbus.Subscribe;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.MainActivity;
import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ChannelListAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ChatListAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ConversationListAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ConversationListAdapterLiveData;
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment;
import de.weldetia.zennolin.chat.fragments.ChatFragment;
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel;
import de.weldetia.zennolin.chats.common.model.MainListButton;
import de.weldetia.zennolin.chats.common.model.MainListMessageChat;
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel;
import de.weldetia.zennolin.chats.conversations.ConversationsViewModel;
import de.weldetia.zennolin.customs.bottom_sheet.AddChannelBottomSheet;
import de.weldetia.zennolin.customs.bottom_sheet.ChatMuteOptionsMenu;
import de.weldetia.zennolin.customs.views.BadgeTabLayout;
import de.weldetia.zennolin.databinding.FragmentChatsOverviewBinding;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.dialogs.LeaveChannelDialog;
import de.weldetia.zennolin.extensions.EventBusExtensionsKt;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.SystemExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.globals.PermissionManager;
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface;
import de.weldetia.zennolin.model.BaseMainListChat;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.other.extensions.LiveDataExtensionsKt;
import de.weldetia.zennolin.push_notifications.events.CancelNotificationsForChatsEvent;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.users.data.UserViewModel;
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel;
import de.weldetia.zennolin.users.verification.UserVerificationStatus;
import de.weldetia.zennolin.users.verification.UserVerificationViewModel;
import de.weldetia.zennolin.utils.CompanyPermissionUtils;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.utils.ui.NavigationUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.params.messages.ArchiveConversationData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.other.MaterialItemDecoration;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UserSettings;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import kotlinx.coroutines.ExperimentalCoroutinesApi;

/**
 * Fragment showing overview of all users chats and channels. Also allows to create new chats.
 */
@SuppressWarnings("unchecked")
public class ChatsFragment extends SearchableTopBarFragment implements FloatingActionButtonInterface {
    private static final String TAG = ChatsFragment.class.getSimpleName();
    /**
     * Maps tab index to chat type in both directions. setupView fills it in the order tabs are
     * added, so channels sit at 0 and conversations at 1, and getTabPosition reads the inverse
     * view. Being a BiMap, each chat type can belong to only one tab.
     */
    private final BiMap<Integer, ChatType> typeByPosition = HashBiMap.create(3);
    /**
     * Set in onCreateView and read in setupView to reach the tab layout and the pager.
     */
    private FragmentChatsOverviewBinding binding;
    /* Adapters */
    private RecyclerViewPagerAdapter pagerAdapter;
    /**
     * Created in setupView for every view; getChatAdapter returns it for CHANNEL.
     */
    private ChannelListAdapter channelAdapter;
    /**
     * Created only when the feature flag is off; otherwise it stays null and the classic-mode
     * refresh paths skip their work.
     */
    private ConversationListAdapter conversationAdapter;
    /**
     * Created only when the feature flag is on; its rows come from ConversationsViewModel through
     * onConversationsUpdated rather than from cache events.
     */
    private ConversationListAdapterLiveData liveConversationAdapter;
    /* Other */
    private ViewPager viewPager;
    /**
     * Receives unread badge counts per tab from onUnreadChanged and updateTabBadges.
     */
    private BadgeTabLayout tabLayout;
    @Nullable
    private UserOnlineStatusViewModel onlineStatusViewModel;
    @Nullable
    private ConversationsViewModel conversationsViewModel;

    /**
     * True after onDestroyView and false again after onCreateView. runWhenViewReady and
     * isViewDestroyed read it, and volatile makes a write on one thread visible on the others.
     */
    private volatile boolean destroyed;

    /**
     * Maps a user id to the id of the one-to-one conversation with that user. It is built from the
     * cached conversations when the fragment is constructed and replaced wholesale when a lookup
     * misses; the AtomicReference swaps the map in one step.
     */
    private final AtomicReference<Map<Long, Long>> userToConversationId = new AtomicReference<>(
            buildUserToConversationMap(ChatDataManager.INSTANCE.getConversationsArray()));

    /**
     * Created in onCreate. It holds work handed to runWhenViewReady while no view exists;
     * onViewCreated posts this work to the new view and onPause discards it.
     */
    private @Nullable
    Set<Runnable> pendingRunnables;

    private @Nullable
    UserVerificationViewModel verificationViewModel;

    private @Nullable
    ChatsViewModel chatsViewModel;

    private @Nullable
    UserViewModel userViewModel;
    private @Nullable
    SearchView searchView;

    /**
     * Kept so that observeUserStatuses can detach the previous stream's observers before
     * subscribing to a new one.
     */
    private @Nullable
    LiveData<Pair<Long, Boolean>> onlineStatusLiveData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Cleared here, before any view work, so that a view recreated on the same instance
        // accepts queued and posted runnables again.
        destroyed = false;
        binding = FragmentChatsOverviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations in onPostViewCreated for the chat and message buses, and the
        // conditional one in onResume for the user repository bus.
        EventBusExtensionsKt.unregisterSafely(ChatDataManager.getEventBus(), this);
        EventBusExtensionsKt.unregisterSafely(MessageDataManager.getEventBus(), this);
        EventBusExtensionsKt.unregisterSafely(UserRepository.getEventBus(), this, true);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set after super so isViewDestroyed and runWhenViewReady refuse work until a new view is
        // created. onCreateView resets the flag, so a recreated view on the same instance accepts
        // work again.
        destroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getFabIconRes() {
        return R.drawable.ic_add;
    }

    @Override
    public int getFabTitleRes() {
        // Returns 0, which is never a valid Android resource id, so no title resource is supplied.
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Work queued before the view existed is posted to the new view instead of run inline, so
        // it executes later on the main thread once the view can provide its lifecycle owner.
        if (pendingRunnables != null && !pendingRunnables.isEmpty()) {
            LogUtils.debugTag(TAG, "onViewCreated(): execute %d pending lifecycle runnables.",
                    pendingRunnables.size());
            for (Runnable pendingRunnable : pendingRunnables) {
                view.post(pendingRunnable);
            }
        }
    }

    @Override
    protected void onPostViewCreated(Bundle savedInstanceState) {
        super.onPostViewCreated(savedInstanceState);

        // Seeds the classic adapters from the cache with a diff. In room mode conversationAdapter
        // is null, so only channels are seeded here and the live list is left to
        // observeConversations.
        if (channelAdapter != null) {
            ArrayList<ChatBaseUIModel> newChannelItems = createChatModels(
                    ChatDataManager.INSTANCE.getChannelsArray());
            channelAdapter.updateDataDiff(newChannelItems);
        }

        if (conversationAdapter != null) {
            ArrayList<ChatBaseUIModel> newConversationItems = createConversationModels(
                    ChatDataManager.INSTANCE.getConversationsArray());
            conversationAdapter.updateDataDiff(newConversationItems);
            // Online-status observation starts only once the conversation rows exist, since status
            // changes are applied to those rows.
            tryObserveStatuses();
        }

        // Registration follows the initial seeding, so incoming events act on adapters that
        // already hold the cached rows.
        ChatDataManager.getEventBus().register(this);
        MessageDataManager.getEventBus().register(this);
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        tabLayout = binding.tabLayout;

        // setup viewpager adapter
        ArrayList<RecyclerViewPagerAdapter.PagerAdapterItem> adapterItems = new ArrayList<>();

        // The channels tab is added first and therefore takes position 0.
        channelAdapter = new ChannelListAdapter(this.createViewHolderClicks(ChatType.CHANNEL));
        adapterItems.add(new RecyclerViewPagerAdapter.PagerAdapterItem(channelAdapter, context.getString(R.string.channels),
                true, R.drawable.ic_placeholder_channels, R.string.no_channels));
        // size() - 1 is the index of the item just added: 0 here, and 1 for the conversations tab
        // below.
        typeByPosition.put(adapterItems.size() - 1, ChatType.CHANNEL);

        // The flag decides which of the two conversation adapters exists for this view;
        // getChatAdapter makes the same choice on every later call.
        if (isRoomConversationListEnabled()) {
            liveConversationAdapter = new ConversationListAdapterLiveData(this.createViewHolderClicks(ChatType.CONVERSATION));
            // The third argument is fixed to true for channels but depends on the
            // conversation-creation permission for this tab.
            adapterItems.add(new RecyclerViewPagerAdapter.PagerAdapterItem(liveConversationAdapter, context.getString(R.string.conversations), isConversationAllowed(), R.drawable.ic_placeholder_chats, R.string.no_conversations));
        } else {
            conversationAdapter = new ConversationListAdapter(this.createViewHolderClicks(ChatType.CONVERSATION));
            adapterItems.add(new RecyclerViewPagerAdapter.PagerAdapterItem(conversationAdapter, context.getString(R.string.conversations), isConversationAllowed(), R.drawable.ic_placeholder_chats, R.string.no_conversations));
        }
        typeByPosition.put(adapterItems.size() - 1, ChatType.CONVERSATION);

        viewPager = binding.viewPager;
        // Wraps the per-tab adapters in lists with a shared item decoration; the callback below
        // handles swipe-to-refresh.
        pagerAdapter = new RecyclerViewPagerAdapter(adapterItems, new MaterialItemDecoration(context), true, new RecyclerViewPagerAdapter.ViewPagerActionInterface() {
            private void observeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
                // prevent the observer from getting attached if the view isn't present
                if (isViewDestroyedFor(ChatsFragment.this)) {
                    LogUtils.warningTag(TAG,
                            "setupViews(): LifecycleOwner is no longer valid.");
                    return;
                }
                // Connects the spinner to the view's lifecycle and to the view model's
                // changeable-conversations data, so it is cleared as that data finishes loading.
                LiveDataExtensionsKt.stopRefreshingWhenLoaded(swipeRefreshLayout, getViewLifecycleOwner(), getConversationsViewModel(ChatsFragment.this).getChangeableConversations());
            }

            @Override
            public void onRefreshRequested(int pos, LongIdentifierBaseAdapter<?, ?> baseAdapter) {
                ChatType chatType = getChatTypeFromFragment(ChatsFragment.this, pos);
                ChatDataManager chatDataManager = ChatDataManager.INSTANCE;

                switch (chatType) {
                    case CHANNEL:
                        chatDataManager.updateChannels(DataHolder.CallSource.USER);
                        break;
                    case CONVERSATION: {
                        if (isRoomListEnabledFor(ChatsFragment.this)) {
                            SwipeRefreshLayout swipeRefreshLayout = getPagerAdapter(ChatsFragment.this).getSwipeRefreshLayout(pos);
                            // If the view model or the swipe layout is missing, the spinner is
                            // turned off at once, since nothing else would clear it.
                            if (getConversationsViewModel(ChatsFragment.this) != null && swipeRefreshLayout != null) {
                                // Deferred through runWhenViewReady, because observeRefresh needs
                                // the view lifecycle owner.
                                postRunnable(ChatsFragment.this, () -> observeRefresh(swipeRefreshLayout));
                            } else {
                                getPagerAdapter(ChatsFragment.this).setRefreshing(pos, false);
                            }
                        } else {
                            chatDataManager.getConversationsFromServer();
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Activity activity = getActivity();
                if (activity instanceof de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface) {
                    ((de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface) activity)
                            .updateFabForFragment(ChatsFragment.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Creates one tab per pager item and keeps tab selection and page position in step.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void applyFilter(@NonNull String query) {
        this.filterLists(query);
    }

    @Subscribe
    public void onChatsUpdatedEvent(ChatDataManager.ChatsUpdatedEvent event) {
        LogUtils.logErrorTag(TAG, "ended channels Update: %d",
                System.currentTimeMillis() - updateStartTime);
        ChatType chatType = event.getChatType();
        if (isRoomConversationListEnabled() && chatType == ChatType.CONVERSATION) {
            return;
        }
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        int tabPosition = getTabPosition(chatType);
        // A position of -1 means the type has no tab, for example NONE, and a null adapter means
        // no list exists for it.
        if (tabPosition == -1 || adapter == null) {
            return;
        }

        // Guava's EventBus delivers events on the posting thread, which may not be the main
        // thread, so all list changes are routed through runOnUiThread.
        GUIUtils.runOnUiThread(this.getActivity(),
                () -> refreshTab(tabPosition, adapter)
        );
    }

    long updateStartTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes these view models to the fragment, so they survive view
        // recreation and configuration changes.
        onlineStatusViewModel = new ViewModelProvider(this).get(UserOnlineStatusViewModel.class);
        chatsViewModel = new ViewModelProvider(this).get(ChatsViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        verificationViewModel = new ViewModelProvider(this).get(UserVerificationViewModel.class);
        // Until this runs the set is null, and runWhenViewReady drops any work it is given instead
        // of queuing it.
        pendingRunnables = new HashSet<>();
    }

    /**
     * Applies the search query to both adapters (conversations and channels).
     *
     * @param query the search query
     */
    protected void filterLists(String query) {
        // The channel adapter filters locally. In room mode the query goes to the view model,
        // whose diffs reach the live list through onConversationsUpdated, while the classic
        // adapter filters locally. After each local filter, scrollTabByType updates the tab
        // placeholder.
        if (channelAdapter != null) {
            channelAdapter.filterBy(query);
            scrollTabByType(channelAdapter, ChatType.CHANNEL);
        }
        if (conversationsViewModel != null) {
            conversationsViewModel.setSearchQuery(query);
        }
        if (conversationAdapter != null) {
            conversationAdapter.filterBy(query);
            scrollTabByType(conversationAdapter, ChatType.CONVERSATION);
        }
    }

    @Override
    public void configureFab(View fab) {
        // The tab under the current page decides the action; a position with no mapped type yields
        // NONE, which matches no case and does nothing.
        final ChatType type = getChatTypeAt(viewPager.getCurrentItem());
        switch (type) {
            case CHANNEL:
                LogUtils.errorTag(getSimpleClassName(), ChatType.CHANNEL.getText());
                this.showAddChannelSheet();
                break;
            case CONVERSATION:
                LogUtils.errorTag(getSimpleClassName(), ChatType.CONVERSATION.getText());
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    // Opening a new conversation needs both a creation result other than FORBIDDEN
                    // and the contact-book flag returned by canCreateChannel; otherwise a
                    // permission-denied toast is shown.
                    if (isConversationAllowed() && canCreateChannel()) {
                        activity.openCreateConversation();
                    } else {
                        CompanyPermissionUtils.showPermissionDeniedToast(activity);
                    }
                }
                break;
        }
    }

    /*
     * --------------EVENTBUS LISTENER--------------------------------------
     */

    @Subscribe
    public void onChatsUpdatedEvent(ChatDataManager.ChatsUpdatedEventChanges event) {
        // Handles incremental changes. It rejects events once the view is gone, applies the new,
        // updated and deleted sets to the matching adapter on the main thread, and then looks for
        // chats whose notifications can be cancelled.
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onChatsUpdatedEvent(): LifecycleOwner is no longer valid.");
            return;
        }

        LogUtils.debugTag(TAG, "ChatsUpdatedEventChanges - new: %d, updated: %d, deleted: %d",
                event.getNewChats().size(), event.getUpdatedChats().size(),
                event.getDeletedChats().size()
        );

        ChatType chatType = event.getChatType();
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        // Room-mode conversations skip the adapter diff here, but the unread check below still
        // runs against the live adapter.
        if (!(adapter == null ||
                (chatType == ChatType.CONVERSATION && isRoomConversationListEnabled()))) {
            GUIUtils.runOnUiThread(this.getActivity(),
                    () -> onChatsChanged(event, chatType, adapter)
            );
        }

        // collect chats that got read to cancel their notifications
        Collection<BaseChat> chats = new HashSet<>();
        for (BaseChat updatedChat : event.getUpdatedChats()) {
            if (adapter == null) {
                LogUtils.warningTag(TAG,
                        "onChatsUpdatedEvent(): check unread for notification - adapter is null");
                // The adapter is the same for every chat in this event, so none can be checked.
                return;
            }
            // The model the adapter currently holds is compared with the incoming chat. For
            // example, a stored unread count of 3 against a new count of 0 marks the chat as just
            // read, while 0 against 0 or 3 against 2 does not.
            MainListMessageChat oldUpdatedModel = ((MainListMessageChat) adapter.findItemById(
                    updatedChat.getId()));
            if (oldUpdatedModel == null) {
                LogUtils.warningTag(TAG,
                        "onChatsUpdatedEvent() check unread for notification - model is null for ID %d",
                        updatedChat.getId());
                continue;
            }

            if (oldUpdatedModel.getChat().getUnreadCount() > 0 && updatedChat.getUnreadCount() < 1) {
                chats.add(updatedChat);
            }
        }

        // The notification manager receives its own copy of the collected chats, and nothing is
        // posted when no chat became read or the fragment has no context.
        if (!chats.isEmpty() && getContext() != null) {
            PushNotificationManager.getInstance().getEventBus().post(
                    new CancelNotificationsForChatsEvent(getContext(), new HashSet<>(chats))
            );
        }

    }

    @Subscribe
    public void cleared(ChatDataManager.ChatsClearedEvent event) {
        // Empties the list of the cleared type and lets scrollTabByType show its placeholder;
        // unlike the other list events, there is no view or room-mode check here.
        ChatType chatType = event.getChatType();
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        if (adapter == null) {
            return;
        }

        GUIUtils.runOnUiThread(this.getActivity(),
                () -> clearChats(adapter, chatType)
        );
    }

    @Subscribe
    public void onChatInsertedEvent(ChatDataManager.ChatInsertedEvent event) {
        // A chat inserted into the cache is added as one row. Room-mode conversations are skipped
        // because their list comes from the view model.
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onChatInsertedEvent(): LifecycleOwner is no longer valid.");
            return;
        }

        LogUtils.debugTag(TAG, "ChatInsertedEvent - name %s",
                event.getInsertedChat().getName());

        ChatType chatType = event.getChatType();
        if (chatType == ChatType.CONVERSATION && isRoomConversationListEnabled()) {
            return;
        }

        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        if (adapter == null) {
            return;
        }

        GUIUtils.runOnUiThread(this.getActivity(),
                () -> onChatInserted(chatType, adapter, event)
        );
    }

    @Subscribe
    public void onChatRemovedEvent(ChatDataManager.ChatRemovedEvent event) {
        // No room-mode check is made, so in room mode a removed conversation is taken out of the
        // live adapter as well.
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onChatRemovedEvent(): LifecycleOwner is no longer valid.");
            return;
        }

        ChatType chatType = event.getChatType();
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        if (adapter == null) {
            return;
        }

        GUIUtils.runOnUiThread(this.getActivity(),
                () -> onChatRemoved(adapter, event, chatType)
        );
    }

    /**
     * Updates the unread count of the chat in list view
     *
     * @param event the unread change event
     */
    @Subscribe
    public void onChatUnreadChangedEvent(ChatDataManager.ChatUnreadChangedEvent event) {
        // The adapter is chosen from the chat's own type rather than from a type field on the
        // event.
        ChatType chatType = event.getChat().getChatType();
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        if (adapter == null) {
            LogUtils.errorTag(TAG, "Adapter is null for chatType %s", chatType);
            return;
        }
        // The unread count is passed to the adapter directly, without going through runOnUiThread.
        adapter.updateUnreadCount(event.getChat());
    }

    @Subscribe
    public void onChatUpdatedEvent(ChatDataManager.ChatUpdatedEvent event) {
        GUIUtils.runOnUiThread(this.getActivity(),
                () -> onChatUpdated(event)
        );
    }

    @Subscribe
    public void onCompanyPermissionsChanged(PermissionManager.PermissionsChangedEvent event) {
        GUIUtils.runOnUiThread(this.getActivity(),
                () -> onPermissionsChanged()
        );
    }

    @Subscribe
    public void onLastMessageChanged(MessageDataManager.LastMessageChangedEvent event) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onLastMessageChanged(): LifecycleOwner is no longer valid.");
            return;
        }

        Message message = event.getMessage();
        ChatType chatType = message.getChatType();
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);

        if (adapter == null) {
            LogUtils.infoTag(TAG, "LastMessageUpdate: adapter is null");
            return;
        }

        GUIUtils.runOnUiThread(this.getActivity(),
                () -> applyLastMessageChange(chatType, message, adapter, event)
        );
    }

    @Subscribe
    public void onMessageReportedAndUserBlocked(
            UserRepository.ReportMessageAndBlockUserEvent event) {
        GUIUtils.runOnUiThread(this.getActivity(),
                () -> showReportResult(event)
        );
    }

    @Subscribe
    public void onMessagesLoaded(MessageDataManager.MessagesLoadedEvent event) {
        // A message load can change the last message of any chat, so both lists are rebuilt from
        // the cache instead of patched.
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onMessagesLoaded(): LifecycleOwner is no longer valid.");
            return;
        }

        GUIUtils.runOnUiThread(this.getActivity(),
                () -> refreshLists()
        );
    }

    @Subscribe
    public void onUserBlocked(UserRepository.UserBlockedEvent event) {
        // onUserBlockedResult relies on userViewModel for the snackbar, so nothing is scheduled
        // without it.
        if (userViewModel == null) {
            return;
        }

        GUIUtils.runOnUiThread(this.getActivity(),
                () -> onUserBlockedResult(event)
        );
    }

    @Subscribe
    public void unread(ChatDataManager.UnreadChangedEvent event) {
        // Only the badge of the matching tab changes; onUnreadChanged ignores types without a tab.
        ChatType chatType = event.getChatType();
        GUIUtils.runOnUiThread(this.getActivity(), () -> onUnreadChanged(chatType, event));
    }

    /**
     * Creates and returns {@link MainListAdapter.ViewHolderClicks} object matching for the given {@link ChatType}.
     * <p>Used in creation of {@link #channelAdapter} and {@link #conversationAdapter}.</p>
     *
     * @param chatType the chat type
     * @return the newly created {@link MainListAdapter.ViewHolderClicks} object
     */
    private MainListAdapter.ViewHolderClicks createViewHolderClicks(final ChatType chatType) {
        // Each adapter gets its own handler with chatType captured, so a click reaches the adapter
        // of its own tab. That adapter is looked up at click time, which in room mode gives the
        // live conversation adapter.
        return new MainListAdapter.ViewHolderClicks() {
            @Override
            public void onItemClickAt(@NonNull View view, int tabPosition, int index) {

            }

            @Override
            public void onItemLongClickAt(@NonNull View view, int tabPosition, int index) {
                SortedListBaseAdapter adapter = getAdapterFromFragment(ChatsFragment.this,
                        chatType);
                if (adapter == null) {
                    LogUtils.warningTag(TAG, "Click on chat item ignored, adapter null.");
                    return;
                }

                // index refers to the adapter's displayed, possibly filtered, items.
                ChatBaseUIModel item = (ChatBaseUIModel) adapter.getItem(index);
                if (item == null) {
                    LogUtils.warningTag(TAG, "Click on chat item ignored, model null.");
                    return;
                }

                // Chat rows open the chat. Button rows launch the fragment described by their
                // bundle, and nothing happens when the bundle is null.
                switch (item.getItemType()) {
                    case CHAT_ITEM:
                        openChatFromList(ChatsFragment.this, (BaseMainListChat) item);
                        break;
                    case BUTTON:
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentCreationBundle bundle = ((MainListButton) item).getFragmentBundle();
                            if (bundle != null) {
                                ((BaseActivity) activity).launchFragmentFromBundle(bundle);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onItemDoubleClickAt(@NonNull View view, int tabPosition, int index) {
                // A double click opens the context menu for the row; showChatPopupMenu ignores
                // rows that are not chats.
                ChatListAdapter<?, ?> adapter = getAdapterFromFragment(ChatsFragment.this,
                        chatType);
                if (adapter == null) {
                    LogUtils.warningTag(TAG,
                            "Long click on chat item ignored, adapter null.");
                    return;
                }
                showPopupFromFragment(ChatsFragment.this, index, adapter, view);
            }
        };
    }

    private static void onRevokeMembershipResult(boolean success) {
    }

    /**
     * Maps the given {@link BaseChat} collection to a list of {@link ChatBaseUIModel} objects and returns it.
     *
     * @param chats the chats
     * @return the created list of {@link ChatBaseUIModel} objects
     */
    private ArrayList<ChatBaseUIModel> createChatModels(Collection<? extends BaseChat> chats) {
        // Sender names are not part of the returned models; they are filled in later through
        // loadSendersForChats.
        return createChatModelsAndLoadSenders(chats);
    }

    private void onUnreadChanged(ChatType chatType, ChatDataManager.UnreadChangedEvent event) {
        int tabPosition = getTabPosition(chatType);
        if (tabPosition != -1) {
            tabLayout.setTabBadgeCount(tabPosition, event.getUnreadChats());
        }
    }

    /**
     * On a miss the map is rebuilt from the current cache and the lookup is tried once more; -1
     * means no one-to-one conversation with the user exists. For example, if user 42 started a
     * chat after construction, the first lookup returns null, the rebuilt map holds 42 to 17, and
     * 17 is returned.
     */
    private long getConversationId(long userId) {
        Long conversationId = userToConversationId.get().get(userId);

        if (conversationId == null) {
            userToConversationId.set(
                    buildUserToConversationMap(
                            ChatDataManager.INSTANCE.getConversationsArray()
                    )
            );
            conversationId = userToConversationId.get().get(userId);

            if (conversationId == null) {
                return -1L;
            }
        }
        return conversationId;
    }

    private void leaveChannel(final Channel c) {
        // The dialog confirms and performs the leave; its success flag goes to
        // onLeaveChannelResult.
        new LeaveChannelDialog(this).showLeaveDialog(c.getId(),
                success -> onLeaveChannelResult(success));
    }

    /**
     * The adapter's base items are appended to the chat rows, so a list passed to setData or
     * updateDataDiff keeps those extra rows. The ternary picks whichever conversation adapter the
     * flag selects.
     */
    private ArrayList<ChatBaseUIModel> createConversationModels(Collection<? extends BaseChat> conversations) {
        ArrayList<ChatBaseUIModel> list = createChatModelsAndLoadSenders(conversations);
        list.addAll(
                isRoomConversationListEnabled() ? liveConversationAdapter.getBaseItems()
                        : conversationAdapter.getBaseItems());

        return list;
    }

    /**
     * Returns the tab index of the given {@link ChatType} or -1 if there is no such tab.
     */
    private int getTabPosition(ChatType chatType) {
        Integer index = typeByPosition.inverse().get(chatType);
        return index != null ? index : -1;
    }

    /**
     * Nothing happens without an online-status view model, or in room mode before the
     * conversations view model exists, since onUserOnlineStatusChanged reads its cache there.
     */
    private void tryObserveStatuses() {
        if (onlineStatusViewModel == null ||
                (conversationsViewModel == null && isRoomConversationListEnabled())) {
            return;
        }
        // queued until the view is ready
        runWhenViewReady(this::observeUserStatuses);
    }

    @Nullable
    private MainListMessageChat getConversationModelFromUser(final long userId) {
        // Resolves the user's conversation id first and then the row that shows it; any step that
        // fails yields null.
        long conversationId = getConversationId(userId);
        if (conversationId == -1) {
            return null;
        }

        final SortedListBaseAdapter chatAdapter = getChatAdapter(ChatType.CONVERSATION);
        if (chatAdapter == null) {
            LogUtils.warningTag(TAG, "No adapter found to getConversationModelFromUser.");
            return null;
        }
        ChatBaseUIModel uiModel = (ChatBaseUIModel) chatAdapter.findItemById(conversationId);

        // instanceof also rejects a null lookup result and rows of other model types.
        if (!(uiModel instanceof MainListMessageChat)) {
            return null;
        }

        return (MainListMessageChat) uiModel;
    }

    private void openChat(BaseMainListChat<?> chat) {
        final FragmentActivity activity = getActivity();
        if (activity != null && chat != null) {
            ((BaseActivity) activity).launchFragmentFromBundle(
                    ChatFragment.createFragmentBundle(chat.getChat()));
        }
    }

    /**
     * Returns -1 when the tab has no list yet or its layout manager is not a LinearLayoutManager.
     */
    private int getFirstVisiblePosition(ChatType chatType) {
        RecyclerView recyclerView = getRecyclerView(chatType);
        if (recyclerView == null) {
            return -1;
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
        }

        return -1;
    }

    /**
     * Only chat rows get a menu. The row is marked selected and redrawn while the menu is open,
     * and refreshPopupItem clears this again on dismiss.
     */
    private void showChatPopupMenu(int index, ChatListAdapter<?, ?> adapter, View anchor) {
        ChatBaseUIModel item = adapter.getItem(index);
        if (getActivity() == null || item == null ||
                item.getItemType() != ChatBaseUIModel.ItemType.CHAT_ITEM) {
            return;
        }

        BaseMainListChat<?> chatItem = (BaseMainListChat<?>) item;
        adapter.setItemSelected(chatItem);
        adapter.notifyItemChanged(index);

        final BaseChat chat = chatItem.getChat();

        // Popup menu for conversations and channels; item ids are handled in onPopupItemSelected.
        PopupMenu popupMenu = UIExtensionsKt.createPopupMenu(anchor);
        // The ids 1, 10, 11, 254, 255 and 256 used below are the ones matched in
        // onPopupItemSelected.
        final boolean isMuted = chatItem.isMuted();
        final boolean isFavorite = chatItem.isFavorite();

        // The full menu is built for every item except channels pending confirmation, which get
        // only the revoke entry.
        if (!(chat.getChatType() == ChatType.CHANNEL && ((Channel) chat).isPendingConfirmation())) {
            popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE,
                    getString(R.string.title_info));
            popupMenu.getMenu().add(Menu.NONE, 10, Menu.NONE,
                    getString(isMuted ? R.string.nav_item_mute_on : R.string.nav_item_mute_off));
            popupMenu.getMenu().add(Menu.NONE, 11, Menu.NONE, getString(
                    isFavorite ? R.string.nav_item_remove_set_favorite
                            : R.string.nav_item_set_favorite));

            // Channels add a leave entry and conversations an archive entry; other chat types get
            // only info, mute and favorite.
            switch (chat.getChatType()) {
                case CHANNEL:
                    popupMenu.getMenu().add(Menu.NONE, 255, Menu.NONE,
                            R.string.nav_item_leave);
                    break;
                case CONVERSATION:
                    popupMenu.getMenu().add(Menu.NONE, 254,
                            Menu.NONE,
                            getString(R.string.nav_item_archive));
                    break;
                default:
                    break;
            }
        } else if (chat.getChatType() == ChatType.CHANNEL) {
            Channel channel = (Channel) chat;
            if (channel.isPendingConfirmation()) {
                popupMenu.getMenu()
                        .add(Menu.NONE, 256, Menu.NONE,
                                R.string.nav_item_revoke_membership_request);
            }
        }

        // The listener returns false whichever entry is chosen; the chat, anchor and row model are
        // captured for the action.
        popupMenu.setOnMenuItemClickListener(
                item2 -> onPopupItemSelected(chat, anchor, chatItem, item2));
        popupMenu.show();

        // The dismiss listener deselects the row whether or not an entry was chosen.
        popupMenu.setOnDismissListener(menu -> refreshPopupItem(adapter, chatItem, index, menu));
    }

    /**
     * Builds a row from the chat and its last cached message. Online state is set only for
     * one-to-one conversations, using the chat's unknown id as the user id. The sender name starts
     * empty; when loadLastMessageSender is true, loading is scheduled and it is filled in later.
     */
    @UiThread
    private MainListMessageChat createMainListChat(BaseChat chat, boolean loadLastMessageSender) {
        Message lastMessage = MessageDataManager.INSTANCE
                .getLastCachedMessage(chat.getId(), chat.getChatType());
        final boolean online = onlineStatusViewModel != null &&
                               chat.getChatType() == ChatType.CONVERSATION &&
                               !chat.isGroupChat() &&
                               onlineStatusViewModel.isOnline(chat.getUnknownId());

        final MainListMessageChat chatModel = new MainListMessageChat(chat, lastMessage, null,
                online);

        if (loadLastMessageSender && userViewModel != null && lastMessage != null &&
            lastMessage.getSenderId() != -1L) {
            // Deferred because observing the user lookup needs the view lifecycle owner.
            runWhenViewReady(() -> loadLastMessageSender(lastMessage, chatModel));
        }
        return chatModel;
    }

    private void revokeMembership(final Channel c) {
        new LeaveChannelDialog(this).showRevokePressed(c.getId(),
                success -> onRevokeMembershipResult(success));
    }

    /**
     * Creates all rows at once and groups them by last-message sender, so a single batched user
     * request can fill every name. For example, chats A and B last written by user 7 and chat C by
     * user 9 give {7: [A, B], 9: [C]}, and one request for {7, 9} follows.
     */
    @UiThread
    private ArrayList<ChatBaseUIModel> createChatModelsAndLoadSenders(
            Collection<? extends BaseChat> chats) {

        ArrayList<ChatBaseUIModel> list = new ArrayList<>(chats.size());
        Map<Long, List<MainListMessageChat>> conversationModels = new HashMap<>();

        for (BaseChat chat : chats) {
            final MainListMessageChat chatModel = createMainListChat(chat, false);

            // group the chat models by the sender of their last message
            Message message = chatModel.getMessage();
            // A sender id of -1 marks a message with no sender, so its row is left out of name
            // loading.
            if (message != null && message.getSenderId() != -1L) {
                List<MainListMessageChat> conversationChatModels = conversationModels.get(
                        message.getSenderId());
                if (conversationChatModels == null) {
                    conversationChatModels = new ArrayList<>();
                }
                conversationChatModels.add(chatModel);
                // The put is repeated for an existing list too; it stores the same list again, so
                // the grouping stays correct.
                conversationModels.put(message.getSenderId(), conversationChatModels);
            }

            list.add(chatModel);
        }

        // load the sender names for the collected chats
        if (userViewModel != null && !conversationModels.isEmpty()) {
            runWhenViewReady(() -> loadSendersForChats(conversationModels));
        }

        return list;
    }

    /*-----------------------------
     ------- Scroll ---------------
    -------------------------------*/

    private void scrollTabToPosition(@Nonnull ChatType chatType, int position) {
        RecyclerView recyclerView = getRecyclerView(chatType);
        if (recyclerView == null) {
            return;
        }

        recyclerView.scrollToPosition(position);
    }

    @Nullable
    private RecyclerView getRecyclerView(@Nonnull ChatType chatType) {
        // The tab is found from the chat type; the pager adapter returns null when that tab has no
        // list yet.
        return pagerAdapter.getRecyclerView(getTabPosition(chatType));
    }

    /**
     * Setups the search view in the action bar
     *
     * @param menu the menu for retrieving the search view
     */
    private void setupSearchView(@NonNull Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchItemActionView = (SearchView) searchItem.getActionView();
        this.searchView = searchItemActionView;
        if (searchItemActionView != null) {
            searchItemActionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    filterLists(newText);
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
        }
    }

    /**
     * Positions with no mapped type fall back to NONE, so switch statements over the result never
     * receive null.
     */
    private ChatType getChatTypeAt(int tabPosition) {
        ChatType chatType = typeByPosition.get(tabPosition);
        return chatType == null ? ChatType.NONE : chatType;
    }

    /**
     * Every tab gets the unread count that ChatDataManager currently reports for its chat type.
     */
    private void updateTabBadges() {
        for (Map.Entry<Integer, ChatType> entrySet : typeByPosition.entrySet()) {
            tabLayout.setTabBadgeCount(entrySet.getKey(),
                    ChatDataManager.INSTANCE.getUnreadChats(entrySet.getValue()));
        }
    }

    /**
     * Only one-to-one conversations with a known other user enter the map. If two conversations
     * share a user, the later one in iteration order wins.
     */
    private Map<Long, Long> buildUserToConversationMap(Collection<Conversation> conversations) {
        Map<Long, Long> map = new HashMap<>();
        for (Conversation chat : conversations) {
            if (!chat.isGroupChat() && chat.getUnknownId() != -1) {
                map.put(chat.getUnknownId(), chat.getId());
            }
        }
        return map;
    }

    private boolean isRoomConversationListEnabled() {
        // The flag is read through FeatureUtils on every call instead of being stored in a field.
        return FeatureUtils.isFeatureEnabled("ROOM_CONVERSATION_LIST");
    }

    /**
     * Synchronized together with runWhenViewReady and clearPendingRunnables, so a check here does
     * not interleave with queue changes.
     */
    private synchronized boolean isViewDestroyed() {
        return destroyed || getView() == null;
    }

    /**
     * The conversation list counts as at the top when position 1 is first visible, the channel
     * list when position 0 is. Lists at or below the minimum count never count as scrolled away.
     * For example, 5 conversation rows with first visible 1 give false, first visible 3 gives
     * true, and 2 rows always give false.
     */
    private boolean isScrolledAway(ChatType type) {
        SortedListBaseAdapter chatAdapter = getChatAdapter(type);
        if (chatAdapter == null) {
            return false;
        }
        int itemAboveTop = type == ChatType.CONVERSATION ? 1 : 0;
        int minItemCount = type == ChatType.CONVERSATION ? 2 : 1;
        return (chatAdapter.getItemCount() > minItemCount)
                && getFirstVisiblePosition(type) != itemAboveTop;
    }

    /**
     * A new model wrapping the conversation is passed for removal, and the toast text differs for
     * group and one-to-one conversations.
     */
    private void onConversationArchived(Conversation conversation, Activity activity) {
        SortedListBaseAdapter chatAdapter = getChatAdapter(conversation.getChatType());
        if (chatAdapter != null) {
            chatAdapter.removeItem(new MainListMessageChat(conversation, null));
        }

        int message = conversation.isGroupChat() ? R.string.archive_group_conversation_action_success : R.string.archive_conversation_action_success;
        UIExtensionsKt.showLongToastRes(activity, message);
    }

    /**
     * The row and the cached chat are removed only when the server reports success.
     */
    private void onArchiveConfirmed(Conversation conversation, boolean success) {
        // On failure nothing changes and no message is shown; errors are logged by the callback
        // passed in archiveConversation.
        if (!success) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            GUIUtils.runOnUiThread(activity, () -> onConversationArchived(conversation, activity));
        }
        // The cache entry is removed even when no activity is attached, while the row and toast
        // need the activity.
        ChatDataManager.INSTANCE.removeChat(conversation.getId(), conversation.getChatType());
    }

    private static void onLeaveChannelResult(boolean success) {
    }

    private void clearChats(ChatListAdapter<?, ?> adapter, ChatType chatType) {
        // After clearing, scrollTabByType shows the empty placeholder unless a filter is active.
        adapter.clearAll();
        scrollTabByType(adapter, chatType);
    }

    /**
     * A loading result, or one without a user, leaves the row as it is, and an error is only
     * logged. The Unit return makes this usable as the Kotlin observer callback.
     */
    private Unit updateChatUserName(final MainListMessageChat chatModel, Resource<UserLite> res) {
        final UserLite sender = res.getValue();
        if (res.isLoading() || sender == null) {
            if (res.isError()) {
                LogExtensionsKt.logApiError(res.getApiError());
            }
            return Unit.INSTANCE;
        }

        SortedListBaseAdapter chatAdapter = getChatAdapter(chatModel.getChat().getChatType());
        if (chatAdapter == null) {
            return Unit.INSTANCE;
        }

        String newName = StringUtils.getSenderNameLite(getContext(), sender,
                chatModel.getChat().isGroupChat());
        // The row is refreshed only when the name actually changes, which avoids extra work for
        // unchanged names.
        if (!Objects.equals(chatModel.getCustomText(), newName)) {
            chatModel.setCustomText(newName);
            // The model was changed in place, so its row is redrawn; the same pattern is used for
            // online and verification changes.
            chatAdapter.refreshItem(chatModel);
        }
        return Unit.INSTANCE;
    }

    /**
     * observeUntilFinished ties the lookup to the view lifecycle, so a destroyed view stops
     * further name updates.
     */
    private void loadLastMessageSender(Message message, final MainListMessageChat chatModel) {

        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "getMainListChat(): LifecycleOwner is no longer valid.");
            return;
        }

        LiveDataExtensionsKt.observeUntilFinished(
                userViewModel.getUserLite(message.getSenderId()),
                getViewLifecycleOwner(),
                res -> updateChatUserName(chatModel, res));
    }

    /**
     * Each loaded sender is matched to the rows grouped under its id; senders missing from the map
     * and rows whose type has no adapter are skipped. Rows are redrawn only when their text
     * changes.
     */
    private Unit updateSenderNames(Map<Long,
            List<MainListMessageChat>> conversationModels,
                                   Resource<List<UserLite>> res) {
        final List<UserLite> senders = res.getValue();
        if (res.isLoading() || senders == null) {
            if (res.isError()) {
                LogExtensionsKt.logApiError(res.getApiError());
            }
            return Unit.INSTANCE;
        }

        for (UserLite sender : senders) {
            final List<MainListMessageChat> chatModels = conversationModels.get(
                    sender.getId());
            if (chatModels == null) {
                continue;
            }
            for (MainListMessageChat chatModel : chatModels) {
                if (chatModel == null) {
                    continue;
                }

                SortedListBaseAdapter chatAdapter = getChatAdapter(
                        chatModel.getChat().getChatType());
                if (chatAdapter == null) {
                    continue;
                }

                final String newName = StringUtils.getSenderNameLite(getContext(),
                        sender, chatModel.getChat().isGroupChat());
                if (!Objects.equals(chatModel.getCustomText(), newName)) {
                    chatModel.setCustomText(newName);
                    chatAdapter.refreshItem(chatModel);
                }
            }
        }
        return Unit.INSTANCE;
    }

    private void loadSendersForChats(Map<Long, List<MainListMessageChat>> conversationModels) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "getMainListChats(): LifecycleOwner is no longer valid.");
            return;
        }

        // One request covers every sender id collected by createChatModelsAndLoadSenders.
        LiveDataExtensionsKt.observeUntilFinished(
                userViewModel.getUserLites(conversationModels.keySet()),
                getViewLifecycleOwner(),
                res -> updateSenderNames(conversationModels, res));
    }

    /**
     * Called for unmute results. An error, or a success whose value is not true, shows the error
     * toast; any other finished result confirms that notification sound is on.
     */
    private void onMuteToggled(Resource<Boolean> res) {
        if (res.isLoading()) {
            return;
        }

        if (res.isError() || (res.isSuccess() && BaseExtensionsKt.isNotTrue(res.getValue()))) {
            if (getContext() != null) {
                res.showErrorToast(getContext());
            }
        } else {
            if (getContext() != null) {
                UIExtensionsKt.showShortToastRes(getContext(), R.string.info_noti_sound_on);
            }
        }
    }

    private void enableChatNotifications(BaseChat chat) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "handleMuteOption().enableChatNotifications(): LifecycleOwner is no longer valid.");
            return;
        }

        // Observed on the view lifecycle, so the toast is not shown after the view is gone.
        chatsViewModel
                .unmuteChat(chat.getId(), chat.getChatType())
                .observe(getViewLifecycleOwner(), this::onMuteToggled);
    }

    /**
     * Only failures are reported; a successful mute shows nothing.
     */
    private static void showMuteResult(Context context, Resource<Long> res) {
        if (res.isError()) {
            res.showErrorToast(context);
        }
    }

    private void muteChat(BaseChat chat, int muteDuration, Context context) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "handleMuteOption().showChatMuteOptionsMenu(): LifecycleOwner is no longer valid.");
            return;
        }

        // muteDuration is passed on exactly as the mute options menu delivered it.
        chatsViewModel
                .muteChat(chat.getId(), chat.getChatType(), muteDuration)
                .observe(getViewLifecycleOwner(), res -> showMuteResult(context, res));
    }

    private void onMuteOptionSelected(BaseChat chat, Context context, int muteDuration) {
        // Deferred because muteChat observes on the view lifecycle owner.
        runWhenViewReady(() -> muteChat(chat, muteDuration, context));
    }

    /**
     * The pair holds a user id and that user's new online flag. Room mode resolves the
     * conversation through the view model's cache and the live adapter, while classic mode uses
     * userToConversationId. Either way, the row is redrawn only when the flag actually changes.
     */
    private void onUserOnlineStatusChanged(Pair<Long, Boolean> pair) {
        if (isRoomConversationListEnabled()) {
            LogUtils.infoTag(TAG, "User online status changed " + pair.getFirst() + " went "
                    + (pair.getSecond() ? "online" : "offline"));
            // In room mode the id comes from the view model's cache. The value is a conversation
            // id, with -1 meaning there is none.
            long conversationId = conversationsViewModel.getCachedConversationId(pair.getFirst());
            if (conversationId == -1L) {
                LogUtils.debugTag(TAG, "No single conversation with user " + pair.getFirst()
                        + " exists, ignore status change.");
                return;
            }

            ChatBaseUIModel model = liveConversationAdapter.findItemById(
                    conversationId);
            if (!(model instanceof MainListMessageChat)) {
                LogUtils.debugTag(TAG, "No adapter model with chat ID " + conversationId
                        + " exists, ignore status change.");
                return;
            }

            MainListMessageChat chatModel = (MainListMessageChat) model;
            if (chatModel.getOnline() != pair.getSecond()) {
                LogUtils.infoTag(TAG, "Chat adapter model with chat ID " + conversationId
                        + " found, apply status change.");
                chatModel.setOnline(pair.getSecond());

                liveConversationAdapter.refreshItem(model);
            }
        } else {
            final MainListMessageChat chatModel = getConversationModelFromUser(pair.getFirst());
            if (chatModel == null) {
                return;
            }

            if (chatModel.getOnline() != pair.getSecond()) {
                chatModel.setOnline(pair.getSecond());
                conversationAdapter.refreshItem(chatModel);
            }
        }
    }

    /**
     * These static helpers let the anonymous listener classes reach private members through the
     * fragment passed in.
     */
    static ConversationsViewModel getConversationsViewModel(ChatsFragment fragment) {
        return fragment.conversationsViewModel;
    }

    static RecyclerViewPagerAdapter getPagerAdapter(ChatsFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * Observers of the previous stream are removed first, so repeated calls, one per refreshLists,
     * do not stack several observers on the status changes.
     */
    private void observeUserStatuses() {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "observeUserStatuses(): LifecycleOwner is no longer valid.");
            return;
        }

        if (onlineStatusLiveData != null) {
            onlineStatusLiveData.removeObservers(getViewLifecycleOwner());
        }
        onlineStatusLiveData = onlineStatusViewModel.observeOnlineStatusChanges();
        onlineStatusLiveData.observe(getViewLifecycleOwner(), this::onUserOnlineStatusChanged);
    }

    static void postRunnable(ChatsFragment fragment, Runnable runnable) {
        fragment.runWhenViewReady(runnable);
    }

    /**
     * Scroll position is sampled before the insert, because adding a row shifts positions. If the
     * list was at the top, it is scrolled to 0 so the new row is visible.
     */
    private void onChatInserted(
            ChatType chatType, ChatListAdapter<?, ?> adapter,
            ChatDataManager.ChatInsertedEvent event) {
        final boolean isScrolledAway = isScrolledAway(chatType);

        adapter.addItem(createMainListChat(event.getInsertedChat(), true));

        if (verificationViewModel != null) {
            // Verification is requested for the chat's unknown id, and the result arrives through
            // onVerificationChanged.
            verificationViewModel.verifyUser(event.getInsertedChat().getUnknownId());
        }

        if (!isScrolledAway) {
            // scroll to the top unless the user scrolled away from it
            scrollTabToPosition(chatType, 0);
        }
        // Updates the placeholder, since an insert can turn an empty tab into a filled one.
        scrollTabByType(adapter, chatType);
    }

    static ChatListAdapter<?, ?> getAdapterFromFragment(
            ChatsFragment fragment, ChatType chatType) {
        return fragment.getChatAdapter(chatType);
    }

    static ChatType getChatTypeFromFragment(ChatsFragment fragment, int pos) {
        return fragment.getChatTypeAt(pos);
    }

    private void onChatRemoved(
            ChatListAdapter<?, ?> adapter, ChatDataManager.ChatRemovedEvent event,
            ChatType chatType) {
        // A model is built only for removal, so no sender load is requested.
        adapter.removeItem(createMainListChat(event.getRemovedChat(), false));
        scrollTabByType(adapter, chatType);
        LogUtils.debugTag("Chats-RemovedEvent",
                "Removed chat");
    }

    /**
     * The row is rebuilt from the cached chat found by id rather than from the event object, so it
     * shows the latest cached state; a chat no longer cached leaves the list unchanged.
     */
    private void onChatUpdated(ChatDataManager.ChatUpdatedEvent event) {
        ChatType chatType = event.getChatType();
        ChatListAdapter<?, ?> adapter = getChatAdapter(chatType);
        if (adapter == null) {
            return;
        }

        LogUtils.debugTag(TAG, "ChatUpdatedEvent - name %s",
                event.getUpdatedChat().getName());
        BaseChat updatedChat = ChatDataManager.INSTANCE
                .getChat(event.getUpdatedChat().getId(), event.getChatType());
        if (updatedChat == null) {
            return;
        }

        adapter.updateItem(createMainListChat(updatedChat, true));

        if (verificationViewModel != null) {
            verificationViewModel.verifyUser(updatedChat.getUnknownId());
        }

        // Here the scroll position is checked after the update, whereas inserts and diffs sample
        // it beforehand.
        if (!isScrolledAway(chatType)) {
            scrollTabToPosition(chatType, 0);
        }
    }

    static boolean isViewDestroyedFor(ChatsFragment fragment) {
        return fragment.isViewDestroyed();
    }

    /**
     * Stops the tab's refresh spinner and updates its placeholder from the adapter's contents.
     */
    private void refreshTab(int tabPosition, ChatListAdapter<?, ?> adapter) {
        pagerAdapter.setRefreshing(tabPosition, false);
        scrollTabIfNeeded(adapter, tabPosition);
    }

    static void openChatFromList(ChatsFragment fragment, BaseMainListChat chat) {
        fragment.openChat(chat);
    }

    private void onChatsChanged(
            ChatDataManager.ChatsUpdatedEventChanges event, ChatType chatType,
            ChatListAdapter<?, ?> adapter) {
        // Rows are built for all three sets, and name loading is requested for each set that has
        // senders.
        ArrayList<ChatBaseUIModel> newChats = createChatModelsAndLoadSenders(
                event.getNewChats());
        ArrayList<ChatBaseUIModel> updatedChats = createChatModelsAndLoadSenders(
                event.getUpdatedChats());
        ArrayList<ChatBaseUIModel> deletedChats = createChatModelsAndLoadSenders(
                event.getDeletedChats());

        // Sampled before applyDiff, because the diff moves rows and would change the first visible
        // position.
        final boolean isScrolledAway = isScrolledAway(chatType);

        adapter.applyDiff(newChats, updatedChats, deletedChats);

        if (verificationViewModel != null) {
            // Only new and updated chats are sent for verification; deleted chats are not.
            List<BaseChat> allChats = new ArrayList<>(event.getNewChats());
            allChats.addAll(event.getUpdatedChats());
            verificationViewModel.verifyChats(allChats);
        }

        if (!isScrolledAway) {
            scrollTabToPosition(chatType, 0);
        }
        scrollTabByType(adapter, chatType);
    }

    static void showPopupFromFragment(
            ChatsFragment fragment, int index, ChatListAdapter<?, ?> adapter, View view) {
        fragment.showChatPopupMenu(index, adapter, view);
    }

    /**
     * Position 1 is the conversations tab, by the order of setupView. When the adapter reports
     * that it added the broadcasts button, the list scrolls to the top so the button shows.
     */
    private void onPermissionsChanged() {
        // when permissions changed, the broadcasts button may need to be added
        RecyclerView recyclerView = pagerAdapter.getRecyclerView(1);
        if (((isRoomConversationListEnabled() && liveConversationAdapter != null) || (!isRoomConversationListEnabled() && conversationAdapter != null)) &&
            pagerAdapter != null && recyclerView != null) {
            boolean result = isRoomConversationListEnabled() ? liveConversationAdapter.addBroadcastsButton()
                    : conversationAdapter.addBroadcastsButton();
            if (result) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    static boolean isRoomListEnabledFor(ChatsFragment fragment) {
        return fragment.isRoomConversationListEnabled();
    }

    /**
     * A loading result is ignored. On success the first returned user, or null for an empty list,
     * is given to the adapter and the list scrolls to the top unless the user had scrolled away;
     * on error the update goes through without a user and without scrolling.
     */
    @NonNull
    private Unit onLastMessageLoaded(ChatListAdapter<?, ?> adapter, MessageDataManager.LastMessageChangedEvent event, boolean isScrolledAway, ChatType chatType, Resource<? extends List<IUser>> res) {
        if (res.isLoading()) {
            return Unit.INSTANCE;
        }

        IUser user = null;
        if (!res.isError() && res.getValue() != null) {
            if (res.getValue().size() > 0) {
                user = res.getValue().get(0);
            }

            LogUtils.debugTag(TAG, "Updating last message");
            adapter.updateLastMessage(getContext(), event, user);
            if (!isScrolledAway) {
                scrollTabToPosition(chatType, 0);
            }
        } else {
            LogExtensionsKt.logApiError(res.getApiError());
            adapter.updateLastMessage(getContext(), event, null);
        }
        return Unit.INSTANCE;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * The sender is requested as a one-element id set, and observeUntilLoadingResult ends
     * observation once loading is over.
     */
    private void loadLastMessageUser(Message message, final ChatListAdapter<?, ?> adapter, final MessageDataManager.LastMessageChangedEvent event, boolean isScrolledAway, ChatType chatType) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onLastMessageChanged(): LifecycleOwner is no longer valid.");
            return;
        }

        Set<Long> userIds = new HashSet<>();
        userIds.add(message.getSenderId());

        LiveDataExtensionsKt.observeUntilLoadingResult(userViewModel.getUsersByIds(userIds), getViewLifecycleOwner(), res -> onLastMessageLoaded(adapter, event, isScrolledAway, chatType, res));
    }

    /**
     * Scroll position is sampled first, before any update. Without a user view model, or with
     * sender id -1, the last message is applied at once without a user instead of waiting for a
     * lookup.
     */
    private void applyLastMessageChange(ChatType chatType, Message message, ChatListAdapter<?, ?> adapter, MessageDataManager.LastMessageChangedEvent event) {
        final boolean isScrolledAway = isScrolledAway(chatType);
        if (userViewModel != null && message.getSenderId() != -1L) {
            runWhenViewReady(() -> loadLastMessageUser(message, adapter, event, isScrolledAway, chatType));
        } else {
            LogUtils.infoTag(TAG, "LastMessageUpdate: user view model is null Or, sender id is " + message.getSenderId());
            adapter.updateLastMessage(getContext(), event, null);
            if (!isScrolledAway) {
                scrollTabToPosition(chatType, 0);
            }
        }
    }

    private void archiveConversation(@Nullable final Conversation conversation) {
        if (conversation == null) {
            LogUtils.warningTag(TAG, "Cannot archive null conversation.");
            return;
        }

        // The server call reports success to onArchiveConfirmed and passes errors to the API error
        // logger.
        ArchiveConversationData ac = new ArchiveConversationData(conversation.getId());
        ConnectionUtils.getConnection().getMessageConn().archiveConversation(
                ac, success -> onArchiveConfirmed(conversation, success),
                LogExtensionsKt::logApiError);
    }

    /**
     * When the event carries no user, a generic user label fills the formatted toast.
     */
    private void showReportResult(UserRepository.ReportMessageAndBlockUserEvent event) {
        int title = R.string.toast_report_message_block_user_success;
        UIExtensionsKt.showShortFormattedToastForFragment(this, title,
                (event.getUser() == null) ? getString(R.string.user)
                        : StringUtils.getUserName(event.getUser()));
    }

    /**
     * Any creation result other than FORBIDDEN counts as allowed.
     */
    private boolean isConversationAllowed() {
        return CompanyPermissionUtils.getConversationCreationResult() != CompanyPermissionUtils.Result.FORBIDDEN;
    }

    /**
     * Unlike the diff in onPostViewCreated, setData replaces each list wholesale. Conversations
     * are rebuilt only in classic mode, and status observation is restarted for the new rows.
     */
    private void refreshLists() {
        if (!isRoomConversationListEnabled() && conversationAdapter != null) {
            List<Conversation> conversations = ChatDataManager.INSTANCE
                    .getConversationsArray();
            conversationAdapter.setData(createConversationModels(conversations));
            tryObserveStatuses();
        }

        if (channelAdapter != null) {
            List<Channel> channels = ChatDataManager.INSTANCE.getChannelsArray();
            channelAdapter.setData(createChatModels(channels));
        }
    }

    private boolean canCreateChannel() {
        // Returns the contact-book flag; configureFab and getFabPosition require it for creating
        // conversations.
        return CompanyPermissionUtils.isContactBookEnabled();
    }

    /**
     * The pair holds a user id and that user's verification status. The row is found through the
     * user-to-conversation map and redrawn only when the status differs.
     */
    private void onVerificationChanged(Pair<Long, UserVerificationStatus> pair) {
        if (pair == null) {
            return;
        }

        MainListMessageChat chatModel = getConversationModelFromUser(
                pair.getFirst());
        if (chatModel == null) {
            return;
        }

        if (chatModel.getVerificationStatus() != pair.getSecond()) {
            chatModel.setVerificationStatus(pair.getSecond());
            LogUtils.debugTag("CHATS", "notify chat " + chatModel.getId());
            final SortedListBaseAdapter chatAdapter = getChatAdapter(ChatType.CONVERSATION);
            if (chatAdapter == null) {
                LogUtils.warningTag(TAG, "No adapter found to update user verification status.");
                return;
            }

            chatAdapter.refreshItem(chatModel);
        }
    }

    private static void onFavoriteSet(Resource<Boolean> res) {
    }

    private void toggleFavorite(BaseChat chat, BaseMainListChat chatItem) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onMenuItemSelected().setFavorite(): LifecycleOwner is no longer valid.");
            return;
        }

        // Sends the opposite of the favorite state shown in the row, so choosing the entry flips
        // it.
        chatsViewModel
                .updateChatFavorite(chat.getId(), chat.getChatType(), !chatItem.isFavorite())
                .observe(getViewLifecycleOwner(), res -> onFavoriteSet(res));
    }

    private void openChatInMain(BaseChat chat) {
        // The activity is cast to MainActivity, which opens the chat info screen.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.openChatInfo(chat);
        }
    }

    /**
     * The triple holds the new, updated and deleted models, in the order applyDiff expects. Scroll
     * position is sampled before the diff, as in onChatsChanged.
     */
    private void onConversationsUpdated(Triple<List<ChatBaseUIModel>, List<ChatBaseUIModel>, List<ChatBaseUIModel>> triple) {
        if (liveConversationAdapter == null) {
            return;
        }

        ChatType chatType = ChatType.CONVERSATION;
        boolean isScrolledAway = isScrolledAway(chatType);
        liveConversationAdapter.applyDiff(triple.getFirst(), triple.getSecond(), triple.getThird());
        scrollTabByType(liveConversationAdapter, chatType);
        if (!isScrolledAway) {
            scrollTabToPosition(chatType, 0);
        }
    }

    /**
     * Only toggles the tab placeholder; it does not scroll. While filtering, the placeholder is
     * always hidden. Otherwise it shows when the data is empty or every non-null row is a button;
     * for example, a list holding only a broadcasts button shows it, while one chat row hides it.
     */
    private void scrollTabIfNeeded(@NonNull ChatListAdapter<?, ?> adapter, int tabPosition) {
        boolean emptyOrNoChats;
        if (adapter.isFiltering()) {
            emptyOrNoChats = false;
            pagerAdapter.hidePlaceholder(tabPosition);
        } else {
            boolean isEmpty = adapter.isDataEmpty();
            if (!isEmpty) {
                emptyOrNoChats = true;
                for (int i = 0; i < adapter.getItemCount(); ++i) {
                    ChatBaseUIModel item = adapter.getItem(i);

                    if (item == null) {
                        continue;
                    }

                    if (item.getItemType() != ChatBaseUIModel.ItemType.BUTTON) {
                        emptyOrNoChats = false;
                        break;
                    }
                }
            } else {
                emptyOrNoChats = true;
            }

            if (emptyOrNoChats) {
                pagerAdapter.showDefaultPlaceholder(tabPosition);
            } else {
                pagerAdapter.hidePlaceholder(tabPosition);
            }
        }
    }

    private void scrollTabByType(@NonNull ChatListAdapter<?, ?> adapter, ChatType chatType) {
        scrollTabIfNeeded(adapter, getTabPosition(chatType));
    }

    private void observeConversations() {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onObserveData(): LifecycleOwner is no longer valid.");
            return;
        }

        // The stream is observed on the view lifecycle, and each emission reaches
        // onConversationsUpdated as a diff triple.
        conversationsViewModel.loadItems().observe(getViewLifecycleOwner(), this::onConversationsUpdated);
    }

    /**
     * Work queued while no view existed is dropped on pause, so it never runs against a view
     * created later.
     */
    private synchronized void clearPendingRunnables() {
        if (pendingRunnables != null && !pendingRunnables.isEmpty()) {
            pendingRunnables.clear();
        }
    }

    private void onUserBlockedResult(UserRepository.UserBlockedEvent event) {
        String userName = (event.getUser() == null) ? getString(R.string.user)
                : StringUtils.getUserName(event.getUser());

        // No snackbar is shown when the fragment has no usable lifecycle owner.
        final LifecycleOwner owner = LiveDataExtensionsKt.lifecycleOwnerOrNull(this);
        if (owner == null) {
            return;
        }

        userViewModel.showBlockSnackbar(owner, event.getUserID(), userName, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onPause, so permission changes are
        // handled only while the fragment is in the foreground.
        PermissionManager.getEventBus().register(this);
        UserSettings settings = Settings.getInstance().getUserSettings();
        if (settings.getBlockUsersEnabled() || settings.getReportUsersEnabled() ||
            settings.getReportMessagesEnabled()) {
            // listen for block / report user events
            UserRepository.getEventBus().register(this);
        }

        ChatDataManager chatDataManager = ChatDataManager.INSTANCE;
        // Each resume asks for fresh channels with a UI call source and, in classic mode, fresh
        // conversations; badges are first set from the counts already cached.
        chatDataManager.updateChannels(DataHolder.CallSource.UI);
        if (!isRoomConversationListEnabled()) {
            chatDataManager.getConversationsFromServer();
        }
        updateTabBadges();
    }

    /**
     * Three outcomes: after onDestroyView the work is dropped; before a view exists it is queued,
     * or dropped if onCreate has not run; otherwise it is posted to the view and runs later on the
     * main thread.
     */
    private synchronized void runWhenViewReady(Runnable runnable) {
        if (destroyed) {
            LogUtils.infoTag(TAG,
                    "View was destroyed, can't post any lifecycle runnable.");
            return;
        }

        if (getView() == null) {
            if (pendingRunnables != null) {
                pendingRunnables.add(runnable);
                LogUtils.debugTag(TAG,
                        "executeOrPostLifecycleRunnable(): View not yet initialized, save this runnable for later.");
            }
        } else {
            getView().post(runnable);
        }
    }

    @Override
    @OptIn(markerClass = ExperimentalCoroutinesApi.class)
    protected void onViewLifecycleReady(@NonNull LifecycleOwner owner) {
        if (isViewDestroyed()) {
            LogUtils.warningTag(TAG,
                    "onObserveData(): LifecycleOwner is no longer valid.");
            return;
        }

        if (verificationViewModel != null) {
            verificationViewModel.getVerificationLiveData().observe(getViewLifecycleOwner(), this::onVerificationChanged);
        }

        if (conversationsViewModel == null && isRoomConversationListEnabled()) {
            conversationsViewModel = new ViewModelProvider(this).get(ConversationsViewModel.class);

            // observe user online status
            tryObserveStatuses();

            // The view model state is reset before the conversation stream is observed.
            conversationsViewModel.resetState();
            runWhenViewReady(this::observeConversations);
        } else {
            LogUtils.debugTag(TAG,
                    "Conversations tab already initialized, abort conversations init.");
        }
    }

    @Override
    public void onPause() {
        PermissionManager.getEventBus().unregister(this);
        // Pending view work is cleared before the superclass pause runs.
        clearPendingRunnables();
        super.onPause();
    }

    @Override
    public int getFabPosition() {
        // Without a pager the button is visible. On the conversations tab it is GONE unless
        // creation is allowed and the contact-book flag is on; every other tab keeps it visible.
        if (viewPager == null) {
            return View.VISIBLE;
        }

        final ChatType type = getChatTypeAt(viewPager.getCurrentItem());
        switch (type) {
            case CONVERSATION:
                if (!isConversationAllowed() || !canCreateChannel()) {
                    return View.GONE;
                }
                return View.VISIBLE;
            default:
                return View.VISIBLE;
        }
    }

    @Override
    public void initAppBar(@NonNull AppBarModel model, @NonNull Context context) {
        // Sets the app bar title to the chats string.
        getAppBarModel().setTitleRes(context, R.string.chats);
    }

    /**
     * Type checks guard each cast, so an id arriving for the wrong chat type does nothing. Mute is
     * ignored for broadcasts. The method always returns false.
     */
    private boolean onPopupItemSelected(BaseChat chat, View anchor, BaseMainListChat chatItem,
                                        MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case 1: // info
                openChatInMain(chat);
                break;
            case 254: // archive conversation
                if (chat.getChatType() == ChatType.CONVERSATION) {
                    archiveConversation((Conversation) chat);
                }
                break;
            case 10: // mute
                if (chat.getChatType() == ChatType.BROADCAST) {
                    break;
                }

                if (getContext() != null && chatsViewModel != null) {
                    showMuteOptions(chat, anchor);
                }
                break;
            case 11: // favorite
                if (chatsViewModel != null) {
                    runWhenViewReady(() -> toggleFavorite(chat, chatItem));
                }
                break;
            case 255: // leave channel
                if (chat.getChatType() == ChatType.CHANNEL) {
                    leaveChannel((Channel) chat);
                }
                break;
            case 256: // revoke membership request
                if (chat.getChatType() == ChatType.CHANNEL) {
                    revokeMembership((Channel) chat);
                }
                break;
        }
        return false;
    }

    private void showAddChannelSheet() {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The creation permission is checked when the entry is chosen, not when the sheet opens.
        // The compact-size check chooses how the sheet is presented, and with no activity the
        // compact form is used.
        new AddChannelBottomSheet(new AddChannelBottomSheet.ActionListener() {
            @Override
            public void onNewChannel() {
                if (!CompanyPermissionUtils.getChannelCreationResult().isAllowed()) {
                    CompanyPermissionUtils.showPermissionDeniedToast(getContext());
                } else {
                    NavigationUtils.openCreateChannel(activity);
                }
            }

            @Override
            public void onJoinChannel() {
                NavigationUtils.openAllChannels(activity);
            }
        }, GUIExtensionsKt.resolveColor(activity, R.attr.textColorPrimary)).show(getContext(),
                getActivity() == null || SystemExtensionsKt.isCompactSizeClass(getActivity()));
    }

    /**
     * Channels map to channelAdapter, conversations to whichever adapter the flag selects, and
     * every other type to null.
     */
    private ChatListAdapter<?, ?> getChatAdapter(ChatType chatType) {
        switch (chatType) {
            case CHANNEL:
                return channelAdapter;
            case CONVERSATION:
                if (isRoomConversationListEnabled()) {
                    return liveConversationAdapter;
                } else {
                    return conversationAdapter;
                }
            default:
                return null;
        }
    }

    /**
     * Clears the selection mark set when the menu opened and redraws that row.
     */
    private static void refreshPopupItem(final ChatListAdapter<?, ?> adapter,
                                         final BaseMainListChat<?> chatItem, final int index,
                                         PopupMenu defaultPopup) {
        adapter.deselectItem(chatItem);
        adapter.notifyItemChanged(index);
    }

    /**
     * A muted chat is unmuted straight away, with no menu. Otherwise a duration menu opens, and
     * the chosen value goes to onMuteOptionSelected together with the context captured here.
     */
    protected void showMuteOptions(@NonNull BaseChat chat, @NonNull View view) {
        if (chatsViewModel == null) {
            LogUtils.warningTag(TAG, "ChatsViewModel is null");
            return;
        }
        if (chat.isMuted()) {
            runWhenViewReady(() -> enableChatNotifications(chat));
            return;
        }

        final Context context = getContext();
        if (context == null) {
            LogUtils.warningTag(TAG, "Context is null");
            return;
        }

        new ChatMuteOptionsMenu(
                GUIExtensionsKt.resolveColor(context, R.attr.textColorPrimary),
                value -> onMuteOptionSelected(chat, context, value)
        ).show(context, getActivity() == null || SystemExtensionsKt.isCompactSizeClass(getActivity()), view);
    }
}
