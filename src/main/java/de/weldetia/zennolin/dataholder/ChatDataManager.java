package de.weldetia.zennolin.dataholder;

import android.annotation.SuppressLint;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.hartie95.lifecycleeventbus.event_bus.EventBus;
import de.weldetia.zennolin.api_manager.ChannelManager;
import de.weldetia.zennolin.chats.common.repository.ChatRepository;
import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.database.ChatsDatabaseUtils;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.interfaces.api_calls.ChannelsCallbacks;
import de.weldetia.zennolin.push_notifications.events.CancelNotificationsForChatsEvent;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase;
import de.weldetia.zennolin.room.encrypted.daos.ChannelDao;
import de.weldetia.zennolin.room.encrypted.daos.ConversationDao;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.users.online_status.UserOnlineStatusRepository;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.socket.object_changed.ChannelChanged;
import de.weldetia.zennolin_api.model.socket.object_changed.ChatChanged;
import de.weldetia.zennolin_api.model.socket.object_changed.ConversationChanged;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.params.channel.InfoData;
import de.weldetia.zennolin_api.params.channel.SubscriptData;
import de.weldetia.zennolin_api.params.messages.ConversationData;
import de.weldetia.zennolin_api.params.messages.ConversationsData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.messages.repository.MessageRepository;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UserInformation;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Caches the channels and conversations of the user and keeps them in sync with the server and the database.
 * <p>
 * To update the channels or conversations use
 * <ul>
 * <li>{@link #updateChatFromServer(ChatType, long)}</li>
 * <li>{@link #updateChannel(long, ChatReceiveListener)}</li>
 * <li>{@link #updateConversation(long, ChatReceiveListener)}</li>
 * <li>{@link #getConversationsFromServerByID(Set, boolean)}</li>
 * </ul>
 * Chat lists received from the server are handed to
 * {@link #processChats(ChatType, Collection, boolean, boolean, OnChatsProcessedListener)}, which uses
 * {@link BaseChat#isChanged(BaseChat)} to find the chats that changed.
 * <p>
 * Afterwards the
 * {@link #signaliseChatsUpdated(ChatType, Collection, Collection, Collection, boolean)} method informs
 * all observers about the changes through the event {@link ChatsUpdatedEventChanges}.
 * <p>
 * To retrieve the channels or conversations from the database use {@link #getChannelsFromDB()} or
 * {@link #getConversationsFromDB()}. To get single chats use {@link #getChat(long, ChatType, ChatReceiveListener)}.
 * <p>
 * Each ChatType has an own map that stores them for quick access (
 * {@link #channels} or {@link #conversations}).
 * <p>
 * The values in this map can be retrieved using {@link #getChatsArray(ChatType)}.
 * Use {@link #getChat(long, ChatType)} to get a specific chat (or
 * {@link #getChatLocal(long, ChatType)} which falls back to the database) and {@link #getChatCount()} to get the
 * number of cached chats.
 */
@SuppressLint("UseSparseArrays")
public enum ChatDataManager
{
    INSTANCE;

    /**
     * The minimum interval between automatic channel updates is 60 seconds. It is passed to
     * DateUtils.isDifferenceBeyond in that unit.
     */
    private static final long MIN_DIFFERENCE_BETWEEN_UPDATES                    = 60L;
    /**
     * This is 86400 seconds, one day.
     */
    private static final long MIN_DIFFERENCE_BETWEEN_USER_INCLUDING_UPDATES     = 86400L;
    private static final long MIN_DIFFERENCE_BETWEEN_USER_INCLUDING_UPDATES_CELLULAR = 86400L;
    private static final String TAG = ChatDataManager.class.getSimpleName();

    private static AsyncLifecycleEventBus eventBus;

    /**
     * These fields are static and written without synchronization. They mark the open chat, which
     * is excluded from the unread counts.
     */
    private static long currentChatId = -1;
    private static ChatType currentChatType = ChatType.NONE;

    /**
     * The maps are replaced as a whole in clearChat, so tasks that captured the old map keep using
     * it.
     */
    private Map<Long, BaseChat> channels = new ConcurrentHashMap<>();
    private Map<Long, BaseChat> conversations = new ConcurrentHashMap<>();
    private final AtomicBoolean isUpdatingChannels = new AtomicBoolean(false);
    private final AtomicBoolean isUpdatingConversations = new AtomicBoolean(false);

    private final AtomicInteger unreadChannels = new AtomicInteger(0);
    private final AtomicInteger unreadConversations = new AtomicInteger(0);

    private ExecutorService channelDataExecutor;
    private ExecutorService conversationDataExecutor;

    private final AtomicInteger toDecryptChats = new AtomicInteger(0);
    private ChatKeyDecryptionStateListener chatKeyDecryptionStateListener = null;
    /**
     * This maps each key being decrypted to its chat id, so the same key is not decrypted twice at
     * once.
     */
    ConcurrentHashMap<ChatEncryptionKey, Long> decryptingKeys;

    /**
     * The crypto pool uses about half of the cores (see getCoresForCrypto), so key decryption
     * cannot starve the other work.
     */
    private final ExecutorService cryptoExecutor = Executors.newFixedThreadPool(getCoresForCrypto(), new ThreadFactoryBuilder().setNameFormat("chat-crypto-thread-%d").build());

    ChatDataManager()
    {
        // Each chat type gets exactly one worker thread. This serialises all edits of that type's
        // map and makes the read-copy-put sequences in the lambdas effectively atomic.
        setExecutor(ChatType.CONVERSATION, Executors.newFixedThreadPool(1, getThreadFactory(ChatType.CONVERSATION)));
        setExecutor(ChatType.CHANNEL, Executors.newFixedThreadPool(1, getThreadFactory(ChatType.CHANNEL)));

        // The manager subscribes to socket and settings events, which feed onObjectChanged,
        // onReceiveKey and onPrivateKeyChanged.
        Socket.eventBus.register(this);
        Settings.registerSubscriber(this);
        decryptingKeys = new ConcurrentHashMap<>();

        // Keys can only be decrypted after the database load has filled the map. Both steps share
        // one task so they run in that order on the executor of the type.
        conversationDataExecutor.execute(() -> {
            getConversationsFromDB();
            updateConversationEncryptionKeys();
        });
        channelDataExecutor.execute(() -> {
            getChannelsFromDB();
            updateChannelEncryptionKeys();
        });
        // It subscribes to message events so that last-message changes reach onLastMessageChanged.
        MessageDataManager.getEventBus().register(this);
    }

    /**
     * Returns whether we need to delete the chat image based on the chat herself
     *
     * @param newChat The new chat state
     * @param oldChat The old chat state
     *
     * @return Whether the old chat had an image which differs from the new one
     */
    private boolean checkImageChanged(
            @NonNull BaseChat newChat,
            @NonNull BaseChat oldChat
    )
    {
        // This is true only when the old chat had an image and the new one differs, including when
        // the new one has none. A chat that gains its first image returns false, since there is
        // nothing to delete.
        return oldChat.hasImage() && !Objects.equals(oldChat.getImage(), newChat.getImage());
    }

    /**
     * This method cleans up the given chats and all of their data.
     */
    private void cleanUpChats(
            final Collection<BaseChat> chats,
            final ChatType chatType
    )
    {
        // Cleanup runs on the default pool, not on the executor of the chat type, so it can
        // overlap later edits of that type.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            // Get all the IDs from the deleted chats
            final List<Long> chatIds = CollectionsKt.map(chats, ChangeableBaseModel::getId);

            // Keys, rows, images, messages and files are removed first. The unread count and the
            // notifications follow, so the recount no longer sees the removed chats.
            removeChatEncryptionKeys(chatIds, chatType);
            removeChatsFromDB(chats, chatType);
            deleteChatImagesByIds(chatIds, chatType);
            MessageDataManager.INSTANCE.removeChatMessages(chats);
            deleteFilesSentInChats(chatIds, chatType);

            signaliseUnreadChatsIfChanged(chatType);
            PushNotificationManager.getInstance().cancelNotificationsForChats(
                    new CancelNotificationsForChatsEvent(App.getContext(), chats));
        });
    }

    /**
     * Delete a single {@link BaseChat} image
     *
     * @param chat The chat of which the image belongs to
     */
    private void deleteChatImage(BaseChat chat)
    {
        deleteChatImagesByIds(Collections.singletonList(chat.getId()), chat.getChatType());
    }

    /**
     * Delete a {@link BaseChat} image
     *
     * @param chats The list of chats of which the image belongs to
     */
    private void deleteChatImages(Collection<BaseChat> chats, ChatType chatType)
    {
        List<Long> chatIds = CollectionsKt.map(chats, ChangeableBaseModel::getId);
        deleteChatImagesByIds(chatIds, chatType);
    }

    /**
     * Delete a list of {@link BaseChat} images
     *
     * @param chatIds The list of ids belonging to the chats
     */
    private void deleteChatImagesByIds(
            Collection<Long> chatIds,
            ChatType chatType
    )
    {
        // Only channel images are deleted. For conversations this is a no-op.
        if (chatType != ChatType.CHANNEL)
        {
            return;
        }
        ChatRepository.deleteLocalChatImages(chatIds);
    }

    /**
     * The following method removes all local files that have been sent in the given chats
     *
     * @param chatIds The ids of the chats
     */
    private void deleteFilesSentInChats(
            Collection<Long> chatIds,
            ChatType chatType
    )
    {


        CloudRepository.deleteLocalFilesOfType(chatIds, Type.findByMessageType(chatType));
    }

    /**
     * This method will be called when a key has been finished to decrypt
     */
    private void finishedChatKeyDecryption()
    {

        // The listener receives the remaining count together with the current total of cached
        // chats.
        int currentVal = toDecryptChats.decrementAndGet();
        if (chatKeyDecryptionStateListener != null)
        {
            chatKeyDecryptionStateListener.onKeyDecryptionFinished(currentVal, getChatCount());
        }
    }

    /**
     * Returns an instance of the {@link ChannelDao}
     */
    private ChannelDao getChannelDao()
    {
        return getRoomDatabase().channelDao();
    }

    /**
     * Returns an instance of the chat utilities
     *
     * @return Reference to the chat database utilities
     */
    private ChatsDatabaseUtils getChatDatabaseUtils()
    {

        return new ChatsDatabaseUtils(App.getContext());
    }

    /**
     * Returns an instance of the {@link ConversationDao}
     */
    private ConversationDao getConversationDao()
    {
        return getRoomDatabase().conversationDao();
    }

    /**
     * gets the cores usable for crypto while leaving space for other tasks.
     *
     * @return cores usable.
     */
    private static int getCoresForCrypto()
    {
        int processors = Runtime.getRuntime().availableProcessors();
        // Half of the cores, rounded down, with at least 1. Examples: 8 cores give 4, 3 give 1, 1
        // gives 1.
        return processors >= 2 ? processors / 2 : 1;
    }

    /**
     * The bus is created lazily and guarded by the class lock. Its cached thread pool delivers
     * events off the calling thread.
     */
    public static synchronized AsyncLifecycleEventBus getEventBus()
    {
        if (eventBus == null)
        {
            eventBus = new AsyncLifecycleEventBus(
                    Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                                                          .setNameFormat(TAG + "-event-thread-%d")
                                                          .build()));
        }
        return eventBus;
    }

    /**
     * Returns the database access object
     *
     * @return Instance to the database access object
     */
    private EncryptedRoomDatabase getRoomDatabase()
    {


        return EncryptedRoomDatabase.Companion.getDatabase();
    }

    /**
     * Replaces the cached chat with a copy of itself and signalises the update.
     *
     * @param chatId   The id of the chat
     * @param chatType The type of the chat
     */
    public void addMemberToChat(
            final long chatId,
            ChatType chatType,
            final long new_member
    )
    {
        // Negative ids are treated as invalid and ignored.
        if (chatId < 0)
        {
            return;
        }

        {
            getExecutor(chatType).execute(() -> {
                Map<Long, BaseChat> chats = getChatMap(chatType);
                if (!chats.containsKey(chatId))
                {
                    return;
                }
                BaseChat chat = chats.get(chatId);
                if (chat == null)
                {
                    return;
                }
                // A copy is put in place of the cached instance, so observers holding the old
                // instance see a new object. The database and the repository get the copy.
                BaseChat cpy = chat.copy();
                // Channels of other companies are not put into the map, but they are still
                // signalled and saved.
                if (chat instanceof Channel && ((Channel) chat).getCompanyId() != Settings.getInstance().getCompanySettings().getCompanyID())
                {
                }
                else
                {
                    chats.put(chatId, cpy);
                }

                signaliseChatUpdated(cpy);
                insertOrUpdateChatInDB(cpy);
                updateChatInRepository(cpy);
            });
        }
    }

    /**
     * This method clears all chats local data
     *
     * @param timeout The timeout to wait for the data executors to complete their operations before closing them
     */
    public void clear(long timeout)
    {
        clearChat(ChatType.CHANNEL, true, timeout);
        clearChat(ChatType.CONVERSATION, true, timeout);
    }

    /**
     * This method clears the local data of the chats of the given type
     *
     * @param type    The type of the chat
     * @param timeout The timeout to wait for the data executor to complete its operations before closing it
     */
    public void clearChat(
            ChatType type,
            boolean close,
            long timeout
    )
    {

        if (close)
        {
            // The executor is swapped for a fresh one before the old one is shut down, so tasks
            // queued during the shutdown go to the new executor. Tasks still pending on the old
            // one get up to timeout to finish.
            ExecutorService executor = getExecutorService(type);
            if (executor != null)
            {
                setExecutor(type, Executors.newFixedThreadPool(1, getThreadFactory(type)));
                ExecutorUtils.shutdown(executor, timeout);
            }
        }

        // The map is replaced rather than cleared, so lambdas already holding the old map keep
        // writing into it without touching the new cache.
        LogUtils.debugTag(TAG, "The chat map has been reset ? %b", setChatMap(type, new ConcurrentHashMap<>()));

        if (type == ChatType.CONVERSATION)
        {
            unreadConversations.set(0);
            // This goes to the static eventBus field directly. It requires getEventBus() to have
            // been called before, otherwise the field is null.
            eventBus.post(new UnreadConversationsChangedEvent(0));
        }
        else if (type == ChatType.CHANNEL)
        {
            unreadChannels.set(0);
            eventBus.post(new UnreadChannelsChangedEvent(0));
        }
        // Resetting the flag lets a new server update start right after the clear.
        setIsUpdating(type, false);
        // signaliseChatsCleared posts a zero-unread event again, after the one above.
        signaliseChatsCleared(type);
    }

    /**
     * Clears the unread messages for this chat.
     *
     * @param chatID   The id of the chat
     * @param chatType The type of the chat
     */
    public void clearUnread(
            long chatID,
            ChatType chatType
    )
    {
        updateUnread(chatID, chatType, 0);
    }

    /**
     * This method fetches all conversations changed since the last update from the server and processes them
     */
    public void getAllChangedConversationsFromServer()
    {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            // The flag is checked and then set separately, so two tasks can both pass the check.
            // updateChannels uses getAndSet instead.
            if (isUpdatingConversations())
            {
                LogUtils.debugTag(TAG, "The conversations are already updating from server, return.");
                return;
            }

            setIsUpdating(ChatType.CONVERSATION, true);
            LogUtils.debugTag(TAG, "Getting all changed conversations from server...");

            Date now = new Date();
            // This value is read on every call and written only after success.
            Date lastUpdate = Settings.getInstance().getTimeStorage().getLatestConversationsUpdate();
            // Without a stored timestamp no timestamp is sent, so a first call asks for the full
            // data of all conversations.
            if (lastUpdate.getTime() <= 0)
            {
                // The request time is captured before the call. Changes arriving during the
                // request are then included by the next delta fetch.
                lastUpdate = null;
            }

            final ConversationsData data = new ConversationsData()
                    .withDefaultFields(true)
                    .withTimestamp(APIDate.fromDateOrNull(lastUpdate));

            ConnectionUtils.getConnection().getMessageConn().listConversations(data, (conversations, users) -> {
                if (users != null)
                {
                    UserRepository.saveUsersAsync(users);
                }
                // The list is partial (removeMissingChats=false), so no cached chat is removed
                // because it is missing here.
                processChats(ChatType.CONVERSATION, conversations, false, true, null);
                // The timestamp is stored right after processChats is queued, before the
                // processing has run.
                Settings.getInstance().getTimeStorage().setLatestConversationsUpdate(now);
            }, e -> {
                LogExtensionsKt.logApiError(e);
                // On error the flag is cleared here, because processChats, which normally clears
                // it, is never called.
                setIsUpdating(ChatType.CONVERSATION, false);
                signaliseChatsUpdatedFinished(ChatType.CONVERSATION, false);
            });
        });
    }

    /**
     * Get a list of all channels from the database
     *
     * @return A list of channels
     */
    public List<Channel> getAllChannelsFromDB(boolean lite)
    {
        return getChatDatabaseUtils().getChannels(lite);
    }

    /**
     * Get all channels from the database mapped by their id
     *
     * @return A map with the channel structure
     */
    public Map<Long, Channel> getAllChannelsFromDBAsMap(boolean lite)
    {
        Map<Long, Channel> map = new HashMap<>();

        for (Channel chatProxy : getAllChannelsFromDB(lite))
        {
            map.put(chatProxy.getId(), chatProxy);
        }

        return map;
    }

    /**
     * This method fetches all conversations from the server with the lite fields and afterwards
     * fetches the changed conversations
     */
    public void getAllConversationsFromServer()
    {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            if (isUpdatingConversations())
            {
                LogUtils.debugTag(TAG, "The conversations are already updating from server, return.");
                return;
            }

            setIsUpdating(ChatType.CONVERSATION, true);
            LogUtils.debugTag(TAG, "Getting all conversations from server...");

            final ConversationsData data = new ConversationsData()
                    .withLiteFields();
            // This value is not passed on. The delta fetch reads its own timestamp from the
            // settings.
            Date now = new Date();
            ConnectionUtils.getConnection().getMessageConn().listConversations(data, (conv, users) -> {
                processChats(ChatType.CONVERSATION, conv, true, true,
                             this::getAllChangedConversationsFromServer);
            }, e -> {
                LogExtensionsKt.logApiError(e);
                setIsUpdating(ChatType.CONVERSATION, false);
                signaliseChatsUpdatedFinished(ChatType.CONVERSATION, false);
            });
        });
    }

    /**
     * Returns the channel with this id, but only when it is known in this application instance.
     *
     * @param channelID        The id of the channel.
     * @param useDatabaseCache if this channel should also be retrieved from the database if not
     *                         found
     *
     * @return The channel that has this id.
     */
    @Nullable
    public Channel getChannel(
            long channelID,
            boolean useDatabaseCache
    )
    {
        Channel chatProxy = (Channel) channels.get(channelID);

        // The database is only consulted when the cache misses and the caller allows it.
        return chatProxy == null && useDatabaseCache ? getChatDatabaseUtils().getChannelById(channelID) : chatProxy;
    }

    /**
     * Returns the channel with this id, but only when it is known in this application instance.
     *
     * @param channelID the id of the channel.
     *
     * @return the channel that has this id.
     */
    @Nullable
    public Channel getChannel(long channelID)
    {
        return getChannel(channelID, false);
    }

    /**
     * This method returns the cached channels with a membership as a list.
     *
     * @param writeableOnly When true only writeable channels are returned
     *
     * @return list of channels
     */
    public List<Channel> getChannelsArray(boolean writeableOnly)
    {
        ArrayList<Channel> channelList = new ArrayList<>();

        for (BaseChat b : channels.values())
        {
            if (b instanceof Channel)
            {
                Channel c = (Channel) b;
                // Channels without a membership are never returned, even when writeableOnly is
                // false.
                if (c.getMembership() != null)
                {
                    // If we only required writeable channels && the channel is writeable  ||  if we are not only required writeable channels, add all channels
                    if ((!writeableOnly || (c.getMembership().canWrite() && c.isVisibleInList())))
                    {
                        channelList.add(c);
                    }
                }
            }
        }

        return channelList;
    }

    public List<Channel> getChannelsArray()
    {
        return getChannelsArray(false);
    }

    /**
     * Resolves the given ids to channels from the cache or the database on a background thread.
     *
     * @param chatIDs  The ids of the channels.
     * @param listener Receives the found channels.
     */
    @AnyThread
    public void getChannels(
            Collection<Long> chatIDs,
            OnChannelsGetListener listener
    )
    {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            // This is a raw cast from List<BaseChat>. It relies on getChats returning only
            // channels for CHANNEL.
            listener.onChannelsReceived((List) getChats(chatIDs, ChatType.CHANNEL));
        });
    }

    /**
     * Resolves the given ids to conversations from the cache or the database on a background thread.
     *
     * @param chatIDs  The ids of the conversations.
     * @param listener Receives the found conversations.
     */
    @AnyThread
    public void getConversations(
            Collection<Long> chatIDs,
            OnConversationsGetListener listener
    )
    {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            listener.onConversationsReceived((List) getChats(chatIDs, ChatType.CONVERSATION));
        });
    }

    /**
     * Loads the channels of the active company from the database into the cache.
     */
    public void getChannelsFromDB()
    {
        // Only the channels of the active company are loaded. Those of other companies stay in the
        // database.
        final ArrayList cached = getChatDatabaseUtils().getChannelsByCompany(Settings.getInstance().getCompanySettings().getCompanyID());

        // Chats are put without removing existing entries, so the cache becomes a union of the
        // database rows and any chats already cached.
        putChats(cached, channels);
        // The database contents are reported as new chats with success true.
        signaliseChatsUpdated(ChatType.CHANNEL, cached, new HashSet<>(), new HashSet<>(), true);
        signaliseUnreadChatsIfChanged(ChatType.CHANNEL);
    }

    /**
     * Returns the cached chat with the given id, or null if it is not cached.
     *
     * @param chatID The id of the chat
     * @param type   The type of the chat
     */
    @Nullable
    public BaseChat getChat(
            long chatID,
            ChatType type
    )
    {
        Map<Long, BaseChat> chatMap = getChatMap(type);
        if (chatMap != null)
        {
            return chatMap.get(chatID);
        }
        return null;
    }

    /**
     * Returns the chat from the cache or the database, otherwise it is requested from the server.
     *
     * @param chatID   The id of the chat
     * @param type     The type of the chat
     * @param listener Receives the chat
     */
    public void getChat(
            long chatID,
            ChatType type,
            ChatReceiveListener listener
    )
    {
        BaseChat chatLocal = getChatLocal(chatID, type);
        if (chatLocal == null)
        {
            // Server loading is asynchronous, so the listener can be called later and on another
            // thread. When the chat is found locally, it is called synchronously.
            updateChatFromServer(type, chatID, listener);
        }
        else
        {
            listener.onChatReceived(chatLocal);
        }
    }

    /**
     * Calls {@link #getChat(long, ChatType)} and then the chat's {@link BaseChat#copy()} method.
     *
     * @param chatID   The ID of the requested chat
     * @param chatType The type of the chat
     *
     * @return Either the copy of the chat or null if the chat is not cached
     */
    @Nullable
    public BaseChat getChatCopy(
            long chatID,
            ChatType chatType
    )
    {
        BaseChat toCopy = getChat(chatID, chatType);
        return toCopy != null ? toCopy.copy() : null;
    }

    /**
     * Returns the amount of chats that are saved right now.
     *
     * @return amount of chats saved right now
     */
    public int getChatCount()
    {
        // This is the sum of both caches, and it is the total reported to the decryption listener.
        return conversations.size() + channels.size();
    }

    /**
     * Loads the chat with this id from the database.
     *
     * @param chatID   The id of the chat to search.
     * @param chatType The type of the chat
     *
     * @return The searched chat.
     */
    @Nullable
    public BaseChat getChatFromDB(
            ChatType chatType,
            long chatID
    )
    {
        if (chatType == ChatType.CONVERSATION)
        {
            return getChatDatabaseUtils().getConversationById(chatID);
        }
        else if (chatType == ChatType.CHANNEL)
        {
            return getChatDatabaseUtils().getChannelById(chatID);
        }
        return null;
    }

    /**
     * Returns the cached chat for the given ID and falls back to the database if it is not cached.
     *
     * @param chatID   The id of the chat to be searched for.
     * @param chatType The type of the chat
     *
     * @return The searched chat or null if the Chat could not be found.
     */
    @Nullable
    public BaseChat getChatLocal(
            long chatID,
            ChatType chatType
    )
    {
        BaseChat chat = getChat(chatID, chatType);
        return chat == null ? getChatFromDB(chatType, chatID) : chat;
    }

    /**
     * Returns the map for our chat type ({@link #channels} or {@link #conversations})
     *
     * @param chatType The type of the chat
     *
     * @return The map used for this chat type or a new one if not found
     */
    public Map<Long, BaseChat> getChatMap(ChatType chatType)
    {
        if (chatType == ChatType.CHANNEL)
        {
            return channels;
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            return conversations;
        }
        // Unknown types get a throwaway map, so writes to it are lost and reads are always empty.
        return new HashMap<>();
    }

    /**
     * Returns the chats for these ids from the cache or the database.
     *
     * @param chatIDs  The IDs that will get resolved to their chats.
     * @param chatType The type of the chats
     *
     * @return A list of the found chats.
     */
    @WorkerThread
    public List<BaseChat> getChats(
            Collection<Long> chatIDs,
            ChatType chatType
    )
    {
        // Ids found neither in the cache nor in the database are left out, so the result can be
        // shorter than the input.
        List<BaseChat> chats = new ArrayList<>(chatIDs.size());
        Map<Long, BaseChat> chatMap = getChatMap(chatType);

        if (chatMap != null)
        {
            for (Long id : chatIDs)
            {
                BaseChat chat = chatMap.get(id);
                if (chat == null)
                {
                    chat = getChatFromDB(chatType, id);
                }

                if (chat != null)
                {
                    chats.add(chat);
                }
            }
        }

        return chats;
    }

    /**
     * Returns the {@link BaseChat chats} to this {@link ChatType chatType}
     *
     * @param chatType The {@link ChatType type of chat} to return the chat objects of
     *
     * @return The chats to the {@link ChatType type} of {@link BaseChat chats} as a {@link List list}
     */
    public List<BaseChat> getChatsArray(ChatType chatType)
    {
        Map<Long, BaseChat> cM = getChatMap(chatType);
        if (cM != null)
        {
            return new ArrayList<>(cM.values());
        }
        return new ArrayList<>();
    }

    /**
     * This method returns either a cached conversation with that id or null if there is none with
     * that id.
     *
     * @param conversationID to search for.
     *
     * @return the Conversation with that id.
     */
    public Conversation getConversation(long conversationID)
    {
        return (Conversation) conversations.get(conversationID);
    }

    /**
     * Returns the cached conversation with exactly this user as member.
     *
     * @param userID The id of the user
     */
    @Nullable
    public Conversation getConversationByUserId(long userID)
    {
        Set<Long> userIds = new HashSet<>();
        userIds.add(userID);
        return getConversationByUserId(userIds);
    }

    /**
     * Returns the cached conversation with exactly these members.
     *
     * @param memberIDs The ids of the members
     */
    @Nullable
    public Conversation getConversationByUserId(Set<Long> memberIDs)
    {
        List<Conversation> conversationsArray = getConversationsArray();
        Set<Long> ids = new HashSet<>(memberIDs);
        for (Conversation conversation : conversationsArray)
        {
            List<Long> members = conversation.getUserIds();
            // The sizes are compared first and containment is checked both ways, so only
            // conversations with exactly these members match. For example, members [1,1,2] against
            // {1,2} fail on size. The order of members does not matter.
            if (members != null && members.size() == memberIDs.size() && members.containsAll(ids) && ids.containsAll(members))
            {
                return conversation;
            }
        }
        return null;
    }

    /**
     * This method returns the cached conversations as a list.
     *
     * @return list of conversations
     */
    public List<Conversation> getConversationsArray()
    {
        return new ArrayList(conversations.values());
    }

    /**
     * Loads all the conversations saved in the database into the cache
     */
    public void getConversationsFromDB()
    {
        final ArrayList conversationsList = getChatDatabaseUtils().getConversations();

        putChats(conversationsList, conversations);
        signaliseChatsUpdated(ChatType.CONVERSATION, conversationsList, new HashSet<>(),
                              new HashSet<>(), true);
        signaliseUnreadChatsIfChanged(ChatType.CONVERSATION);
    }

    /**
     * Fetches the conversations from the server
     */
    public void getConversationsFromServer()
    {
        getAllConversationsFromServer();
    }

    /**
     * This method fetches certain conversations by their server ID's from
     * the server and processes them.
     *
     * @param conversationIDs   The {@link Set} of conversation-ids is used for the fetching from the
     *                          server
     * @param shouldUpdateState Tells whether we want to request the online-state for the conversations
     */
    public void getConversationsFromServerByID(
            @NonNull final Set<Long> conversationIDs,
            final boolean shouldUpdateState
    )
    {

        // Run the request on a separate thread
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            final ConversationsData data = new ConversationsData();
            data.withIds(conversationIDs);
            data.withDefaultFields(true);
            data.withArchive(false);

            // Fetch the conversations from the server
            ConnectionUtils.getConnection().getMessageConn().listConversations(
                    data,
                    (conversations, users) -> {
                        if (users != null)
                        {
                            UserRepository.saveUsersAsync(users);
                        }
                        processChats(ChatType.CONVERSATION, conversations, false, true, null);

                        if (shouldUpdateState)
                        {
                            UserOnlineStatusRepository.requestConversationsOnlineStatus(conversations);
                        }
                    }, e -> {
                        LogExtensionsKt.logApiError(e);
                        signaliseChatsUpdatedFinished(ChatType.CONVERSATION, false);
                    }
            );
        });
    }

    /**
     * The reader is synchronized, but setCurrentChatId writes without the lock, so the id and the
     * type can be read as a torn pair.
     */
    public synchronized long getCurrentChatId()
    {
        return currentChatId;
    }

    /**
     * @return ChatType which is marked as current opened Chat.
     */
    public ChatType getCurrentChatType()
    {
        return currentChatType;
    }

    /**
     * Returns the encryption key of the cached chat, otherwise the one from the repository.
     * An undecrypted cached key gets decrypted asynchronously.
     *
     * @param type   The type of the chat
     * @param chatId The id of the chat
     */
    public ChatEncryptionKey getEncryptionKey(
            ChatType type,
            long chatId
    )
    {
        BaseChat chat = getChat(chatId, type);
        if (chat != null && chat.getEncryptionKey() != null)
        {
            ChatEncryptionKey key = chat.getEncryptionKey();
            // The key is returned as is, even if it is still encrypted. Decryption happens in the
            // background and ends with a ChatKeyChangedEvent.
            if (!key.isDecrypted())
            {
                updateEncryptionKeyAsync(chat);
            }
            return key;
        }
        return ChatRepository.getChatKeyById(type, chatId);
    }

    @Nullable
    public ChatEncryptionKey getEncryptionKey(
            Type storageType,
            long storageID
    )
    {
        // The storage type is mapped to a chat type through its text key.
        return getEncryptionKey(ChatType.findByKey(storageType.getText()), storageID);
    }

    public Executor getExecutor(ChatType chatType)
    {
        if (chatType == ChatType.CHANNEL)
        {
            return channelDataExecutor;
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            return conversationDataExecutor;
        }
        // Unknown chat types fall back to the shared default pool, which does not serialise their
        // work.
        return ThreadPoolManager.getBackgroundExecutor();
    }

    public ExecutorService getExecutorService(ChatType chatType)
    {
        if (chatType == ChatType.CHANNEL)
        {
            return channelDataExecutor;
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            return conversationDataExecutor;
        }
        // This returns null for unknown types, unlike getExecutor. clearChat relies on that to
        // skip the shutdown.
        return null;
    }

    public ThreadFactory getThreadFactory(ChatType chatType)
    {
        switch (chatType)
        {
            case CHANNEL:
                // The TAG is used without a separator, so names read like
                // "ChatDataManagerchannel-data-thread-0".
                return new ThreadFactoryBuilder().setNameFormat(TAG + "channel-data-thread-%d").build();
            default:
                return new ThreadFactoryBuilder().setNameFormat(TAG + "conversation-data-thread-%d").build();
        }
    }

    /**
     * Returns the amount of unread messages of the given chat type from the database
     *
     * @param chatType The type of the chat
     *
     * @return The total count of chats with unread messages as well as the total number of unread messages
     */
    public TotalUnreadMessages getTotalUnreadMessagesFromChats(ChatType chatType)
    {
        return getChatDatabaseUtils().getTotalUnreadMessages(chatType);
    }

    public int getUnreadChannels()
    {
        return unreadChannels.get();
    }

    public int getUnreadConversations()
    {
        return unreadConversations.get();
    }

    public int getUnreadChats(ChatType chatType)
    {
        if (chatType == ChatType.CHANNEL)
        {
            return unreadChannels.get();
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            return unreadConversations.get();
        }
        return 0;
    }

    /**
     * Returns the total amount of unread chats (all chat types)
     *
     * @return Total amount of unread chats
     */
    public synchronized int getUnreadChats()
    {
        return unreadChannels.get() + unreadConversations.get();
    }

    /**
     * The mute handling follows the current chat settings on each recount.
     */
    private int getUnreadChatCount(List<? extends BaseChat> chats, ChatType chatType)
    {
        return getUnreadChatCount(chats, chatType, Settings.getInstance().getUiSettings().getDontShowBadgeOnMutedChats());
    }

    /**
     * Counts the chats with unread messages, leaving out the currently opened chat.
     */
    private int getUnreadChatCount(
            List<? extends BaseChat> chats,
            ChatType chatType,
            boolean ignoreMuted
    )
    {
        int unreadChats = 0;
        Calendar now = Calendar.getInstance();
        for (BaseChat c : chats)
        {
            // Muted chats are skipped before the null check below, so a null element in the list
            // throws here when ignoreMuted is true.
            if (ignoreMuted && c.isMutedAt(now))
            {
                continue;
            }
            // The chat that is currently open is not counted as unread, even if its count is above
            // zero. The type and the id must both match for it to be excluded.
            if (c != null && c.hasUnread() && (chatType != currentChatType || c.getId() != currentChatId))
            {
                unreadChats++;
            }
        }
        return unreadChats;
    }

    /**
     * This method sets the current map available for the given ChatType
     *
     * @param chatType The type of the chat
     * @param chats    The map to set to allow saving/caching those chats
     *
     * @return This returns true if the chats were accepted to be saved and therefore returns false
     *         if the given ChatType does not support chat management.
     */
    public boolean setChatMap(
            ChatType chatType,
            Map<Long, BaseChat> chats
    )
    {
        if (chatType == ChatType.CHANNEL)
        {
            channels = chats;
            return true;
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            conversations = chats;
            return true;
        }
        return false;
    }

    /**
     * Both values are written without the lock used by getCurrentChatId, and no recount of the
     * unread chats is triggered.
     */
    public static void setCurrentChatId(
            long currentChatId,
            ChatType currentChatType
    )
    {
        ChatDataManager.currentChatId = currentChatId;
        ChatDataManager.currentChatType = currentChatType;
    }

    public void setExecutor(
            ChatType chatType,
            ExecutorService executorService
    )
    {
        if (chatType == ChatType.CHANNEL)
        {
            channelDataExecutor = executorService;
        }
        else if (chatType == ChatType.CONVERSATION)
        {
             conversationDataExecutor = executorService;
        }
    }

    /**
     * Loads the channel from the server and updates it locally
     */
    public void updateChannel(
            final long channelID,
            @Nullable final ChatReceiveListener chatListener
    )
    {
        if (channelID < 0)
        {
            if (chatListener != null)
            {
                // Negative ids answer with null synchronously, without any server call.
                chatListener.onChatReceived(null);
            }
            return;
        }

        ChannelManager.getChannelInfo(new InfoData(channelID), new ChannelsCallbacks.ChannelInfoListener()
        {
            @Override
            public void onChannelInfoLoaded(
                    Channel channel,
                    List<IUser> users
            )
            {
                // The users are saved without a null check, unlike in the conversation path.
                UserRepository.saveUsersAsync(users);
                // updateChat merges the channel into the cache, or inserts it if it is not cached.
                updateChat(channel);
                if (chatListener != null)
                {
                    chatListener.onChatReceived(channel);
                }
            }

            @Override
            public void onError()
            {
                if (chatListener != null)
                {

                    chatListener.onChatReceived(null);
                }
            }
        });
    }

    public void updateChannelEncryptionKeys()
    {
        cryptoExecutor.execute(this::updateChannelEncryptionKeysSync);
        return;
    }

    public void updateChannelEncryptionKeysSync()
    {
        final HashSet<BaseChat> toUpdate = new HashSet<>();

        toUpdate.addAll(channels.values());
        for (BaseChat chat : toUpdate)
        {
            // Keys are decrypted one after another on the calling crypto thread, using a snapshot
            // of the cache.
            updateEncryptionKey(chat);
        }
    }

    public void updateChannels(DataHolder.CallSource callSource)
    {
        // Only automatic sources are throttled. USER and EVENT sources bypass the minimum
        // interval.
        updateChannels(callSource != DataHolder.CallSource.USER && callSource != DataHolder.CallSource.EVENT);
    }

    /**
     * Update the channels
     */
    public synchronized void updateChannels(final boolean isAutomaticUpdate)
    {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            // getAndSet claims the flag atomically, so only one channel update runs at a time. The
            // setIsUpdating call that follows is redundant but harmless.
            if (isUpdatingChannels.getAndSet(true))
            {
                LogUtils.infoTag(TAG, "CHANNEL is already Updating");
                return;
            }
            setIsUpdating(ChatType.CHANNEL, true);

            // Automatic updates are skipped when the last update is more recent than MIN_DIFFERENCE_BETWEEN_UPDATES
            final Date lastUpdate = Settings.getInstance().getTimeStorage().getLatestChannelsUpdate();
            final Date current = new Date();
            // Automatic updates within 60 seconds of the last successful one are skipped, yet
            // reported as finished. Updates from the user or from an event always run.
            if (isAutomaticUpdate && !DateUtils.isDifferenceBeyond(lastUpdate, current, MIN_DIFFERENCE_BETWEEN_UPDATES))
            {
                setIsUpdating(ChatType.CHANNEL, false);
                signaliseChatsUpdatedFinished(ChatType.CHANNEL, true);
                return;
            }

            ChannelManager.getSubscriptedChannels(new SubscriptData().setCompanyID(Settings.getInstance().getCompanySettings().getCompanyID()).useLiteDefaults(), new ChannelsCallbacks.SubscriptedChannelsListener()
            {
                @Override
                public void onSubscribedChannelsLoaded(
                        List<Channel> channels,
                        List<IUser> users
                )
                {
                    UserRepository.saveUsersAsync(users);
                    // A full channel list removes channels the server no longer returns. The sync
                    // time is stored only after a successful load.
                    processChats(ChatType.CHANNEL, channels, true, true, null);
                    Settings.getInstance().getTimeStorage().setLatestChannelsUpdate(new Date());
                }

                @Override
                public void onError()
                {
                    // If the cache is empty, the channels are reloaded from the database and the
                    // error is reported as an unsuccessful update. Otherwise the cache is
                    // reprocessed without removals, and the update is still marked successful.
                    if (ChatDataManager.this.channels.isEmpty())
                    {
                        getChannelsFromDB();
                        // getChannelsFromDB already signals once, so listeners receive two change
                        // events here.
                        signaliseChatsUpdated(ChatType.CHANNEL, getChatsArray(ChatType.CHANNEL), new ArrayList<>(), new ArrayList<>(), false);
                        signaliseChatsUpdatedFinished(ChatType.CHANNEL, false);
                        setIsUpdating(ChatType.CHANNEL, false);
                    }
                    else
                    {
                        processChats(ChatType.CHANNEL, null, false, false, null);
                    }
                }
            });
        });
    }

    public void updateChats(DataHolder.CallSource source)
    {
        updateChannels(source);
        // Conversations always do a full fetch followed by a delta fetch, without throttling.
        getConversationsFromServer();
    }

    /**
     * Loads the conversation from the server and updates it locally
     */
    public void updateConversation(
            final long conversationID,
            @Nullable final ChatReceiveListener listener
    )
    {
        if (conversationID < 0)
        {
            if (listener != null)
            {
                listener.onChatReceived(null);
            }
            return;
        }

        final ConversationData conversationData = new ConversationData(conversationID);
        ConnectionUtils.getConnection().getMessageConn().getConversation(
                conversationData,
                (conversation, users) -> {
                    if (users != null)
                    {
                        UserRepository.saveUsersAsync(users);
                    }
                    // This path is used both for refreshes and for first loads.
                    updateChat(conversation);
                    if (listener != null)
                    {
                        listener.onChatReceived(conversation);
                    }
                }, e -> {
                    if (listener != null)
                    {
                        listener.onChatReceived(null);
                    }
                    // The listener is told before the error is logged.
                    LogExtensionsKt.logApiError(e);
                });
    }

    public void updateConversationEncryptionKeys()
    {
        cryptoExecutor.execute(this::updateConversationEncryptionKeysSync);
        return;
    }

    public void updateConversationEncryptionKeysSync()
    {
        final HashSet<BaseChat> toUpdate = new HashSet<>();

        // A snapshot is taken, so chats added during the loop are not handled in this pass.
        toUpdate.addAll(conversations.values());
        for (BaseChat chat : toUpdate)
        {
            updateEncryptionKey(chat);
        }
    }

    /**
     * Decrypts the encryption key of this chat and then the last cached message of the chat.
     *
     * @param chat The chat to update
     */
    public void updateEncryptionKey(BaseChat chat)
    {
        if (chat == null)
        {
            return;
        }
        ChatEncryptionKey key = chat.getEncryptionKey();
        if (key == null)
        {
            return;
        }
        // A key that is already being decrypted for the same chat id is skipped, so that
        // concurrent callers do not decrypt it twice. The map is keyed by the key object, so its
        // equality decides which keys count as the same.
        if (Objects.equals(decryptingKeys.put(key, chat.getId()), chat.getId()))
        {
            return;
        }

        // The counter is raised before the decryption and is lowered on every exit path below,
        // including in the asynchronous callback.
        addedChatKeyToDecrypt();
        // Try and decrypt the chat key
        PrivateKey privateKey = Settings.getInstance().getUserInformation().getEncryptionPrivateKeyCompat();
        // Without a private key, or with a key that is already decrypted, the method goes straight
        // to the finishing steps below.
        if (privateKey != null && !key.isDecrypted())
        {
            key.decryptWithPrivateKey(privateKey);
            if (key.isDecrypted())
            {
                // When decryption succeeds, finishing is deferred until the last cached message is
                // decrypted too. Listeners of the key-changed event then see a readable last
                // message.
                MessageRepository.decryptLastCachedMessage(chat.getId(), chat.getChatType(), () -> {
                    signaliseKeyChanged(chat);
                    finishedChatKeyDecryption();
                    decryptingKeys.remove(key);
                    return Unit.INSTANCE;
                });
                // This return prevents finishedChatKeyDecryption from running twice for a
                // successful key.
                return;
            }
        }
        finishedChatKeyDecryption();
        decryptingKeys.remove(key);
    }

    /**
     * Runs {@link #updateEncryptionKey(BaseChat)} on the crypto executor.
     *
     * @param chat The chat to update
     */
    public void updateEncryptionKeyAsync(final BaseChat chat)
    {
        // The counter is raised in updateEncryptionKey, which also lowers it again.
        if (chat == null || chat.getEncryptionKey() == null)
        {
            return;
        }
        // Skipping a chat whose key is already in flight avoids queuing redundant tasks on the
        // crypto pool.
        if (Objects.equals(decryptingKeys.get(chat.getEncryptionKey()), chat.getId()))
        {
            return;
        }

        cryptoExecutor.execute(() -> {
            updateEncryptionKey(chat);
        });
    }

    /**
     * Updates the last action of the cached chat of the given message if the message is newer.
     */
    public void updateLastMessage(final Message lastMessage)
    {
        getExecutor(lastMessage.getChatType()).execute(() -> {
            long chatID = lastMessage.getChatId();
            ChatType chatType = lastMessage.getChatType();
            BaseChat c = getChat(chatID, chatType);
            if (c != null)
            {
                APIDate last_action = c.getLastAction();
                APIDate new_last_action = lastMessage.getTime();
                // Only strictly newer message times update the chat. Equal or older times leave
                // the cache untouched.
                if (new_last_action != null && (last_action == null || new_last_action.compareTo(last_action) > 0))
                {

                    BaseChat cpy = c.copy();
                    // Silent messages still cause a copy, a save and the signals, but the last
                    // action time is not moved.
                    if (!lastMessage.isSilent())
                    {
                        cpy.setLastAction(lastMessage.getTime());
                    }

                    getChatMap(chatType).put(chatID, cpy);

                    signaliseChatUpdated(cpy);
                    insertOrUpdateChatInDB(cpy);
                    signaliseUnreadChatsIfChanged(cpy.getChatType());
                    updateChatInRepository(cpy);
                }
            }
        });
    }

    /**
     * This method refreshes the data of the given chat from our server.
     *
     * @param chatType The type of the chat
     * @param chatID   The id of the chat to update
     */
    public void updateChatFromServer(ChatType chatType, long chatID)
    {
        updateChatFromServer(chatType, chatID, null);
    }

    /**
     * This method refreshes the data of the given chat from our server.
     *
     * @param chatType The type of the chat
     * @param chatID   The id of the chat to update
     * @param listener Receives the loaded chat
     */
    public void updateChatFromServer(
            ChatType chatType,
            long chatID,
            ChatReceiveListener listener
    )
    {
        switch (chatType)
        {
            case CHANNEL:
                updateChannel(chatID, listener);
                break;
            case CONVERSATION:
                updateConversation(chatID, listener);
                break;
            default:
                break;
        }
    }

    public void updateUnread(
            long chatID,
            ChatType chatType,
            int unreadCount
    )
    {
        updateUnread(chatID, chatType, unreadCount, UnreadModification.SET);
    }

    /**
     * Sets or adds to the unread count of the cached chat.
     *
     * @param unreadModifier   The new unread count or the amount to add
     * @param modificationType Whether the count is set or added
     */
    public void updateUnread(
            long chatID,
            ChatType chatType,
            int unreadModifier,
            UnreadModification modificationType
    )
    {
        getExecutor(chatType).execute(() -> {
            BaseChat chat = getChatMap(chatType).get(chatID);
            if (chat == null)
            {
                return;
            }
            BaseChat cpy = chat.copy();
            // SET writes only when the value differs, and ADD only when the amount is non-zero. A
            // copy is still stored, saved and signalled even when nothing changed.
            if (modificationType == UnreadModification.SET && cpy.getUnreadCount() != unreadModifier)
            {
                cpy.setUnreadCount(unreadModifier);
            }
            else if (modificationType == UnreadModification.ADD && unreadModifier != 0)
            {
                // No bound is applied, so a negative ADD can push the count below zero.
                cpy.setUnreadCount(cpy.getUnreadCount() + unreadModifier);
            }
            getChatMap(chatType).put(chatID, cpy);
            signaliseChatUpdated(cpy);
            signaliseUnreadChatsIfChanged(chatType);
            insertOrUpdateChatInDB(cpy);
            updateChatInRepository(cpy);
        });
    }

    @Subscribe
    public void onLastMessageChanged(final MessageDataManager.LastMessageChangedEvent event)
    {
        updateLastMessage(event.getMessage());
    }

    @Subscribe
    public void onObjectChanged(final ChatChanged objectChanged)
    {
        BaseChat chat;
        switch (objectChanged.getType())
        {
            case CHANNEL:
                chat = objectChanged.getModel();
                // Each cast relies on the socket event type matching the chat type.
                ChannelChanged.Event event = (ChannelChanged.Event) objectChanged.getEvent();
                switch (event)
                {
                    case CREATED:
                    case FAVORITE_CHANGED:
                    case DESCRIPTION_CHANGED:
                    case NAME_CHANGED:
                    case MEMBERS_CHANGED:
                    case MUTE:
                    case UNMUTE:
                        updateChat(chat);
                        break;
                    case DELETED:
                        removeChat(chat);
                        break;
                    case UNREAD_COUNT_CHANGED:
                        handleChatUnreadCountChanged(chat);
                        break;
                    default:
                        break;
                }
                break;
            case CONVERSATION:
                chat = objectChanged.getModel();
                ConversationChanged.Event conEvent = (ConversationChanged.Event) objectChanged.getEvent();
                switch (conEvent)
                {
                    case CREATED:
                    case FAVORITE_CHANGED:
                    case NAME_CHANGED:
                    case MUTE:
                    case UNMUTE:
                        updateChat(chat);
                        break;
                    // An archived conversation is removed from the cache and all of its local data
                    // is cleaned up.
                    case ARCHIVED:
                        removeChat(chat);
                        break;
                    case UNREAD_COUNT_CHANGED:
                        handleChatUnreadCountChanged(chat);
                        break;
                    case UNARCHIVED:
                        // An unarchived conversation is inserted only if it is not cached already.
                        handleConversationUnarchived(chat);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPrivateKeyChanged(Settings.PrivateKeyUpdatedEvent event)
    {
        // A new private key makes all cached chat keys decryptable again, so every one is
        // reprocessed.
        updateAllEncryptionKeys();
    }

    /**
     * This method will be called when a currently unknown key has been received.
     *
     * @param event the event with the chat of the key.
     */
    @Subscribe
    public void onReceiveKey(final SocketEvents.ReceivedKey event)
    {
        final Long chatID = event.getChatID();
        final ChatType chatType = event.getChatType();

        // An unknown key triggers a reload of the chat from the server. A chat id that unboxes as
        // null would throw here.
        updateChatFromServer(chatType, chatID);
    }

    /**
     * Finalises the process of updating the chats when they got retrieved from our server.
     *
     * @param type               The type of the chat
     * @param newChatsListParam  The chats to process (if null, then our local ones will be used to check for updates)
     * @param removeMissingChats remove those chats that are not contained in the list
     * @param success            Passed on to the finished event
     */
    public void processChats(
            final ChatType type,
            final Collection<? extends BaseChat> newChatsListParam,
            final boolean removeMissingChats,
            boolean success,
            @Nullable OnChatsProcessedListener listener
    )
    {
        // All of the processing runs on the single-thread executor of the chat type. This keeps it
        // in order with the other cache edits of that type, which go through the same executor.
        // Every read and write of the map here must stay inside this lambda.
        getExecutor(type).execute(() -> {
            Collection<? extends BaseChat> given = newChatsListParam;
            if (given == null)
            {
                // Without given chats the cached ones are processed again
                given = getChatsArray(type);
            }

            final Map<Long, BaseChat> storedChats = getChatMap(type);

            // The split into new, existing and old chats is done with set operations. These rely
            // on BaseChat equality, not on ids, so a received chat counts as "existing" only if it
            // equals a cached one under that equality.
            Set<BaseChat> newChats = new HashSet<>(given);
            Set<BaseChat> oldChats = new HashSet<>(storedChats.values());
            // Chats that are received and cached as well
            Set<BaseChat> existingChats = new HashSet<>(newChats);

            ArrayList<BaseChat> toUpdate = new ArrayList<>();
            ArrayList<BaseChat> toSave = new ArrayList<>();
            ArrayList<BaseChat> toFetch = new ArrayList<>();
            Set<Long> partnerIds = new HashSet<>();

            // The order matters: first the intersection is computed, and only then is it
            // subtracted from both sides. Example: received {A,B}, cached {B,C} gives existing
            // {B}, new {A} and old {C}.
            existingChats.retainAll(oldChats);
            newChats.removeAll(existingChats);
            oldChats.removeAll(existingChats);

            final List<BaseChat> imagesToDelete = new ArrayList<>(existingChats.size());

            for (BaseChat chat : existingChats)
            {
                // The cached version is looked up by id, because the element from the received set
                // is the server copy. It can be null if the map changed between the snapshot and
                // this lookup.
                BaseChat chatData = storedChats.get(chat.getId());

                // Chats with an empty name are fetched again. A null name would throw here.
                if (chat.getName().isEmpty())
                {
                    toFetch.add(chat);
                }

                // Conversations that are neither pinned, nor have an image, nor are a group, but
                // do have a partner, are refreshed so their display data can be resolved.
                if (chat.getChatType() == ChatType.CONVERSATION && !chat.isPinned() && !chat.hasImage() && !chat.isGroupChat() && chat.getUnknownId() != -1)
                {
                    toFetch.add(chat);
                }

                boolean changed;
                if (chatData != null)
                {
                    // Fields the server left out are filled from the cached copy before comparing.
                    // Without this, a lite response would look like a change on every field it
                    // omits.
                    chat.mergeMissingFromOld(chatData);

                    changed = chatData.isChanged(chat);

                    // This check runs against the cached copy before that copy is replaced in the
                    // map. Checking afterwards would compare the new chat with itself.
                    if (checkImageChanged(chat, chatData))
                    {
                        imagesToDelete.add(chatData);
                    }
                }
                else
                {
                    changed = true;
                }

                if (changed)
                {
                    toUpdate.add(chat);
                    toSave.add(chat);
                    if (chatData != null)
                    {
                        // This is only done for changed chats with a cached predecessor, since it
                        // compares the old and new last message.
                        MessageDataManager.INSTANCE.updateLastMessageIfNewer(chatData, chat);
                    }
                }

                AESEncryptionKey encryptionKey = chat.getEncryptionKey();
                if (encryptionKey != null && !encryptionKey.isReady())
                {
                    updateEncryptionKeyAsync(chat);
                }
            }

            // Delete all chat images that have been changed
            deleteChatImages(imagesToDelete, type);

            for (BaseChat chat : newChats)
            {
                // Each new chat is queued for key decryption, whether or not it has a key.
                // updateEncryptionKeyAsync itself returns early when there is no key.
                updateEncryptionKeyAsync(chat);
                toSave.add(chat);

                if (chat.getName().isEmpty())
                {
                    toFetch.add(chat);
                }

                // New chats that are neither pinned, nor have an image, nor are a group, but do
                // have a partner id, are fetched again. The partner id is collected as well.
                if (!chat.isPinned() && chat.getImage() == null && !chat.isGroupChat() && chat.getUnknownId() != -1)
                {
                    toFetch.add(chat);
                    partnerIds.add(chat.getUnknownId());
                }
            }

            // The refresh runs even when toFetch is empty. A chat can appear twice in this array
            // if several conditions match.
            ChatRepository.refreshConversations(toFetch.toArray(new BaseChat[0]));

            // Missing chats are dropped from the map only on a full list. With a partial list,
            // oldChats is emptied so that nothing is reported or cleaned up as deleted.
            if (removeMissingChats)
            {
                removeChatsFromMap(oldChats, storedChats);
            }
            else
            {
                oldChats = new HashSet<>();
            }

            // New chats are put before updated ones. Both sets are disjoint, so the order only
            // affects the iteration of the map, not its content.
            putChats(newChats, storedChats);
            putChats(toUpdate, storedChats);

            // The change event is skipped when nothing changed, but the "finished" event below is
            // always sent.
            if (!newChats.isEmpty() || !toUpdate.isEmpty() || !oldChats.isEmpty())
            {
                signaliseChatsUpdated(type, newChats, toUpdate, new ArrayList<>(oldChats), true);
            }

            // Let the UI know that we finished getting our chats
            signaliseChatsUpdatedFinished(type, success);
            signaliseUnreadChatsIfChanged(type);

            // If we want to clean up, clear the old chats that were not received.
            if (!oldChats.isEmpty() && removeMissingChats)
            {
                // Cleanup takes a copy because it runs on another executor, after this lambda has
                // already moved on.
                cleanUpChats(new ArrayList<>(oldChats), type);
            }

            if (!toSave.isEmpty())
            {
                insertOrUpdateChatsInDB(toSave);
            }
            // The updating flag is cleared only here, after the database write. A new update
            // started before this point returns early in the caller.
            setIsUpdating(type, false);

            if (listener != null)
            {
                // The listener runs on the executor of the chat type.
                // getAllConversationsFromServer chains the changed-conversations fetch through it.
                listener.onChatsProcessed();
            }
        });
        return;
    }

    /**
     * Puts the given chats into the given map by their id.
     */
    public void putChats(
            Collection<BaseChat> newChats,
            Map<Long, BaseChat> map
    )
    {
        for (BaseChat b : newChats)
        {
            map.put(b.getId(), b);
        }
    }

    /**
     * This method deletes the chat with this id from both databases.
     *
     * @param chatType The type of the chat
     * @param chatID   The id of the chat to delete.
     */
    public void removeChatFromDB(
            ChatType chatType,
            long chatID
    )
    {

        // Remove this chat from the database
        getChatDatabaseUtils().deleteChat(chatType, chatID);

        // Remove this chat from the room database
        if (chatType == ChatType.CHANNEL)
        {
            // Besides the deletion from the utilities database, the row is also deleted from the
            // room database of its type.
            getChannelDao().deleteById(chatID);
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            getConversationDao().deleteById(chatID);
        }
    }

    /**
     * Removes the given chats from the cache and afterwards cleans up all data associated with them
     * on another thread.
     *
     * @param chatType The type of the chat
     */
    @AnyThread
    public void removeChats(
            final Collection<BaseChat> toRemove,
            final ChatType chatType
    )
    {
        getExecutor(chatType).execute(() -> {

            for (BaseChat chat : toRemove)
            {
                // A null element aborts the whole batch. Chats removed before it stay removed, but
                // cleanUpChats is never called for them.
                if (chat == null)
                {
                    LogUtils.warningTag(TAG, "Chat is null, cannot be removed.");
                    return;
                }
                // The removal is by id. Only chats actually present in the map are signalled, but
                // all given chats are cleaned up.
                final BaseChat value = getChatMap(chatType).remove(chat.getId());
                if (value != null)
                {
                    signaliseChatRemoved(value);
                }
            }

            cleanUpChats(toRemove, chatType);
        });
    }

    /**
     * This method deletes the given chats from the databases.
     *
     * @param toRemove The chats to remove
     */
    public void removeChatsFromDB(
            Collection<BaseChat> toRemove,
            ChatType chatType
    )
    {
        // The chats are deleted from both stores, matching the two writes in
        // insertOrUpdateChatsInDB.
        getChatDatabaseUtils().deleteChats(toRemove, chatType);
        ChatRepository.deleteChats(toRemove);
    }

    /**
     * Removes the given chats from the map and signalises each removed chat.
     */
    private void removeChatsFromMap(
            Collection<BaseChat> chats,
            @NonNull Map<Long, BaseChat> chatsMap
    )
    {
        for (BaseChat chat : chats)
        {
            // The removed-chat event is sent only for ids actually present in the map.
            if (chatsMap.remove(chat.getId()) != null)
            {
                signaliseChatRemoved(chat);
            }
        }
    }

    private void removeChatEncryptionKeys(
            Collection<Long> chatIds,
            ChatType chatType
    )
    {
        ChatRepository.deleteChatFiles(chatIds, chatType);
    }

    /**
     * Decrements the request count of the cached channel with this id.
     *
     * @param channelID The id of the channel.
     */
    public void removeRequestFromChannel(final long channelID)
    {
        if (channelID < 0)
        {
            return;
        }
        getExecutor(ChatType.CHANNEL).execute(() -> {
            Map<Long, BaseChat> chats = getChatMap(ChatType.CHANNEL);
            if (!chats.containsKey(channelID))
            {
                return;
            }
            Channel channel = (Channel) chats.get(channelID);
            if (channel == null)
            {
                return;
            }
            // The company is checked on the cached channel before it is copied.
            boolean isCurrentCompany = channel.getCompanyId() == Settings.getInstance().getCompanySettings().getCompanyID();

            channel = channel.copy();
            // No lower bound is applied, so the request count can become negative.
            channel.setRequestCount(channel.getRequestCount() - 1);

            if (isCurrentCompany)
            {
                chats.put(channelID, channel);
            }

            signaliseChatUpdated(channel);
            insertOrUpdateChatInDB(channel);
            updateChatInRepository(channel);
        });
    }

    /**
     * Removes the cached chat with this id, see {@link #removeChats(Collection, ChatType)}.
     *
     * @param chatId   The id of the chat to delete.
     * @param chatType The type of the chat
     */
    public void removeChat(
            long chatId,
            ChatType chatType
    )
    {
        // The cache is read on the calling thread, while the removal itself is queued.
        BaseChat chat = getChatMap(chatType).get(chatId);
        if (chat == null)
        {
            LogUtils.warningTag(TAG, "Chat is null, cannot be removed.");
            return;
        }
        removeChats(Collections.singletonList(chat), chatType);
    }

    /**
     * Removes the given chat, see {@link #removeChats(Collection, ChatType)}.
     *
     * @param c The chat to delete.
     */
    private void removeChat(@Nullable BaseChat c)
    {
        if (c == null)
        {
            LogUtils.warningTag(TAG, "Chat is null, cannot be removed.");
            return;
        }
        removeChats(Collections.singletonList(c), c.getChatType());
    }

    private void setIsUpdating(
            ChatType type,
            boolean updating
    )
    {
        if (type == ChatType.CHANNEL)
        {
            isUpdatingChannels.set(updating);
        }
        else if (type == ChatType.CONVERSATION)
        {
            isUpdatingConversations.set(updating);
        }
    }

    /**
     * The following method performs the signalisation of chat inserted.
     *
     * @param chat The chat that has been inserted.
     */
    void signaliseChatInserted(final BaseChat chat)
    {

        final EventBus bus = getEventBus();

        switch (chat.getChatType())
        {
            case CHANNEL:
                bus.post(new ChannelInsertedEvent(chat));
                break;
            case CONVERSATION:
                bus.post(new ConversationInsertedEvent(chat));
                break;
            default:
                bus.post(new ChatInsertedEvent(chat.getChatType(), chat));
                break;
        }
    }

    /**
     * The following method performs the signalisation of removed chat.
     *
     * @param chat The chat that has been removed.
     */
    void signaliseChatRemoved(final BaseChat chat)
    {
        final long ID = chat.getId();

        final EventBus bus = getEventBus();

        switch (chat.getChatType())
        {
            case CHANNEL:
                bus.post(new ChannelRemovedEvent(chat, ID));
                break;
            case CONVERSATION:
                bus.post(new ConversationRemovedEvent(chat, ID));
                break;
            default:
                bus.post(new ChatRemovedEvent(chat, ID));
                break;
        }
    }

    /**
     * The following method performs the signalisation of updated chat.
     *
     * @param chat The chat that has been updated.
     */
    public void signaliseChatUpdated(final BaseChat chat)
    {

        final EventBus bus = getEventBus();
        switch (chat.getChatType())
        {
            case CHANNEL:
                bus.post(new ChannelUpdatedEvent(chat));
                break;
            case CONVERSATION:
                bus.post(new ConversationUpdatedEvent(chat));
                break;
            default:
                bus.post(new ChatUpdatedEvent(chat.getChatType(), chat));
                break;
        }
    }

    /**
     * The following method performs the signalisation of all chats of the given type being cleared.
     *
     * @param type Indicates the type of the chat
     */
    void signaliseChatsCleared(ChatType type)
    {
        final EventBus bus = getEventBus();

        if (type == ChatType.CONVERSATION)
        {
            bus.post(new ConversationsClearedEvent());
            // This repeats the zero event that clearChat already posts.
            bus.post(new UnreadConversationsChangedEvent(0));
        }
        else if (type == ChatType.CHANNEL)
        {
            bus.post(new ChannelsClearedEvent());
            bus.post(new UnreadChannelsChangedEvent(0));
        }
    }

    /**
     * The following method performs the signalisation of updated chats.
     *
     * @param type         The type of the chat
     * @param newChats     List of newly saved chats
     * @param updatedChats List of chats that have been updated.
     * @param deletedChats List of chats that have been delete.
     * @param successful   false when the update failed.
     */
    public void signaliseChatsUpdated(
            ChatType type,
            Collection<BaseChat> newChats,
            Collection<BaseChat> updatedChats,
            Collection<BaseChat> deletedChats,
            boolean successful
    )
    {
        final EventBus bus = getEventBus();

        switch (type)
        {
            case CHANNEL:
                bus.post(new ChannelsUpdatedEventChanges(newChats, updatedChats, deletedChats, successful));
                break;
            case CONVERSATION:
                final ConversationsUpdatedEventChanges event = new ConversationsUpdatedEventChanges(
                        newChats,
                        updatedChats, deletedChats,
                        successful);
                bus.post(event);
                break;
            default:
                // The default case labels the event NONE instead of the passed type.
                bus.post(new ChatsUpdatedEventChanges(ChatType.NONE, newChats, updatedChats, deletedChats, successful));
                break;
        }
    }

    /**
     * The following method performs the signalisation of updated chats finished.
     */
    void signaliseChatsUpdatedFinished(
            ChatType type,
            boolean successful
    )
    {
        final EventBus bus = getEventBus();

        switch (type)
        {
            case CHANNEL:
                bus.post(new ChannelsUpdatedEvent(successful));
                break;
            case CONVERSATION:
                bus.post(new ConversationsUpdatedEvent(successful));
                break;
            default:
                bus.post(new ChatsUpdatedEvent(type, successful));
                break;
        }
    }

    /**
     * The following method performs the signalisation of a chat key of a chat having been changed.
     *
     * @param chat The chat to signalise
     */
    public void signaliseKeyChanged(BaseChat chat)
    {

        // Indicate that the key was changed
        getEventBus().post(new ChatKeyChangedEvent(chat));
    }

    /**
     * Signalises that the encryption of the provided chat id / type is being updated
     *
     * @param chatID   The id of the chat
     * @param chatType The type of the chat
     */
    public void signaliseOnEncryptionUpdate(
            long chatID,
            ChatType chatType
    )
    {

        getEventBus().post(new OnEncryptionUpdateEvent(chatID, chatType));
    }

    /**
     * Recounts the unread chats of the given type and signalises the new amount if it changed.
     *
     * @param chatType The type of the chat to check the messages for
     */
    public synchronized void signaliseUnreadChatsIfChanged(ChatType chatType)
    {
        final int unreadChats = getUnreadChatCount(getChatsArray(chatType), chatType);
        final EventBus bus = getEventBus();

        if (chatType == ChatType.CHANNEL)
        {
            // An event is sent only when the count actually changed.
            if (unreadChats != unreadChannels.get())
            {
                unreadChannels.set(unreadChats);
                bus.post(new UnreadChannelsChangedEvent(unreadChats));
            }
        }
        else if (chatType == ChatType.CONVERSATION)
        {
            if (unreadChats != unreadConversations.get())
            {
                unreadConversations.set(unreadChats);
                bus.post(new UnreadConversationsChangedEvent(unreadChats));
            }
        }
    }

    /**
     * Signalises a {@link ChatUnreadChangedEvent} for a chat where just the
     * {@link BaseChat#setUnreadCount(int) }-count got updated
     *
     * @param updatedChat The updated {@link BaseChat chat instance}
     */
    public void signalizeChatUnreadChanged(@NonNull BaseChat updatedChat)
    {
        getEventBus().post(new ChatUnreadChangedEvent(updatedChat));
    }

    public void updateAllEncryptionKeys()
    {
        cryptoExecutor.execute(() -> {
            // Channels are handled before conversations, in one task on the crypto pool.
            updateChannelEncryptionKeysSync();
            updateConversationEncryptionKeysSync();
        });
    }

    /**
     * Updates a single chat using the {@link BaseChat#mergeMissingFromOld(BaseChat)}
     * for it's old data
     *
     * @param updatedChat The {@link BaseChat new version  of this chat} to update
     */
    public synchronized void updateChat(@NonNull final BaseChat updatedChat)
    {
        final long id = updatedChat.getId();
        final ChatType chatType = updatedChat.getChatType();

        if (id < 0)
        {
            return;
        }
        getExecutor(chatType).execute(() -> {
            final Map<Long, BaseChat> chats = getChatMap(chatType);

            if (chats.containsKey(id))
            {
                // The refresh is requested for every known chat, even before the change check
                // below.
                ChatRepository.refreshConversations(updatedChat);

                final BaseChat oldChat = chats.get(id);

                if (oldChat == null)
                {
                    return;
                }

                // Missing fields are merged from the cached copy before comparing, so partial
                // updates from socket events do not count as changes.
                updatedChat.mergeMissingFromOld(oldChat);

                boolean changed = oldChat.isChanged(updatedChat);

                // Unchanged chats stop here. They are neither saved nor signalled.
                if (!changed)
                {
                    return;
                }
                final AESEncryptionKey key = updatedChat.getEncryptionKey();

                if (key != null && !key.isReady())
                {
                    updateEncryptionKeyAsync(updatedChat);
                }

                // If the image has changed, delete the cached image
                if (checkImageChanged(updatedChat, oldChat))
                {
                    // The image is deleted only when it differs from the old one. A first image
                    // never triggers a deletion.
                    deleteChatImage(oldChat);
                }

                // Channels of another company are saved to the database but kept out of the cache
                // and get no signals.
                if (updatedChat.getChatType() != ChatType.CHANNEL || ((Channel) updatedChat).getCompanyId() == Settings.getInstance().getCompanySettings().getCompanyID())
                {
                    chats.put(id, updatedChat);
                    signaliseChatUpdated(updatedChat);
                    signaliseUnreadChatsIfChanged(chatType);
                }

                insertOrUpdateChatInDB(updatedChat);
                // Update the last message in our cache
                MessageDataManager.INSTANCE.updateLastMessageIfNewer(oldChat, updatedChat);
                updateChatInRepository(updatedChat);
            }
            else
            {
                // Chats that are not cached are inserted instead of merged. insertChat queues a
                // further task on the same executor.
                insertChat(updatedChat);
            }
        });
    }

    public void updateChat(final Message message)
    {
        updateChat(message, null);
    }

    /**
     * Updates the cached chat of the given message with its time and the unread count.
     * If the chat is not cached, it is requested from the server instead.
     *
     * @param message  The new message
     * @param listener Called after the update
     */
    public void updateChat(
            @Nullable Message message,
            @Nullable OnChatUpdatedListener listener
    )
    {
        if (message == null)
        {
            if (listener != null)
            {
                listener.onChatUpdated();
            }
            return;
        }
        // The log line is written for every message, before the work is queued.
        LogUtils.infoTag(TAG, "Update Chat");
        final ChatType chatType = message.getChatType();
        final long chatId = message.getChatId();
        getExecutor(chatType).execute(() -> {
            final Map<Long, BaseChat> chats = getChatMap(chatType);
            if (chats.containsKey(chatId))
            {
                BaseChat chat = chats.get(chatId);
                if (chat != null)
                {
                    BaseChat cpy = chat.copy();
                    UserInformation information = Settings.getInstance().getUserInformation();
                    if (message.isEncrypted())
                    {
                        ChatEncryptionKey key = cpy.getEncryptionKey();
                        PrivateKey privateKey = information.getEncryptionPrivateKeyCompat();
                        // The key is decrypted inline only when the private key is available.
                        // Otherwise message.decrypt receives a key that may still be encrypted.
                        if (key != null && !key.isDecrypted() && privateKey != null)
                        {
                            key.decryptWithPrivateKey(privateKey);
                        }
                        message.decrypt(key);
                    }
                    cpy.setLastAction(message.getTime());
                    // The unread count goes up by one only for messages from others in a chat that
                    // is not open. Your own messages, or messages in the chat that is currently
                    // open, reset it to 0.
                    cpy.setUnreadCount(message.getSenderId() != information.getUserID() && chatId != currentChatId ? cpy.getUnreadCount() + 1 : 0);
                    chats.put(chatId, cpy);
                    signaliseChatUpdated(cpy);
                    signaliseUnreadChatsIfChanged(chatType);
                    insertOrUpdateChatInDB(cpy);
                    updateChatInRepository(cpy);
                    LogUtils.debugTag(TAG, "Update cached chat");
                }
            }
            else
            {
                // For chats that are not cached, a server load is started, and the listener below
                // is still called right away, before that load finishes.
                updateChatFromServer(chatType, chatId);
                LogUtils.debugTag(TAG, "Requesting chat from server");
            }
            if (listener != null)
            {
                listener.onChatUpdated();
            }
        });
    }

    /**
     * Applies the unread count of the given chat to the cached chat, or inserts the chat if it is not cached.
     *
     * @param updatedChat The chat with the new unread count
     */
    public synchronized void handleChatUnreadCountChanged(@NonNull BaseChat updatedChat)
    {
        getExecutor(updatedChat.getChatType()).execute(() -> {
            final Map<Long, BaseChat> chats = getChatMap(updatedChat.getChatType());
            if (chats.containsKey(updatedChat.getId()))
            {
                BaseChat chat = chats.get(updatedChat.getId());
                if (chat != null)
                {
                    // Unlike the other paths, this mutates the cached instance in place instead of
                    // replacing it with a copy. Holders of that instance see the new count
                    // directly.
                    chat.setUnreadCount(updatedChat.getUnreadCount());
                    signalizeChatUnreadChanged(chat);
                    signaliseUnreadChatsIfChanged(updatedChat.getChatType());
                    insertOrUpdateChatInDB(chat);
                    updateChatInRepository(chat);
                }
            }
            else
            {
                // Unknown chats are inserted with the received data.
                insertChat(updatedChat);
            }
        });
    }

    public synchronized void handleConversationUnarchived(@NonNull BaseChat conversation)
    {
        getExecutor(ChatType.CONVERSATION).execute(() -> insertChat(conversation));
    }

    /**
     * This method adds the given chat to the cache if it is not cached yet and saves it to the database.
     * The counterparts are
     * {@link #insertOrUpdateChatInDB(BaseChat)} and
     * {@link #removeChatFromDB(ChatType, long)}.
     *
     * @param chat The chat to insert.
     */
    public void insertChat(final BaseChat chat)
    {
        final ChatType chatType = chat.getChatType();
        if (chat.getId() < 0)
        {
            return;
        }
        getExecutor(chatType).execute(() -> {
            final Map<Long, BaseChat> chats = getChatMap(chatType);

            // Does the chat not exist already?
            if (!chats.containsKey(chat.getId()))
            {
                ChatRepository.refreshConversations(chat);

                if (chat.getChatType() != ChatType.CHANNEL || ((Channel) chat).getCompanyId() == Settings.getInstance().getCompanySettings().getCompanyID())
                {
                    chats.put(chat.getId(), chat);
                    signaliseChatInserted(chat);
                }
                // The chat is saved to the database even when a foreign-company channel is kept
                // out of the cache.
                insertOrUpdateChatInDB(chat);
                updateChatInRepository(chat);
            }
        });
    }

    /**
     * This method saves the given chat to the database.
     * It overwrites any data already saved on the database, and therefore inserts or updates a
     * chat to / from the database
     * The counterpart is {@link #removeChatFromDB(ChatType, long)}
     *
     * @param chat The chat to put into the database.
     */
    public void insertOrUpdateChatInDB(BaseChat chat)
    {

        // Negative ids are never written to the database.
        if (chat.getId() < 0)
        {
            return;
        }
        // The old database is written first, then the repository. Both stores stay in step for
        // each save.
        insertOrUpdateChatInOldDB(chat);
        ChatRepository.saveChat(chat);
    }

    /**
     * This method saves the given chat to the old database.
     *
     * @param chat The chat to put into the database.
     */
    public void insertOrUpdateChatInOldDB(BaseChat chat)
    {

        getChatDatabaseUtils().updateChat(chat);
    }

    /**
     * This method saves the given chats to the database.
     * It overwrites any data already saved on the database, and therefore inserts or updates
     * chats to / from the database
     * The counterpart is {@link #removeChatFromDB(ChatType, long)}
     *
     * @param chats The chats to put into the database.
     */
    public void insertOrUpdateChatsInDB(Collection<BaseChat> chats)
    {
        // The batch write covers both stores but has no check for negative ids, unlike the
        // single-chat save.
        getChatDatabaseUtils().updateChats(chats);
        ChatRepository.saveChats(chats);
    }

    public boolean isUpdatingChannels()
    {
        return isUpdatingChannels.get();
    }

    public boolean isUpdatingConversations()
    {
        return isUpdatingConversations.get();
    }

    private void updateChatInRepository(@NonNull BaseChat chat)
    {
        ChatRepository.updateChat(chat);
    }

    private void addedChatKeyToDecrypt()
    {
        // Every raise is matched by a decrement in finishedChatKeyDecryption.
        int currentVal = toDecryptChats.incrementAndGet();
        if (chatKeyDecryptionStateListener != null)
        {
            chatKeyDecryptionStateListener.onKeyDecryptionAdded(currentVal, getChatCount());
        }
    }

    public interface ChatKeyDecryptionStateListener
    {
        /**
         * Will be called when a key has been added to the list to decrypt
         *
         * @param val   The amount of keys to decrypt now
         * @param total The total chats known to this device
         */
        void onKeyDecryptionAdded(long val, long total);

        /**
         * Will be called when a key has been finished to decrypt
         *
         * @param val   The amount of keys to decrypt now
         * @param total The total chats known to this device
         */
        void onKeyDecryptionFinished(long val, long total);
    }

    enum UnreadModification
    {
        SET, ADD
    }

    public static abstract class ChatEvent
    {
        private final ChatType chatType;

        public final ChatType getChatType()
        {
            return chatType;
        }

        ChatEvent(ChatType chatType)
        {
            this.chatType = chatType;
        }
    }

    /**
     * Event that carries a single changed {@link BaseChat chat}
     */
    public static class ChatChangedEvent
    {
        private final BaseChat chat;

        private ChatChangedEvent(@NonNull BaseChat chat)
        {
            this.chat = chat;
        }

        public BaseChat getChat()
        {
            return chat;
        }
    }

    /**
     * This event signalizes a change in the chat's unread-count only
     */
    public static class ChatUnreadChangedEvent extends ChatChangedEvent
    {
        private ChatUnreadChangedEvent(@NonNull BaseChat chat)
        {
            super(chat);
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, after all channels have been cleared
     */
    public static class ChannelsClearedEvent extends ChatsClearedEvent
    {
        ChannelsClearedEvent()
        {
            super(ChatType.CHANNEL);
        }
    }

    public static class ChannelRemovedEvent extends ChatRemovedEvent
    {
        private ChannelRemovedEvent(
                BaseChat removedChat,
                long removedID
        )
        {
            super(removedChat, removedID);
        }
    }

    public static class ConversationRemovedEvent extends ChatRemovedEvent
    {
        private ConversationRemovedEvent(
                BaseChat removedChat,
                long removedID
        )
        {
            super(removedChat, removedID);
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, after all chats of a type have been cleared.
     */
    public static class ChatsClearedEvent extends ChatEvent
    {
        ChatsClearedEvent(ChatType chatType)
        {
            super(chatType);
        }
    }

    public static class ChatUpdatedEvent extends ChatEvent
    {
        BaseChat updatedChat;

        private ChatUpdatedEvent(
                ChatType chatType,
                BaseChat updatedChat
        )
        {
            super(chatType);
            this.updatedChat = updatedChat;
        }

        public BaseChat getUpdatedChat()
        {
            return updatedChat;
        }
    }

    public static class ChannelUpdatedEvent extends ChatUpdatedEvent
    {
        private ChannelUpdatedEvent(BaseChat updatedChat)
        {
            super(ChatType.CHANNEL, updatedChat);
        }
    }

    /**
     * This is the only non-static inner event, so each instance holds a reference to the manager.
     */
    public class ConversationUpdatedEvent extends ChatUpdatedEvent
    {
        private ConversationUpdatedEvent(BaseChat updatedChat)
        {
            super(ChatType.CONVERSATION, updatedChat);
        }
    }

    public static class ChatInsertedEvent extends ChatEvent
    {
        BaseChat insertedChat;

        private ChatInsertedEvent(
                ChatType chatType,
                BaseChat insertedChat
        )
        {
            super(chatType);
            this.insertedChat = insertedChat;
        }

        public BaseChat getInsertedChat()
        {
            return insertedChat;
        }
    }

    public static class ChannelInsertedEvent extends ChatInsertedEvent
    {
        private ChannelInsertedEvent(BaseChat insertedChat)
        {
            super(ChatType.CHANNEL, insertedChat);
        }
    }

    public static class ConversationInsertedEvent extends ChatInsertedEvent
    {
        private ConversationInsertedEvent(BaseChat insertedChat)
        {
            super(ChatType.CONVERSATION, insertedChat);
        }
    }

    public static class ChatRemovedEvent extends ChatEvent
    {
        BaseChat removedChat;
        long removedId;

        private ChatRemovedEvent(
                BaseChat removedChat,
                long removedID
        )
        {
            // The event type is taken from the removed chat, so the chat must not be null.
            super(removedChat.getChatType());
            this.removedChat = removedChat;
            this.removedId = removedID;
        }

        public BaseChat getRemovedChat()
        {
            return removedChat;
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when the chatKey of a (single) {@link BaseChat chat} changed
     */
    public static class ChatKeyChangedEvent extends ChatEvent
    {
        BaseChat chat;

        private ChatKeyChangedEvent(BaseChat chat)
        {
            super(chat.getChatType());
            this.chat = chat;
        }

        public BaseChat getChat()
        {
            return chat;
        }

        public ChatEncryptionKey getEncryptionKey()
        {
            // This reads the key live from the chat, so it reflects later changes to that chat.
            return chat.getEncryptionKey();
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when the encryption of a chat is being updated
     */
    public static class OnEncryptionUpdateEvent extends ChatEvent
    {
        private long chatId;

        public long getChatId()
        {
            return chatId;
        }

        OnEncryptionUpdateEvent(
                long chatID,
                ChatType chatType
        )
        {
            super(chatType);
            chatId = chatID;
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when the unread amount of chats changed
     */
    public static class UnreadChangedEvent extends ChatEvent
    {
        int unreadChats;

        private UnreadChangedEvent(
                ChatType chatType,
                int unreadChats
        )
        {
            super(chatType);
            this.unreadChats = unreadChats;
        }

        public int getUnreadChats()
        {
            return unreadChats;
        }
    }

    public static class UnreadChannelsChangedEvent extends UnreadChangedEvent
    {
        private UnreadChannelsChangedEvent(int unreadChannels)
        {
            super(ChatType.CHANNEL, unreadChannels);
        }
    }

    public static class UnreadConversationsChangedEvent extends UnreadChangedEvent
    {
        private UnreadConversationsChangedEvent(int unreadConversations)
        {
            super(ChatType.CONVERSATION, unreadConversations);
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when updating the chats has finished
     */
    public static class ChatsUpdatedEvent extends ChatEvent
    {
        boolean successful;

        public boolean getSuccessful()
        {
            return successful;
        }

        ChatsUpdatedEvent(
                ChatType chatType,
                boolean successful
        )
        {
            super(chatType);
            this.successful = successful;
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when chats have been updated.
     * It contains the new, updated and deleted chats.
     */
    public static class ChatsUpdatedEventChanges extends ChatEvent
    {
        /**
         * These collections are held by reference, not copied. processChats passes its working
         * sets, which that method does not change after signalling.
         */
        Collection<? extends BaseChat> newChats, updatedChats;
        Collection<? extends BaseChat> deletedChats;
        boolean successful;

        private ChatsUpdatedEventChanges(
                ChatType chatType,
                Collection<? extends BaseChat> newChats,
                Collection<? extends BaseChat> updatedChats,
                Collection<? extends BaseChat> deletedChats,
                boolean successful
        )
        {
            super(chatType);
            this.newChats = newChats;
            this.updatedChats = updatedChats;
            this.deletedChats = deletedChats;
            this.successful = successful;
        }

        public Collection<? extends BaseChat> getDeletedChats()
        {
            return deletedChats;
        }

        public Collection<? extends BaseChat> getNewChats()
        {
            return newChats;
        }

        public Collection<? extends BaseChat> getUpdatedChats()
        {
            return updatedChats;
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when updating the channels has finished.
     */
    public static class ChannelsUpdatedEvent extends ChatsUpdatedEvent
    {
        ChannelsUpdatedEvent(boolean successful)
        {
            super(ChatType.CHANNEL, successful);
        }
    }

    public static class ChannelsUpdatedEventChanges extends ChatsUpdatedEventChanges
    {
        private ChannelsUpdatedEventChanges(
                Collection<BaseChat> newChats,
                Collection<BaseChat> updatedChats,
                Collection<BaseChat> deletedChats,
                boolean successful
        )
        {
            super(ChatType.CHANNEL, newChats, updatedChats, deletedChats, successful);
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, when updating the conversations has finished.
     */
    public static class ConversationsUpdatedEvent extends ChatsUpdatedEvent
    {
        ConversationsUpdatedEvent(boolean successful)
        {
            super(ChatType.CONVERSATION, successful);
        }
    }

    public static class ConversationsUpdatedEventChanges extends ChatsUpdatedEventChanges
    {
        private ConversationsUpdatedEventChanges(
                Collection<BaseChat> newChats,
                Collection<BaseChat> updatedChats,
                Collection<BaseChat> deletedChats,
                boolean successful
        )
        {
            super(ChatType.CONVERSATION, newChats, updatedChats, deletedChats, successful);
        }
    }

    /**
     * Event that gets posted on the {@link #eventBus}, after all conversations have been cleared
     */
    public static class ConversationsClearedEvent extends ChatsClearedEvent
    {
        ConversationsClearedEvent()
        {
            super(ChatType.CONVERSATION);
        }
    }

    public interface ChatReceiveListener
    {
        void onChatReceived(@Nullable BaseChat chat);
    }

    public interface OnChannelsGetListener
    {
        void onChannelsReceived(List<Channel> channels);
    }

    public interface OnChatsProcessedListener
    {
        void onChatsProcessed();
    }

    public interface OnChatUpdatedListener
    {
        void onChatUpdated();
    }

    public interface OnConversationsGetListener
    {
        void onConversationsReceived(List<Conversation> conversations);
    }

    public static class TotalUnreadMessages
    {

        private final ChatType type;

        public TotalUnreadMessages(ChatType type)
        {
            // A type-only instance reports zero chats and zero messages.
            this(type, 0, 0);
        }

        /**
         * Return the total number of chats with a new message
         *
         * @return Total chats with a new message
         */
        public int getTotalChats()
        {
            return totalChats;
        }

        /**
         * Returns the total count of unread messages
         *
         * @return Total number of unread messages
         */
        public int getTotalMessages()
        {
            return totalMessages;
        }

        /**
         * Return the chat type of this data
         *
         * @return The chat type of the chats
         */
        public ChatType getType()
        {
            return type;
        }

        private final int totalMessages;
        private final int totalChats;

        public TotalUnreadMessages(
                ChatType type,
                int totalChats,
                int totalMessages
        )
        {
            this.type = type;
            this.totalChats = totalChats;
            this.totalMessages = totalMessages;
        }
    }
}
