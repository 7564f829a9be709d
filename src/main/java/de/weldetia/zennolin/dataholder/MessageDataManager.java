/*
 * Keeps an in-memory cache of the newest message per channel and per conversation, backed by the
 * local message database, and reacts to socket, send and settings events by storing, decrypting
 * and signalizing messages. The enum constructor registers this singleton on three event buses and
 * starts a background load of each chat's last message from the database. Until that load
 * finishes, getLastMessage does not start any reload. Database updates triggered by socket changes
 * are queued on a single-thread write executor, so they run one at a time in submission order,
 * while lookups use a small fixed read pool. Server loads decrypt the messages, hand them to the
 * caller's listener and then go through processMessages, which stores them, refreshes the
 * last-message cache and posts events on a lazily created async event bus.
 */
package de.weldetia.zennolin.dataholder;

import android.annotation.SuppressLint;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.actions.MessageActions;
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel;
import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.database.MessageDatabaseUtils;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.other.SendService;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.push_notifications.events.UpdateNotificationForChatEventOnMessageDeletedEvent;
import de.weldetia.zennolin.push_notifications.events.UpdateNotificationForChatEventOnMessageReadEvent;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewMessage;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.connection.Connection;
import de.weldetia.zennolin_api.connection.Wrapper.MessageWrapper;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.socket.NotificationModel;
import de.weldetia.zennolin_api.model.socket.object_changed.ChangedEvent;
import de.weldetia.zennolin_api.model.socket.object_changed.MessageChanged;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.weldetia.zennolin_api.params.messages.ContentData;
import de.weldetia.zennolin_api.params.messages.CountFlaggedData;
import de.weldetia.zennolin_api.params.messages.MessagesData;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.messages.repository.MessageRepository;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

/**
 * Suppresses the Android lint hint that suggests sparse arrays instead of the Long-keyed HashMaps
 * used for the last-message caches below.
 */
@SuppressLint("UseSparseArrays")
public enum MessageDataManager {
    /**
     * Enum singleton: the constructor runs once, when the enum is first initialized, and that one
     * run registers the subscribers and starts the database load.
     */
    INSTANCE;

    private static final String TAG = MessageDataManager.class.getSimpleName();

    /**
     * Newest known message per channel id. It is only touched while holding cacheLock, and clear()
     * swaps in a new map, which is why the field is not final.
     */
    private HashMap<Long, Message> lastChannelMessages = new HashMap<>();
    /**
     * Newest known message per conversation id, guarded by cacheLock the same way as the channel
     * map and also replaced by clear().
     */
    private HashMap<Long, Message> lastConversationMessages = new HashMap<>();
    /**
     * Single monitor for both last-message maps; every read, write and iteration of either map in
     * this class happens inside synchronized (cacheLock).
     */
    private final Object cacheLock = new Object();

    /**
     * Set to true only after initFromDB has filled the caches and posted MessagesLoadedEvent.
     * Until then, getLastMessage returns whatever is cached, possibly null, without starting a
     * reload.
     */
    private boolean finishedDBLoading = false;

    /**
     * Number of messages requested by getNewMessages when a chat has no last-seen date.
     */
    public static final int messageBlockSize = 60;

    /**
     * Created lazily by the synchronized getters below. clear() replaces both with fresh executors
     * and shuts the old ones down.
     */
    private static ExecutorService messageReadDataManagerExecutor, messageWriteManagerExecutor;

    /**
     * Upper bound checked in flagMessage against the server's flagged count: a count of 100 still
     * allows flagging, a count of 101 triggers onFlagLimitReached.
     */
    public static final int FLAGGED_MESSAGES_LIMIT = 100;

    /**
     * Synchronized on the class, so concurrent first callers cannot each create their own write
     * executor; later calls just return the stored one.
     */
    public static synchronized ExecutorService getMessageWriteManagerExecutor()
    {
        if (messageWriteManagerExecutor == null) {
            initWriteDataExecutor();
        }
        return messageWriteManagerExecutor;
    }

    /**
     * Same lazy, class-synchronized creation as the write executor, but for the multi-threaded
     * read pool.
     */
    public static synchronized ExecutorService getMessageReadDataManagerExecutor()
    {
        if (messageReadDataManagerExecutor == null) {
            initReadDataExecutor();
        }
        return messageReadDataManagerExecutor;
    }

    static String getTag() {
        return TAG;
    }
    /** @noinspection unused*/
    MessageDataManager() {
        // Registers this instance so that its @Subscribe methods (onSent, onNotified,
        // onObjectChanged, onPrivateKeyUpdated, onMessageSync) receive socket, settings and
        // send-service events.
        Socket.eventBus.register(this);
        Settings.registerSubscriber(this);
        SendService.eventBus.register(this);

        // Starts the background load of cached last messages. The constructor itself returns at
        // once, without waiting for the load.
        initFromDB();
    }

    /**
     * Checks whether a new message may be signalized:
     *   1. not if its chat is the currently opened chat
     *   2. not if its chat is muted
     */
    private boolean allowToSignalize(Message message) {
        ChatDataManager chatDataManager = ChatDataManager.INSTANCE;
        final ChatType currentChatType = chatDataManager.getCurrentChatType();
        final long currentChatId = chatDataManager.getCurrentChatId();

        final ChatType newMsgType = message.getChatType();
        final long newMsgChatId = message.getChatId();
        BaseChat chat = chatDataManager.getChat(newMsgChatId, newMsgType);
        // A chat that ChatDataManager does not know is treated as not muted, so its messages may
        // still be signalized.
        final boolean mutedState = chat != null ? chat.isMuted() : false;

        // Example: if the open chat is channel 5 and the message belongs to conversation 5, the
        // types differ, so the message is signalized unless conversation 5 is muted.
        return (newMsgType != currentChatType || newMsgChatId != currentChatId) && !mutedState;
    }

    /**
     * Collects the ids of the message's files, loads their stored rows and merges the stored
     * fields into the matching file objects. Matching uses indexOf, so it relies on File.equals;
     * stored files with no match (index -1) are skipped, and a null or empty file list does
     * nothing.
     */
    private void checkMessageFiles(Message msg) {
        if (msg.getFiles() != null && !msg.getFiles().isEmpty()) {
            long[] fileIds = new long[msg.getFiles().size()];
            int i = 0;
            for (File file : msg.getFiles()) {
                fileIds[i++] = file.getId();
            }
            List<File_Room> fileRooms = CloudRepository.getFileRoomsByIds(fileIds);
            for (File_Room roomFile : fileRooms) {
                File file = roomFile.toFile();
                int index = msg.getFiles().indexOf(file);
                if (index != -1) {
                    msg.getFiles().get(index).mergeMissingFromOld(file);
                }
            }
        }
    }

    /**
     * Like the other database helpers here, it opens MessageDatabaseUtils in try-with-resources so
     * the handle is closed on every path. Any exception is logged, and a neutral value is returned
     * instead (0 here).
     */
    private int countFlaggedMessagesFromDB(long id, ChatType chatType) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.countFlagged(id, chatType);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return 0;
    }

    /**
     * Removes every stored message of one chat; failures are only logged.
     */
    private void deleteMessagesByChatInDB(long id, ChatType chatType) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            dbUtils.deleteByChat(id, chatType);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }
    }

    /**
     * One database handle serves all chats. An exception for one chat ends the loop, so the
     * remaining chats in the collection are not deleted.
     */
    private void deleteMessagesByChatsInDB(Collection<? extends BaseChat> chats) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            for (BaseChat chat : chats) {
                dbUtils.deleteByChat(chat.getId(), chat.getChatType());
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }
    }

    /**
     * Looks up the chat key in ChatDataManager by the message's chat type and chat id.
     * decryptAllMessages and decryptIfNeeded use this when no chat object supplies a key.
     */
    private ChatEncryptionKey getDecryptedKey(Message message) {
        ChatDataManager chatDataManager = ChatDataManager.INSTANCE;
        return chatDataManager.getEncryptionKey(message.getChatType(), message.getChatId());
    }

/**
 * Async bus for every event this manager posts; created on first use by getEventBus.
 */
private static AsyncLifecycleEventBus eventBus;

/**
 * Class-synchronized lazy creation. Events are dispatched on a cached thread pool whose threads
 * are named after TAG, so subscribers run off the posting thread.
 */
public static synchronized AsyncLifecycleEventBus getEventBus()
{
    if (eventBus == null) {
        ExecutorService dispatchExecutor = Executors.newCachedThreadPool(
                new ThreadFactoryBuilder().setNameFormat(TAG + "-event-thread-%d").build());
        eventBus = new AsyncLifecycleEventBus(dispatchExecutor);
    }
    return eventBus;
}

    /**
     * Returns an empty list instead of null when the query fails, so getFlaggedMessagesForChat and
     * setFlaggedMessagesForChat can iterate without null checks.
     */
    @NonNull
    private List<Message> getFlaggedMessagesFromDB(long id, ChatType chatType) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.getFlaggedMessages(id, chatType);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return new ArrayList<>();
    }

    /**
     * Loads the stored last message of one chat for getLastMessage; null when none is stored or
     * the query fails.
     */
    @Nullable
    private Message getLastMessageFromDB(long id, ChatType chatType) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.getMessage(id, chatType);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return null;
    }

    /**
     * Loads the newest stored message of every chat in one query; used only by initFromDB to fill
     * both caches.
     */
    @NonNull
    private ArrayList<Message> getLastMessagesFromDB() {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.getLatestMessagesPerChat();
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return new ArrayList<>();
    }

    /**
     * Loads the messages around a date for jumpToMessage; showDeleted controls whether
     * soft-deleted messages are included.
     */
    @NonNull
    private ArrayList<Message> getMessagesByDateFromDB(long id, ChatType chatType, Date date, boolean showDeleted) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.getMessagesAround(id, chatType, date, showDeleted);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return new ArrayList<>();
    }

    /**
     * Moves the server request for new messages onto the shared background executor, so it can be
     * called from any thread.
     */
    @AnyThread
    private void getMessagesFromServerWithASYNC(final BaseChat chatModel, final boolean unread, @Nullable final LoadListener listener) {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> getMessagesFromServer(chatModel, unread, listener));
    }


    /**
     * Worker-thread entry point that simply delegates to getNewMessages.
     */
    @WorkerThread
    private void getMessagesFromServer(final BaseChat chatModel, final boolean unread, @Nullable final LoadListener listener) {
        getNewMessages(chatModel, unread, listener);
    }

    /**
     * Unpacks chat type and id from the chat and forwards all window parameters to the main server
     * loader.
     */
    private void getMessagesFromServer(final BaseChat chatModel, final boolean unread, int limit,
                                       int offset, @Nullable Date timestamp, @Nullable Date beforetimestamp,
                                       @Nullable final LoadListener listener) {
        getMessagesFromServer(chatModel.getChatType(), chatModel.getId(), unread, limit, offset, timestamp, beforetimestamp, listener);
    }

    /**
     * Loads the messages since the last seen date of the chat, or the latest block if the chat was never seen.
     */
    @WorkerThread
    private void getNewMessages(BaseChat chatModel, final boolean unread, @Nullable final LoadListener listener) {
        APIDate lastSeen = chatModel.getLastSeen();
        // With no last-seen date, the latest messageBlockSize (60) messages are requested from
        // offset 0. Otherwise everything since lastSeen is requested, capped by a limit of 100000.
        getMessagesFromServer(chatModel, unread, lastSeen == null ? MessageDataManager.messageBlockSize : 100000, 0, lastSeen, null, listener);
    }

    /**
     * Query parameters are passed through unchanged. getAllUnreadMessages and
     * getUnreadMessagesForChatType call this with id -1, and getAllUnreadMessages also with a null
     * chat type and limit 0.
     */
    @NonNull
    private List<Message> getUnreadMessagesFromDB(long id, ChatType chatType, int limit, boolean showDeleted, boolean filterOwnMessages) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.getUnreadMessages(id, chatType, limit, showDeleted, filterOwnMessages);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return new ArrayList<>();
    }

    /**
     * Runs on the write executor so it is ordered with the other queued writes. A message that is
     * not stored locally is ignored and no event is posted. The flag is set both on the loaded
     * copy, which goes into the event, and in the database.
     */
    private void handleMessageChangedEventFlagged(@NonNull Message changedMessage) {
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                Message msg = dbUtils.getMessageById(changedMessage.getId());
                if (null == msg) {
                    return;
                }

                msg.setFlagged(changedMessage.isFlagged());
                // set flagged state in database
                dbUtils.updateFlagged(changedMessage.getId(), changedMessage.isFlagged());

                signalizeMessageFlagged(msg);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Sets the unread state, marks the message as read in the database & signalizes the message has been read
     */
    private void handleMessageChangedEventRead(@NonNull Message changedMessage) {
        // Like the flagged handler: it reloads the stored message, copies the unread state from
        // the change, persists the read mark and then posts MessageReadEvent plus the notification
        // update. Messages that are not stored locally are ignored.
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                Message msg = dbUtils.getMessageById(changedMessage.getId());
                if (null == msg) {
                    return;
                }

                msg.setUnreadFlag(changedMessage.isUnread());
                dbUtils.markMessageAsRead(changedMessage);

                signalizeMessageRead(msg);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Pool size is (cores + 1) / 2 with integer division: 1 core gives 1 thread, 4 cores give 2, 8
     * cores give 4. The old executor is replaced without being shut down here; clear() handles the
     * shutdown.
     */
    public static synchronized void initReadDataExecutor()
    {
        messageReadDataManagerExecutor = Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() + 1)/2,
                new ThreadFactoryBuilder().setNameFormat(TAG + "-data-thread-%d").build());
    }

    /**
     * A single thread serializes all queued writes. Its threads use the same name format as the
     * read pool.
     */
    public static synchronized void initWriteDataExecutor()
    {
        messageWriteManagerExecutor = Executors.newSingleThreadExecutor(
                new ThreadFactoryBuilder().setNameFormat(TAG + "-data-thread-%d").build());
    }

    /**
     * Puts each message under its chat id in the map for its chat type. When two messages share a
     * chat, the later one in the collection wins, and chat types other than CHANNEL and
     * CONVERSATION are skipped.
     */
    private void insertLastMessages(@NonNull Collection<Message> lastMessages) {
        synchronized (cacheLock) {
            for (Message message : lastMessages) {
                switch (message.getChatType()) {
                    case CHANNEL:
                        lastChannelMessages.put(message.getChatId(), message);
                        break;
                    case CONVERSATION:
                        lastConversationMessages.put(message.getChatId(), message);
                        break;
                }
            }
        }
    }

    /**
     * Saves one message synchronously on the caller's thread; used by decryptIfNeeded after a
     * successful decryption.
     */
    private void insertOrUpdateMessageInDB(Message message) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            dbUtils.saveMessage(message, false);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }
    }

    /**
     * Hands the batch to saveMessagesAsync. Only exceptions raised while opening or starting the
     * save are caught and logged here.
     */
    private void insertOrUpdateMessagesInDB(@NonNull Collection<Message> messages) {
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            dbUtils.saveMessagesAsync(messages);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }
    }

    /**
     * Checks if the message may be used as the last message of a chat
     */
    public static boolean isValidLastMessage(Message message) {
        // Valid means non-null, kind MESSAGE, and some content: null text, non-empty text, a like,
        // files, valid coordinates, or content type NONE (the placeholder built in
        // getLastMessage). Example: text "" with no like, no files, no location and a content type
        // other than NONE is rejected.
        return (null != message) &&
                (
                        message.getText() == null ||
                                !message.getText().isEmpty() ||
                                message.isLiked() ||
                                !message.getFiles().isEmpty() ||
                                (message.getLocation() != null && LocationExtensionsKt.hasValidCoordinates(message.getLocation()))
                                || message.getContentType() == ContentType.NONE
                ) &&
                (null != message.getKind()) &&
                (message.getKind() == MessageKind.MESSAGE);
    }

    /**
     * Decrypts all encrypted messages.
     *
     * @return the messages which were decrypted and are not being sent
     */
    public ArrayList<Message> decryptAllMessages(Collection<Message> messages) {
        // Decrypts in place, so callers that ignore the returned list still see the changes.
        // Unencrypted inputs, inputs that stay encrypted and SENDING messages are left out of the
        // result.
        ArrayList<Message> decrypted = new ArrayList<>();
        for (Message message : messages) {
            if (message.isEncrypted()) {
                ChatEncryptionKey key = getDecryptedKey(message);
                MessageRepository.decryptMessageBlocking(message, key);

                if (!message.isEncrypted() && message.getSendState() != SendState.SENDING) {
                    decrypted.add(message);
                }
            }
        }
        return decrypted;
    }

    public void deleteMessageFromDB(long messageID) {
        // Queued on the write executor. MessageDeletedEvent is posted only when the message
        // existed locally and was deleted.
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                final Message msg = dbUtils.getMessageById(messageID);
                if (null != msg) {
                    dbUtils.deleteMessage(messageID);
                    signalizeMessageDeleted(msg);
                }
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Deletes the message with the given send state
     */
    public void doDeleteMessage(long messageId, SendState state) {
        // Delegates to MessageActions; the send state is passed through unchanged.
        MessageActions.deleteMessageById(messageId, state);
    }

    public void doLikeMessage(long messageId) {
        // Delegates to MessageActions with no result listener.
        MessageActions.likeMessageById(messageId, null);
    }

    public void doDelikeMessage(long messageId) {
        // Delegates to MessageActions with no result listener.
        MessageActions.unlikeMessageById(messageId, null);
    }

    /**
     * Marks the message as read locally and on the server
     */
    public void doMarkMessageRead(final BaseChatMessageModel messageModel) {
        // Messages with an id of 0 or below are skipped entirely, so neither the local database
        // nor the server is told about them.
        if (messageModel.isUnread() && messageModel.getMessageId() > 0) {
            doMarkMessageReadLocally(messageModel);

            // Without a connection, the message is still marked read locally, but the server is
            // not informed.
            final Connection conn = ConnectionUtils.getConnection();
            if (null != conn) {
                conn.getSocketConn().markMessageRead(messageModel.getMessageId());
            }
        }
    }

    /**
     * The database write is only queued, while the model's unread flag is cleared at once, so the
     * UI model shows read before the write has run.
     */
    public void doMarkMessageReadLocally(final BaseChatMessageModel messageModel) {
        if (messageModel.isUnread()) {
            LogUtils.debugTag(TAG,"Message was unread - %s",messageModel.getMessageText());
            markMessageReadInDB(messageModel.getMessageKind(), messageModel.getMessageId());
            messageModel.setUnread(false);
        }
    }

    /**
     * Only resets the chat's unread state in ChatDataManager; stored messages are left untouched.
     */
    public void finishChat(final BaseChat chatModel) {
        ChatDataManager.INSTANCE.clearUnread(chatModel.getId(), chatModel.getChatType());
    }

    /**
     * Shortcut that asks for all fields and contacts the server only when the message is not
     * stored locally.
     */
    public void getMessage(long messageId, GetMessageListener listener) {
        getMessage(messageId, null, false, listener);
    }

    /**
     * Gets a message with the given id from the database, or from the server if it is not stored
     * locally or forceCallToServer is true.
     *
     * @param fields   the fields requested from the server
     * @param callback receives null if there was an error on getting the message from the server
     */
    public void getMessage(final long id, @Nullable Collection<String> fields, boolean forceCallToServer,
                           @NonNull final GetMessageListener callback) {
        // Runs on the background executor. The stored copy is used when present; otherwise, or
        // when forced, the server is asked, and its answer is merged with the stored copy before
        // the callback runs.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            Message msg = null;

            // check if we already have the info
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                msg = dbUtils.getMessageById(id);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }

            if (forceCallToServer || msg == null) {
                // Effectively final copy so the server callback lambda can capture the stored
                // message.
                final Message msgFromDB = msg;
                // load the info from API
                MessagesData messageData = new MessagesData(id);
                messageData.setFields(fields);
                ConnectionUtils.getConnection().getMessageConn().getMessageInfo(messageData, (message, user) -> {
                    if (msgFromDB != null) {
                        // Fills fields the server did not send from the stored copy. This matters
                        // when only some fields are requested, as in the LIKED/UNLIKED case of
                        // onObjectChanged, which asks for only id, liked and likes.
                        message.mergeMissingFromOld(msgFromDB);
                    }

                    // Decrypts without storing here, because updateMessage below stores the
                    // message and posts MessageUpdatedEvent after the callback has run.
                    decryptIfNeeded(message, false);
                    callback.onMessageLoaded(message);

                    updateMessage(message);
                    if (user != null) {
                        UserRepository.saveUserArrayAsync(user);
                    }
                }, e -> {
                    LogExtensionsKt.logApiError(e);
                    // Server errors reach the caller as a null message, as the method's contract
                    // states.
                    callback.onMessageLoaded(null);
                });
            } else {
                // For the local path, updateInManager is true, so a freshly decrypted message is
                // written back to the database and offered as the chat's last message.
                decryptIfNeeded(msg, true);
                callback.onMessageLoaded(msg);
            }
        });
    }

    /**
     * Does not decrypt.
     */
    @Nullable
    public Message getMessageFromDB(long id) {
        // Returns null both when the id is unknown and when the query throws.
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            return dbUtils.getMessageById(id);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }

        return null;
    }

    public void insertMessage(final Message message) {
        // Stores the message as a non-last message with no completion callback.
        insertMessage(message, false, null);
    }

    public void insertMessage(final Message message, @Nullable MessageInsertedListener listener) {
        // Same as the plain overload, but reports completion to the listener.
        insertMessage(message, false, listener);
    }

    @AnyThread
    public void insertMessage(@Nullable Message message, boolean isLastMessage, @Nullable MessageInsertedListener listener) {
        // A null message is not stored, yet the listener still fires, so callback chains such as
        // the one in onNotified keep going.
        if (message == null) {
            if (listener != null) {
                listener.onInserted();
            }
            return;
        }

        // The completion lambda posts MessageUpdatedEvent before notifying the listener. It
        // returns Unit.INSTANCE because storeMessage takes a Kotlin function type.
        MessageRepository.storeMessage(message, null, isLastMessage, () -> {
            signalizeMessageUpdated(message);

            if (listener != null) {
                listener.onInserted();
            }

            return Unit.INSTANCE;
        });
    }

    /**
     * Loads messages of the given chat from the server and processes them.
     *
     * @param callback informed about the loaded messages or the failure
     */
    private void getMessagesFromServer(final ChatType chatType, final long chatId,
                                      final boolean unread, int limit, int offset,
                                      @Nullable Date timestamp, @Nullable Date beforeTimestamp,
                                      @Nullable final LoadListener callback) {

        ChatDataManager chatDataManager = ChatDataManager.INSTANCE;
        // The chat key is attached to the request.
        ChatEncryptionKey key = chatDataManager.getEncryptionKey(chatType, chatId);

        ContentData data = new ContentData(chatType, chatId);
        // Three window modes. With both bounds, each bound is widened by one second: 10:00:05 to
        // 10:05:00 becomes 10:00:04 to 10:05:01. With no start timestamp, limit and offset are
        // used and beforeTimestamp is ignored. With only a start, the request asks for messages
        // since it, up to the limit.
        if (timestamp != null && beforeTimestamp != null) {
            data.setTimestamp(new Date(timestamp.getTime() - 1000));
            data.setBeforeTimestamp(new Date(beforeTimestamp.getTime() + 1000));
            data.setLimit(limit);
        } else if (timestamp == null) {
            data.setLimit(limit);
            data.setOffset(offset);
        } else {
            data.setTimestamp(timestamp);
            data.setLimit(limit);
        }
        data.setEncryptionKey(key);
        // The unread flag of the request is sent as the preview setting.
        data.setPreview(unread);

        // On success, the steps run in this order: users are saved, the messages are decrypted in
        // place, the listener gets UI models (including any that stayed encrypted), and only then
        // are they stored and signalized by processMessages.
        MessageWrapper.getMessageContent(ConnectionUtils.getConnection(), data, (messages, users) -> {
            if (users != null) {
                UserRepository.saveUsersAsync(users);
            }

            decryptAllMessages(messages);

            if (callback != null) {
                callback.onMessagesLoaded(UIMessage.fromMessages(messages));
            }

            // make sure the new list is processed to the app
            processMessages(messages);
        }, e -> {
            if (callback != null) {
                // On failure, the listener learns only that loading failed; nothing is stored.
                callback.onLoadFailed();
            }

            LogExtensionsKt.logApiError(e);
        });
    }

    public void getMessages(Collection<Long> messageIDs, GetMessagesListener callback) {
        // check if the list is valid
        if (messageIDs == null || messageIDs.isEmpty()) {
            // An empty or null id list is answered synchronously, on the caller's thread, with
            // null.
            callback.onMessagesLoaded(null);
            return;
        }


        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            final ArrayList<Message> msgs = new ArrayList<>();

            // check if we already have the info
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                msgs.addAll(dbUtils.getMessagesByIds(messageIDs));
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }

            // If the database returned a message for every id, no request is made. Example: for
            // ids {1, 2, 3} with 1 and 3 stored, only [2] is fetched, and the callback receives
            // all three. Duplicate ids make the sizes differ, which forces a server call.
            if (msgs.size() == messageIDs.size()) {
                // all the messages were in local database, just decrypt and send them
                decryptAllMessages(msgs);
                callback.onMessagesLoaded(msgs);
            } else {
                // not all of the given IDs were found inside the local database, do a API-call
                ArrayList<Long> filteredIDs = new ArrayList<>(messageIDs);
                for (Message msg : msgs) {
                    // getId() yields a Long object, so remove(Object) drops the matching id value
                    // rather than an element at an index.
                    filteredIDs.remove(msg.getId());
                }

                MessagesData messageData = new MessagesData(filteredIDs);
                // Server results are appended after the stored ones. Only the fetched messages go
                // through processMessages; the stored ones are passed on as they are.
                ConnectionUtils.getConnection().getMessageConn().getMessagesInfo(messageData, (messages, users) -> {
                    decryptAllMessages(messages);
                    msgs.addAll(messages);
                    callback.onMessagesLoaded(msgs);

                    UserRepository.saveUsersAsync(users);
                    // make sure this gets sent to the app
                    processMessages(messages);
                }, e -> {
                    LogExtensionsKt.logApiError(e);
                    callback.onMessagesLoaded(null);
                });
            }
        });
    }

    /**
     * Gets all flagged messages for a given chat.
     *
     * @return the decrypted flagged messages
     */
    @WorkerThread
    public List<Message> getFlaggedMessagesForChat(long id, ChatType chatType) {
        // Flagged messages are read from the database, filtered, and the encrypted ones are
        // decrypted in place without writing back (updateInManager false).
        List<Message> messages = getFlaggedMessagesFromDB(id, chatType);
        Collection<Message> invalidMessages = new HashSet<>();

        for (Message msg : messages) {
            if (msg.isLiked() && msg.getSenderId() != SettingsExtensionsKt.getCurrentUserId()) {
                // do not return liked messages from users
                invalidMessages.add(msg);
            } else if (msg.isEncrypted()) {
                decryptIfNeeded(msg, null, false, true);
            }
        }

        // Removal relies on Message.equals, and the HashSet on Message.hashCode.
        messages.removeAll(invalidMessages);
        return messages;
    }

    /**
     * Gets the cached last message for the given chat.
     * If no valid message is cached, it is loaded in the background from the database or the
     * server; if the server has none either, a placeholder message with the chat's last action
     * date is set.
     *
     * @return the cached last message for the chat
     */
    @UiThread
    @Nullable
    public Message getLastMessage(final BaseChat chat) {
        // The cached message is returned right away, possibly null or invalid. Any reload happens
        // on the read executor, and its result reaches the UI through LastMessageChangedEvent
        // rather than through this return value.
        Message cached = getLastCachedMessage(chat.getId(), chat.getChatType());

        boolean reloadLastMessage = !isValidLastMessage(cached);
        // Reload order: the database first. If it has no valid message, new messages are fetched
        // from the server; if the server also yields none, a placeholder is cached.
        if (reloadLastMessage && finishedDBLoading) {
            getMessageReadDataManagerExecutor().execute(() -> {
                Message msg = getLastMessageFromDB(chat.getId(), chat.getChatType());
                if (!isValidLastMessage(msg)) {
                    MessageDataManager.LoadListener callback = new MessageDataManager.LoadListener() {
                        @Override
                        public void onMessagesLoaded(ArrayList<UIMessage> messages) {
                            // a valid last message was loaded, no placeholder is needed
                            for (Message message : messages) {
                                if (isValidLastMessage(message)) {
                                    return;
                                }
                            }

                            // placeholder message with the chat's last action date
                            Message message = new Message();
                            message.setTime(chat.getLastAction());
                            message.setContentType(ContentType.NONE);
                            message.setChatIdAndType(chat.getId(), chat.getChatType());
                            message.setKindFromKey("message");

                            updateLastMessage(message);
                        }

                        @Override
                        public void onLoadFailed() {
                            LogUtils.errorTag(TAG, "failed to receive message");
                        }
                    };

                    // getNewMessages also runs processMessages after this callback, so any valid
                    // loaded message reaches the cache through updateLastMessage as well.
                    getNewMessages(chat, true, callback);
                }
                else {
                    // Decrypts with the chat's own key, without writing back, before the message
                    // is cached.
                    decryptIfNeeded(msg, chat, false, true);

                    updateLastMessage(msg);
                    LogUtils.debugTag(TAG, "getLastMessage(), Update last message");
                }
            });
        }

        // A copy is stored, so the instance returned to the caller is not the one passed to
        // storeMessage.
        if (cached != null && cached.isEncrypted()) {
            // ensure decryption -> LastMessage will get a live update even if it has yet to be loaded
            // and decrypted.
            MessageRepository.storeMessage(cached.copy(), chat, true);
        }

        return cached;
    }

    public List<Message> getAllUnreadMessages(boolean showDeleted, boolean filterOwnMessages) {
        // Delegates with chat id -1, no chat type and limit 0.
        return getUnreadMessagesForChat(-1, null, 0, showDeleted, filterOwnMessages);
    }

    public void updateLastMessage(Message message) {
        // Wraps the single message so the collection variant applies its validity and age checks.
        ArrayList<Message> messages = new ArrayList<>(1);
        messages.add(message);
        updateLastMessage(messages);
    }

    /**
     * Sets the valid messages as last messages of their chats, unless the cached last message is
     * newer or unchanged, and signalizes the change.
     */
    private void updateLastMessage(Collection<Message> messages) {
        // Tracks the last message that replaced a cache entry in this pass; only that one is
        // signalized.
        Message lastMessage = null;
        for (Message message : messages) {
            if (isValidLastMessage(message)) {

                Message cached = getLastCachedMessage(message.getChatId(), message.getChatType());
                // The cached entry is kept when the new message is not newer and the cached one is
                // a real message (not the NONE placeholder), unless it is the same message with
                // changes. Example: cached id 7 at 10:00 and new id 8 at 09:59 keeps 7; id 7 at
                // 10:00 with edited text replaces it; any valid message replaces a placeholder.
                if (cached != null
                        && (message.getTime() == null || !message.getTime().after(cached.getTime()))
                        && cached.getContentType() != ContentType.NONE
                        && (!cached.getId().equals(message.getId()) || !cached.isChanged(message))) {
                    // keep the cached last message
                    continue;
                }

                // Decrypts the message in place (checking its files) before it goes into the
                // cache, without writing it back.
                decryptIfNeeded(message, false);

                synchronized (cacheLock) {
                    switch (message.getChatType()) {
                        case CONVERSATION:
                            lastConversationMessages.put(message.getChatId(), message);
                            break;
                        case CHANNEL:
                            lastChannelMessages.put(message.getChatId(), message);
                            break;
                    }
                }

                lastMessage = message;
            }
        }

        if (lastMessage != null) {
            // Placeholder messages (content type NONE) update the cache but post no
            // LastMessageChangedEvent.
            if (lastMessage.getContentType() != ContentType.NONE) {
                signalizeLastMessageChanged(lastMessage);
            }
        }
    }

    /**
     * Reloads new messages of the new chat from the server if its last action is newer than the
     * one of the old chat.
     *
     * @param oldChat the chat compared to
     * @param newChat the new chat
     */
    public void updateLastMessageIfNewer(BaseChat oldChat, BaseChat newChat) {
        // Uses the old chat's last action date as the reference.
        updateLastMessageIfNewer(oldChat.getLastAction(), newChat);
    }

    /**
     * Reloads new messages of the new chat from the server if its last action is newer than the
     * given date and differs from the send date of the cached last message.
     *
     * @param newChat the new chat
     */
    public void updateLastMessageIfNewer(Date lastMessageDate, BaseChat newChat) {
        // A reload starts only if the new last action date is later than the given date (or the
        // given date is null), a last message is cached for the chat, and
        // DateUtils.isDifferenceBeyond(cached time, new date, 1) is true. With nothing cached,
        // nothing is reloaded.
        Date lastMessageDateNew = newChat.getLastAction();
        Message lastCachedMessage = getLastCachedMessage(newChat.getId(), newChat.getChatType());
        if ((lastMessageDate != null && lastMessageDateNew != null && lastMessageDate.before(lastMessageDateNew)) ||
                (lastMessageDate == null && lastMessageDateNew != null)) {
            if (lastCachedMessage != null && DateUtils.isDifferenceBeyond(lastCachedMessage.getTime(), lastMessageDateNew, 1)) {
                // Fetched asynchronously with no listener; the results arrive through
                // processMessages and its events.
                getMessagesFromServerWithASYNC(newChat, true, null);
            }
        }
    }

    /**
     * Gets the cached last message for the given chat.
     *
     * @return last message for the chat or null if none is cached
     */
    @Nullable
    public Message getLastCachedMessage(long id, ChatType chatType) {
        // Reads under cacheLock. Chat types other than CONVERSATION and CHANNEL fall through to
        // null.
        synchronized (cacheLock) {
            switch (chatType) {
                case CONVERSATION:
                    return lastConversationMessages.containsKey(id) ? lastConversationMessages.get(id) : null;
                case CHANNEL:
                    return lastChannelMessages.containsKey(id) ? lastChannelMessages.get(id) : null;
            }
        }

        return null;
    }

    public List<Message> getUnreadMessagesForChat(long id, ChatType chatType, int limit, boolean showDeleted, boolean filterOwnMessages) {
        // Encrypted unread messages are decrypted in place with their file state checked, but not
        // written back.
        List<Message> messages = getUnreadMessagesFromDB(id, chatType, limit, showDeleted, filterOwnMessages);
        for (Message message : messages) {
            if (message.isEncrypted()) {
                decryptIfNeeded(message, null, false, true);
            }
        }
        return messages;
    }

    @NonNull
    public List<Message> getUnreadMessagesForChatType(ChatType chatType, int limit, boolean showDeleted, boolean filterOwnMessages) {
        // Delegates with chat id -1 so the query covers the whole chat type.
        return getUnreadMessagesForChat(-1, chatType, limit, showDeleted, filterOwnMessages);
    }

    /**
     * starts the thread to load the last message of each chat from database to memory
     */
    public void initFromDB() {
        // Order on the background thread: fill the caches, post MessagesLoadedEvent, then set
        // finishedDBLoading.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            ArrayList<Message> messages = getLastMessagesFromDB();
            insertLastMessages(messages);
            signalizeMessagesLoaded();
            finishedDBLoading = true;
        });
    }

    public void updateMessage(final Message message) {
        // Same as insertMessage: stored as a non-last message and signalized with
        // MessageUpdatedEvent.
        insertMessage(message);
    }

    /**
     * Applies an object changed event on the stored message
     *
     * @param messageChangedEvent the object changed event
     */
    public void updateMessageFromObjectChanged(@NonNull final MessageChanged messageChangedEvent) {
        // Queued on the write executor, so changes are applied in the order they arrive. A copy of
        // the event model is stored, so the event's own model is not modified.
        getMessageWriteManagerExecutor().execute(() -> {
            final MessageChanged.Event event = (MessageChanged.Event) messageChangedEvent.getEvent();
            final Message newMessage = messageChangedEvent.getModel();
            final Message msg = newMessage.copy();

            final Message oldMessage = getMessageFromDB(messageChangedEvent.getModel().getId());

            // Fields missing from the change are filled from the stored version, except for
            // DELETED events, whose content is taken as sent.
            if (oldMessage != null && event != MessageChanged.Event.DELETED) {
                msg.mergeMissingFromOld(oldMessage);
            }

            if (event == MessageChanged.Event.MESSAGE_CHANGED) {
                // For MESSAGE_CHANGED, the file list comes from the new model even if merging
                // filled it in, and non-empty lists are merged with the stored files' state.
                msg.setFiles(newMessage.getFiles());
                if (!msg.getFiles().isEmpty()) {
                    msg.mergeFiles(oldMessage);
                }
            }

            ChangeableBaseModel lastCached = getLastCachedMessage(msg.getChatId(), msg.getChatType());
            // Tells storeMessage whether this message is the chat's cached last message by
            // comparing ids.
            boolean isLastMessage = lastCached != null && lastCached.getId().equals(msg.getId());

            MessageRepository.storeMessage(msg, null, isLastMessage, () -> {
                signalizeMessageUpdated(msg);
                return Unit.INSTANCE;
            });
        });
    }

    /**
     * Loads the messages around the given message from the database and signalizes them
     * together with the position of the message.
     */
    public void jumpToMessage(final BaseChat chat, final Message message) {
        // Runs on the read pool. Messages around the target's time are loaded and decrypted, and
        // the target's index is posted as the highlight position.
        getMessageReadDataManagerExecutor().execute(() -> {
            ArrayList<Message> messagesAround = getMessagesByDateFromDB(chat.getId(), chat.getChatType(), message.getTime(), false);

            decryptAllMessages(messagesAround);

            int highlightPos = 0;
            for (int i = 0; i < messagesAround.size(); i++) {
                final Message cachedMessage = messagesAround.get(i);
                if (message.getId().equals(cachedMessage.getId())) {
                    highlightPos = i;
                    // The database copy is swapped for the caller's instance. If the target is not
                    // in the loaded range, the highlight position stays 0 and the list is
                    // unchanged.
                    messagesAround.set(i, message);
                    break;
                }
            }

            signalizeLoadedAndJump(messagesAround, highlightPos);
        });
    }

    public boolean isLastMessage(@Nullable Message message) {
        // Null is never the last message; otherwise the ids of the message and the cached last
        // message are compared.
        if (message == null) {
            return false;
        }
        ChangeableBaseModel lastMessage = getLastCachedMessage(message.getChatId(), message.getChatType());
        return lastMessage != null ? lastMessage.getId().equals(message.getId()) : false;
    }

    /**
     * Sends the read state for the given messages to the database
     */
    private void markMessagesReadInDB(final Collection<Message> messages) {
        // Queued so the batch read mark is ordered with the other write-executor tasks.
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                dbUtils.markMessagesAsRead(messages);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    public void markMessagesReadInDBByIDs(final Collection<Long> messageIDs) {
        // Same as the batch variant, but marks by id without loading messages.
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                dbUtils.markIdsAsRead(messageIDs);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Sends the read state for a given message to the database
     */
    private void markMessageReadInDB(final Message message) {
        // Queued single-message read mark; the Message object is passed as is.
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                dbUtils.markMessageAsRead(message);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Sends the read state for a given message to the database
     */
    private void markMessageReadInDB(final MessageKind kind, final long messageID) {
        // Read mark by kind and id, used by the model-based doMarkMessageReadLocally.
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                dbUtils.markAsRead(kind, messageID);
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Removes the cached last messages of the given chats and deletes their messages in the database
     */
    public void removeChatMessages(final Collection<? extends BaseChat> chat) {
        // Both steps run on the write executor, cache entries first and then the database rows, so
        // the cache is emptied before the rows are deleted.
        getMessageWriteManagerExecutor().execute(() -> {
            for (BaseChat cBaseChat : chat) {
                removeChatMessageFromCache(cBaseChat.getId(), cBaseChat.getChatType());
            }

            deleteMessagesByChatsInDB(chat);
        });
    }

    /**
     * Remove / Delete cached messages of a given chat, it does not reload a new message for this chat
     *
     * @param chatID the chat id
     */
    public void removeChatMessageFromCache(final long chatID, final ChatType chatType) {
        // Only the cache entry is dropped; a later getLastMessage call can load a new one.
        synchronized (cacheLock) {
            switch (chatType) {
                case CHANNEL:
                    lastChannelMessages.remove(chatID);
                    break;
                case CONVERSATION:
                    lastConversationMessages.remove(chatID);
                    break;
            }
        }
    }

    /**
     * Flag message, if the chat has no more than {@link #FLAGGED_MESSAGES_LIMIT} flagged messages
     *
     * @param errorListener informed via {@link MessageActions.OnMessageFlagErrorListener#onFlagLimitReached()} if the
     *                      flagged count is bigger than {@link #FLAGGED_MESSAGES_LIMIT}
     */
    public void flagMessage(final long messageId, final long chatId, @NonNull ChatType chatType,
                            @NonNull MessageActions.OnMessageFlagErrorListener errorListener) {
        // The count comes from the server, not from the local database.
        CountFlaggedData countData = new CountFlaggedData(chatType, chatId);
        ConnectionUtils.getConnection().getMessageConn().countFlaggedMessages(countData, count -> {
            // Example: a count of 100 still flags the message, while 101 calls onFlagLimitReached.
            if (count <= FLAGGED_MESSAGES_LIMIT) {
                MessageActions.flagMessageById(messageId);
            } else {
                errorListener.onFlagLimitReached();
            }
        }, errorListener::onError);
    }

    /**
     * Unflag flagged message
     *
     * @param message message to unflag
     */
    public void unflagMessage(@NonNull final Message message) {
        // Delegates to MessageActions with the full message.
        MessageActions.unflagMessage(message);
    }

    public void unflagMessage(final long messageId) {
        // Delegates to MessageActions by id.
        MessageActions.unflagMessageById(messageId);
    }

    @WorkerThread
    public int countFlaggedMessagesForChat(long id, @Nullable ChatType chatType) {
        // An id of 0 or below, or a missing chat type, yields 0 without touching the database.
        if (id > 0 && chatType != null) {
            return countFlaggedMessagesFromDB(id, chatType);
        }
        return 0;
    }

    /**
     * Insert the given messages into the database.
     *
     * @param messages flagged messages
     */
    @WorkerThread
    public void setFlaggedMessagesForChat(long id, @NonNull ChatType chatType, @NonNull List<Message> messages) {
        // first we have to get all currently flagged messages
        List<Message> flaggedInDb = getFlaggedMessagesFromDB(id, chatType);
        // then remove all messages which are in this new list
        flaggedInDb.removeAll(messages);
        // set remaining as not flagged
        for (Message msg : flaggedInDb) {
            // Marks each leftover database entry as no longer flagged.
            msg.setFlagged(false);
        }
        // Example: flagged in the database {1, 2}, new list {2, 3}: message 1 is set to unflagged,
        // and [1, 2, 3] is processed. The removeAll above depends on Message.equals.
        flaggedInDb.addAll(messages);
        // process the given list as usual
        processMessages(flaggedInDb);
    }

    /**
     * Stores the messages in the database, updates the last messages and signalizes the update.
     *
     * @param messages the messages
     */
    public void processMessages(Collection<Message> messages) {
        // An empty collection does nothing. Otherwise the order is: save, update the last-message
        // cache, then post one MessagesUpdatedEvent for the whole batch.
        if (!messages.isEmpty()) {
            insertOrUpdateMessagesInDB(messages);
            updateLastMessage(messages);
            signalizeMessagesUpdated(messages);
        }
    }

    public void updateMessageLocationDB(long messageID, Location location) {
        // Runs synchronously on the caller's thread, unlike most writes here.
        try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
            dbUtils.updateLocation(messageID, location);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
        }
    }

    /**
     * Mark message as soft_deleted/deleted
     */
    public void softDeleteMessageLocally(long messageID, @Nullable APIDate date) {
        getMessageWriteManagerExecutor().execute(() -> {
            try (MessageDatabaseUtils dbUtils = new MessageDatabaseUtils(App.getContext())) {
                var msg = dbUtils.getMessageById(messageID);
                if (null != msg) {
                    // The deletion time is taken from the server date, or from the current time
                    // when no date is given; the content is then cleared.
                    msg.setDeletedMillis(date != null ? date.getTime() : System.currentTimeMillis());
                    msg.setText(""); // reset
                    msg.setFiles(new ArrayList<>());
                    msg.setLikedFlag(false);
                    msg.setLikes(0);
                    msg.setUnreadFlag(false);
                    msg.setLocation(null);
                    softDeleteMessageLocally(msg);

                    // Clearing the unread flag can change the unread chat list, so ChatDataManager
                    // is asked to re-signal it for this chat type.
                    ChatDataManager.INSTANCE.signaliseUnreadChatsIfChanged(msg.getChatType());
                }
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception occurred:", e);
            }
        });
    }

    /**
     * Mark message as soft_deleted / deleted
     */
    public void softDeleteMessageLocally(@NonNull final Message message) {
        // Whether the message is the chat's last message comes from the cache;
        // MessageSoftDeletedEvent is posted once storeMessage completes.
        MessageRepository.storeMessage(message, null,
                MessageDataManager.INSTANCE.isLastMessage(message), () -> {
                    signalizeMessageSoftDeleted(message);
                    return Unit.INSTANCE;
                });
    }

    private void signalizeLoadedAndJump(final ArrayList<Message> messages, int highlightMessage) {
        // Carries the messages plus the index to highlight.
        getEventBus().post(new MessagesLoadedToJump(messages, highlightMessage));
    }

    private void signalizeMessageDeleted(final Message message) {
        // Posted only after a successful local delete in deleteMessageFromDB.
        getEventBus().post(new MessageDeletedEvent(message));
    }

    private void signalizeMessageFlagged(@NonNull Message message) {
        // Posted after the flag state has been persisted.
        getEventBus().post(new MessageFlaggedEvent(message));
    }

    /**
     * Posts MessageReadEvent first. The push notification update follows only when ChatDataManager
     * knows the chat.
     */
    private void signalizeMessageRead(@NonNull Message message) {
        getEventBus().post(new MessageReadEvent(message));
        BaseChat chat = ChatDataManager.INSTANCE.getChat(message.getChatId(), message.getChatType());
        if (chat == null) {
            LogUtils.debugTag(TAG, "Chat is null, cannot post UpdateNotificationForChatEventOnMessageRead.");
            return;
        }
        PushNotificationManager.getInstance().getEventBus().post(
                new UpdateNotificationForChatEventOnMessageReadEvent(App.getContext(), chat, message));
    }

    /**
     * Always posts MessageSoftDeletedEvent; the notification update below depends on the sender
     * and on the chat being known.
     */
    private void signalizeMessageSoftDeleted(@NonNull Message message) {
        getEventBus().post(new MessageSoftDeletedEvent(message));
        // notifications are only updated for messages of other users
        if (message.getSenderId() != Settings.getInstance().getUserInformation().getUserID()) {
            BaseChat chat = ChatDataManager.INSTANCE.getChat(message.getChatId(), message.getChatType());
            if (chat == null) {
                LogUtils.debugTag(TAG, "Chat is null, cannot post UpdateNotificationForChatEventOnMessageDeleted.");
                return;
            }
            PushNotificationManager.getInstance().getEventBus().post(
                    new UpdateNotificationForChatEventOnMessageDeletedEvent(App.getContext(), chat, message));
        }
    }

    private void signalizeMessagesLoaded() {
        // Posted once per initFromDB run.
        getEventBus().post(new MessagesLoadedEvent());
    }

    private void signalizeMessagesUpdated(Collection<Message> messages) {
        // One event for the whole batch.
        getEventBus().post(new MessagesUpdatedEvent(messages));
    }

    public void signalizeLastMessageChanged(Message message) {
        // Public so other code can trigger a last-message refresh in the UI.
        getEventBus().post(new LastMessageChangedEvent(message));
    }

    public void signalizeMessageUpdated(final Message message) {
        // Posted after every completed insertMessage and after object-changed updates.
        getEventBus().post(new MessageUpdatedEvent(message));
    }

    public interface GetMessageListener {
        /**
         * Receives null on server or lookup failure.
         */
        void onMessageLoaded(@Nullable Message message);
    }

    public interface GetMessagesListener {
        /**
         * Receives null for an empty id list or a server error.
         */
        void onMessagesLoaded(@Nullable ArrayList<Message> messages);
    }

    @Subscribe
    public void onSent(SendService.SentEvent event) {
        Message message = event.getMessage();
        // Failed sends are ignored. A successful one is stored and its chat updated.
        if (event.isSuccess()) {
            // insert the message to the database
            insertMessage(message);
            ChatDataManager.INSTANCE.updateChat(message);
        }
    }

    /**
     * Stores a message received via socket, decrypts it if needed and shows a notification
     */
    @Subscribe
    public void onNotified(SocketEvents.Notified notifiedEvent) {
        LogUtils.debugTag(TAG, "Socket -- new message received --");

        // No message in the model triggers a generic new-message notification; otherwise the
        // message is stored as a last message, the chat is updated, and then the in-app
        // notification may follow.
        NotificationModel model = notifiedEvent.getMessageModel();
        Message message = model.getMessage();

        IUser user = model.getUser();
        if (user != null) {
            UserRepository.saveUserArrayAsync(user);
        }

        if (message == null) {
            // no message attached, show a generic new message notification
            ChatType chatType = model.getChatType() != null ? model.getChatType() : ChatType.NONE;
            // Builds a NewMessage with the unsetLong() id, the chat type (or NONE) and a null
            // third argument.
            NewMessage msg = new NewMessage(BaseExtensionsKt.unsetLong(), chatType, null);
            NotificationModelNewMessage notiMsg = new NotificationModelNewMessage(msg);

            PushNotificationManager.getInstance().showNotificationForNewMessagesFromLocalChat(
                    App.getContext(), notiMsg, false);


            return;
        }

        // Computed once, before insertion, from the chat that is open at that moment.
        MutableBoolean mb = new MutableBoolean(allowToSignalize(message));
        // This listener runs after the first insert and then updates the chat. Only after that
        // chat update does it decrypt and notify.
        MessageDataManager.MessageInsertedListener msgCallback = () -> ChatDataManager.INSTANCE.updateChat(message, () -> {
            if (message.isEncrypted()) {
                // if encrypted, try decrypting the message before showing the notification ...
                long chatId = message.getChatId();
                ChatType chatType = message.getChatType();
                ChatDataManager.INSTANCE.getChat(chatId, chatType, chat -> {
                    if (chat != null) {
                        LogUtils.debugTag(TAG, "Message is encrypted, getting key...");
                        ChatEncryptionKey key = chat.getEncryptionKey();
                        boolean decrypted = MessageRepository.decryptMessageBlocking(message, key);

                        // Counts as success if the chat key is already decrypted or if decryption
                        // returned true; the decrypted message is then stored again and the
                        // notification follows.
                        if ((key != null && key.isDecrypted()) || decrypted) {
                            // successfully decrypted the message, we can show the message
                            LogUtils.debugTag(TAG, "Message decrypted, insert it");
                            MessageInsertedListener notificationCallback = () -> {
                                if (mb.getValue()) {
                                    if (!message.isUnread()) {
                                        PushLogger.INSTANCE.log(LogLevel.INFO, TAG,
                                                "Message has already been read, do not show notification.");
                                    }
                                    else {
                                        PushNotificationManager.getInstance().showInAppNotificationFromSocket(
                                                App.getContext(), model);
                                    }
                                }
                            };
                            insertMessage(message, true, notificationCallback);
                        } else if (key != null) {
                            LogUtils.debugTag(TAG, "Message not decrypted, updating encryption key");
                            // not decrypted successfully, update information
                            ChatDataManager.INSTANCE.updateEncryptionKeyAsync(chat);
                        } else {
                            LogUtils.debugTag(TAG, "Message not decrypted, doing nothing for now");
                            // not decrypted successfully, no key, do nothing for now
                        }
                    }
                });
            } else if (mb.getValue()) {
                if (!message.isUnread()) {
                    PushLogger.INSTANCE.log(LogLevel.INFO, TAG,
                            "Message has already been read, do not show notification.");
                }
                else {
                    PushNotificationManager.getInstance().showInAppNotificationFromSocket(
                            App.getContext(), model);
                }
            }
        });

        insertMessage(message, true, msgCallback);
    }

    /**
     * Handles message changes received via socket
     */
    @Subscribe
    public void onObjectChanged(MessageChanged messageChanged) {
        LogUtils.debugTag(TAG, "onObjectChanged() type: %s, event: %s", messageChanged.getType().getText(), messageChanged.getEvent().getText());
        ChangedEvent event = messageChanged.getEvent();

        // Events that are not MessageChanged.Event values are ignored.
        if (!(event instanceof MessageChanged.Event)) {
            return;
        }

        switch ((MessageChanged.Event) event) {
            case MESSAGE_READ:
                handleMessageChangedEventRead(messageChanged.getModel());
                break;
            case DELETED:
                // The socket model is soft-deleted directly, without merging it with the stored
                // message.
                softDeleteMessageLocally(messageChanged.getModel());
                break;
            case FLAGGED:
            case UNFLAGGED:
                handleMessageChangedEventFlagged(messageChanged.getModel());
                break;
            case LIKED:
            case UNLIKED:
                ArrayList<String> fields = new ArrayList<>();
                fields.add("id");
                fields.add("liked");
                fields.add("likes");

                // Reloads only id, liked and likes from the server. The empty callback is enough,
                // because getMessage merges, stores and signalizes the result itself.
                getMessage(messageChanged.getModel().getId(), fields, true, message -> {

                });
                break;
            case UNKNOWN:
                LogUtils.infoTag(TAG, "onObjectChanged() of unknown type");
                break;
            default:
                // Every remaining event type goes through the merge-and-store path.
                updateMessageFromObjectChanged(messageChanged);
                break;
        }
    }

    /**
     * Decrypts the cached encrypted last messages again with the updated private key
     */
    @Subscribe
    public void onPrivateKeyUpdated(Settings.PrivateKeyUpdatedEvent event) {
        // Queued on the write executor. The lock is held only while collecting copies; decryption
        // and storing happen outside it. Channels are handled before conversations.
        getMessageWriteManagerExecutor().execute(() -> {
            ArrayList<Message> toSet = new ArrayList<>();
            synchronized (cacheLock) {
                for (Message message : lastChannelMessages.values()) {
                    if (message.isEncrypted()) {
                        // Copies are decrypted, so the cached instances stay unchanged until a
                        // successful result replaces them.
                        toSet.add(message.copy());
                    }
                }
            }

            ArrayList<Message> decrypted = decryptAllMessages(toSet);
            insertOrUpdateMessagesInDB(decrypted);

            for (Message message : decrypted) {
                synchronized (cacheLock) {
                    // Only copies that were decrypted successfully are put back into the cache,
                    // each followed by its own LastMessageChangedEvent.
                    lastChannelMessages.put(message.getChatId(), message);
                }
                signalizeLastMessageChanged(message);
            }

            toSet = new ArrayList<>();
            synchronized (cacheLock) {
                for (Message message : lastConversationMessages.values()) {
                    if (message.isEncrypted()) {
                        // Same collection step as for channels, now for conversations.
                        toSet.add(message.copy());
                    }
                }
            }

            decrypted = decryptAllMessages(toSet);
            insertOrUpdateMessagesInDB(decrypted);

            for (Message message : decrypted) {
                synchronized (cacheLock) {
                    lastConversationMessages.put(message.getChatId(), message);
                }
                signalizeLastMessageChanged(message);
            }
        });
    }

    /**
     * Stores a synced message of our own and clears the unread state of its chat.
     *
     * @param syncEvent event which lets us access the synced message
     */
    @Subscribe
    public void onMessageSync(SocketEvents.MessageSync syncEvent) {
        LogUtils.debugTag(TAG, "Socket -- message sync --");

        Message message = syncEvent.getMessage();
        // Stores the synced message as a non-last message and then clears the chat's unread state.
        insertMessage(message);
        ChatDataManager.INSTANCE.clearUnread(message.getChatId(), message.getChatType());
    }

    public interface MessageInsertedListener {
        /**
         * Called after a message has been stored, and also when a null message is skipped.
         */
        void onInserted();
    }

    public interface LoadListener {
        /**
         * Receives the loaded messages as UI models, before they are stored.
         */
        void onMessagesLoaded(ArrayList<UIMessage> messages);

        void onLoadFailed();
    }

    /**
     * Clears the cached last messages and replaces the executors, waiting for the old ones to shut down
     */
    public void clear(long waitTimeoutInMS) {
        // Fresh maps are swapped in under the lock, so readers see either the old or the empty
        // caches.
        synchronized (cacheLock) {
            lastConversationMessages = new HashMap<>();
            lastChannelMessages = new HashMap<>();
        }

        // A new executor is installed before the old one is shut down, so tasks submitted during
        // the wait go to the new one. Executors that were never created stay null.
        ExecutorService oldReadExecutor = messageReadDataManagerExecutor;
        if (oldReadExecutor != null) {
            initReadDataExecutor();
            ExecutorUtils.shutdown(oldReadExecutor, waitTimeoutInMS);
        }
        ExecutorService oldWriteExecutor = messageWriteManagerExecutor;
        if (oldWriteExecutor != null) {
            initWriteDataExecutor();
            ExecutorUtils.shutdown(oldWriteExecutor, waitTimeoutInMS);
        }
    }

    /**
     * Carries the chat's new last message.
     */
    public class LastMessageChangedEvent extends SingleMessageEvent {
        LastMessageChangedEvent(Message message) {
            super(message);
        }
    }

    /**
     * Posted once the last messages have been loaded from the database
     */
    public static class MessagesLoadedEvent {
        private MessagesLoadedEvent() {
        }
    }

    /**
     * Event type with a private constructor; this class never posts it.
     */
    public static class StartLoadingEvent {
        private StartLoadingEvent() {
        }
    }

    /**
     * Event type with a private constructor; this class never posts it.
     */
    public static class FinishLoadingEvent {
        private FinishLoadingEvent() {
        }
    }

    /**
     * Posted after a single message was stored.
     */
    public class MessageUpdatedEvent extends SingleMessageEvent {
        private MessageUpdatedEvent(Message message) {
            super(message);
        }
    }

    /**
     * Posted after a soft delete was stored.
     */
    public class MessageSoftDeletedEvent extends SingleMessageEvent {
        private MessageSoftDeletedEvent(@NonNull Message message) {
            super(message);
        }
    }

    /**
     * Posted when another device marks a message as read.
     */
    public class MessageReadEvent extends SingleMessageEvent {
        private MessageReadEvent(@NonNull Message message) {
            super(message);
        }
    }

    /**
     * Posted after a flag change was persisted.
     */
    public class MessageFlaggedEvent extends SingleMessageEvent {
        private MessageFlaggedEvent(@NonNull Message message) {
            super(message);
        }
    }

    /**
     * Posted after a message was removed from the database.
     */
    public class MessageDeletedEvent extends SingleMessageEvent {
        private MessageDeletedEvent(Message message) {
            super(message);
        }
    }

    /**
     * Carries a stored batch from processMessages.
     */
    public class MessagesUpdatedEvent extends MessagesEvent {
        private MessagesUpdatedEvent(Collection<Message> messages) {
            super(messages);
        }
    }

    /**
     * The highlight position is an index into getMessages().
     */
    public class MessagesLoadedToJump extends MessagesEvent {
        private final int highlightPos;

        private MessagesLoadedToJump(ArrayList<Message> messages, int highlightPos) {
            super(messages);
            this.highlightPos = highlightPos;
        }

        public int getHighlightPos() {
            return highlightPos;
        }
    }

    /**
     * Pairs a message id with a location; the location must not be null.
     */
    public static class MessageLiveLocationUpdatedEvent {

        private final long messageId;
        private final Location location;

        public Location getLocation() {
            return location;
        }

        public long getMessageId() {
            return messageId;
        }

        public MessageLiveLocationUpdatedEvent(long messageId, @NonNull Location location) {
            this.messageId = messageId;
            this.location = location;
        }
    }

    /**
     * Keeps the collection by reference. getMessages returns a new shallow ArrayList each call, so
     * one subscriber changing its list does not affect another's.
     */
    private static abstract class MessagesEvent {
        private final Collection<Message> messages;

        private MessagesEvent(Collection<Message> messages) {
            this.messages = messages;
        }

        public ArrayList<Message> getMessages() {
            return new ArrayList<>(messages);
        }
    }

    /**
     * Every subscriber receives the same Message instance.
     */
    private static abstract class SingleMessageEvent {
        Message message;

        private SingleMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * see {@link #decryptIfNeeded(Message, BaseChat, boolean, boolean)}
     */
    @WorkerThread
    public boolean decryptIfNeeded(Message message, boolean updateInManager) {
        // Uses the key from ChatDataManager and always checks the message's files.
        return decryptIfNeeded(message, null, updateInManager, true);
    }

    /**
     * Decrypts the message if needed.
     *
     * @param message         the message to decrypt
     * @param chat            the chat whose key is used, if null the key is taken from the {@link ChatDataManager}
     * @param updateInManager if true, a decrypted message is stored in the database and set as last message if needed
     * @param checkFiles      check all files in the message if they are stored in database and update them with the stored state
     * @return true, if the message is not encrypted (anymore)
     */
    @WorkerThread
    public boolean decryptIfNeeded(Message message, @Nullable BaseChat chat, boolean updateInManager, boolean checkFiles) {
        // Unencrypted messages return true at once, without checking files or looking up a key.
        if (!message.isEncrypted()) {
            return true;
        }

        if (checkFiles) {
            checkMessageFiles(message);
        }

        @Nullable ChatEncryptionKey key;
        if (chat != null) {
            key = chat.getEncryptionKey();
        } else {
            key = null;
        }

        // The chat's key is preferred. Without a chat, or when the chat has no key, the key is
        // looked up through ChatDataManager.
        if (key == null) {
            // no key from chatModel -> get key from map
            key = getDecryptedKey(message);
        }

        if (message.isEncrypted()) {
            MessageRepository.decryptMessageBlocking(message, key);
            // Writing back and updating the last-message cache happen only when decryption
            // succeeded and updateInManager is set.
            if (!message.isEncrypted() && updateInManager) {
                // only if successfully decrypted update message in database and update last message if needed
                insertOrUpdateMessageInDB(message);
                updateLastMessage(message);
            }
        }

        return !message.isEncrypted();
    }

    /**
     * Unlike the model overload, this queues the database write but leaves the message's own
     * unread flag unchanged.
     */
    public void doMarkMessageReadLocally(final Message message) {
        if (message.isUnread()) {
            LogUtils.debugTag(TAG, "Message was unread - %s", message.getText());
            markMessageReadInDB(message);
        }
    }
}
