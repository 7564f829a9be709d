package de.weldetia.zennolin.push_notifications.manager;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.hartie95.lifecycleeventbus.event_bus.EventBus;
import de.weldetia.zennolin.database.MessageDatabaseUtils;
import de.weldetia.zennolin.database.PushNotificationsDatabaseUtils;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.push_notifications.builder.BaseNotificationBuilder;
import de.weldetia.zennolin.push_notifications.builder.BaseNotificationBuilderChat;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderCalendarEvent;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderChannel;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderChannelInvitation;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderConversation;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderDiscardedFirebaseMessages;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderLiveLocationServicePlaceholder;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderMasterKeyRestore;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderMembershipExpiry;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderMembershipRequest;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderNewDevice;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderNewMessagesAvailable;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderPoll;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderSessionExpiry;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderSocketPushService;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderUploadServicePlaceholder;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderVoIPServicePlaceholder;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderVoipIncomingCall;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderVoipMissedCall;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderVoipRunningCall;
import de.weldetia.zennolin.push_notifications.events.BaseChatEvent;
import de.weldetia.zennolin.push_notifications.events.CancelAllNotificationsEvent;
import de.weldetia.zennolin.push_notifications.events.CancelNotificationForChatEvent;
import de.weldetia.zennolin.push_notifications.events.CancelNotificationsForChatsEvent;
import de.weldetia.zennolin.push_notifications.events.NotificationCancelEvent;
import de.weldetia.zennolin.push_notifications.events.NotificationCreatedEvent;
import de.weldetia.zennolin.push_notifications.events.NotificationEvent;
import de.weldetia.zennolin.push_notifications.events.NotificationsCancelEvent;
import de.weldetia.zennolin.push_notifications.events.UpdateNotificationForChatEvent;
import de.weldetia.zennolin.push_notifications.events.UpdateNotificationForChatEventOnMessageDeletedEvent;
import de.weldetia.zennolin.push_notifications.events.UpdateNotificationForChatEventOnMessageReadEvent;
import de.weldetia.zennolin.push_notifications.extensions.PushExtensionsKt;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModelPushVoIPCall;
import de.weldetia.zennolin.push_notifications.model.NotificationModelCalendarEvent;
import de.weldetia.zennolin.push_notifications.model.NotificationModelDiscardedFirebaseMessages;
import de.weldetia.zennolin.push_notifications.model.NotificationModelIncomingPushVoIPCall;
import de.weldetia.zennolin.push_notifications.model.NotificationModelInvitation;
import de.weldetia.zennolin.push_notifications.model.NotificationModelLiveLocationServicePlaceholder;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMasterKeysRestore;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMembershipExpiry;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMembershipRequest;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMessageDeleted;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMissedPushVoIPCall;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewDevice;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessagesAvailable;
import de.weldetia.zennolin.push_notifications.model.NotificationModelPoll;
import de.weldetia.zennolin.push_notifications.model.NotificationModelRunningVoIPCall;
import de.weldetia.zennolin.push_notifications.model.NotificationModelSessionExpiry;
import de.weldetia.zennolin.push_notifications.model.NotificationModelSocketPushService;
import de.weldetia.zennolin.push_notifications.model.NotificationModelUnknownPayload;
import de.weldetia.zennolin.push_notifications.model.NotificationModelUploadServicePlaceholder;
import de.weldetia.zennolin.push_notifications.model.NotificationModelVoIPServicePlaceholder;
import de.weldetia.zennolin.push_notifications.model.NotificationType;
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewMessage;
import de.weldetia.zennolin.push_notifications.model.firebase_messages.PushVoipCall;
import de.weldetia.zennolin.push_notifications.model.firebase_messages.SocketPushServiceNotification;
import de.weldetia.zennolin.push_notifications.model.local.NewMessagesAvailable;
import de.weldetia.zennolin.push_notifications.model.local.RunningVoIPCall;
import de.weldetia.zennolin.push_notifications.worker.AsyncMessageHashWorker;
import de.weldetia.zennolin.push_notifications.worker.MessageNotificationWorker;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.voip.manager.VOIPManager;
import de.weldetia.zennolin.voip.signaling.outgoing.OfferSignalSender;
import de.weldetia.zennolin.voip.util.VoIPServiceUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.interfaces.Identifiable;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.socket.NotificationModel;
import de.weldetia.zennolin_api.model.voip.Call;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

/**
 * Manager-class for the generation and display of PushNotifications.
 * <p>
 * There are two ways to display notifications. One triggers a {@link androidx.work.Worker}, the other one is
 * displayed by synchronized code.
 * <p>
 * Workers are used for new message notifications, all other notifications are built and shown directly.
 */
public class PushNotificationManager {
    private static final String LOG_TAG = "Push_" + PushNotificationManager.class.getSimpleName();
    private static PushNotificationManager instance;

    /**
     * Cache of avatar bitmaps used within notifications, keyed by user ID.
     * <p>
     * Access to these maps is synchronized.
     */
    private Map<Long, Bitmap> avatarBitmaps;
    /**
     * Cache of bitmaps used within notifications, keyed by notification ID.
     * <p>
     * Access to these maps is synchronized.
     */
    private Map<Integer, Bitmap> notificationBitmaps;

    /**
     * Cache of chat notification builders, keyed by notification ID and tag.
     * It is cleared for a chat after its notification was canceled.
     * <p>
     * Access to these maps is synchronized.
     */
    private Map<String, BaseNotificationBuilderChat> chatNotificationBuilders;

    /**
     * Single thread executor that runs the event handling tasks.
     */
    private ExecutorService executor;
    /**
     * The {@link EventBus} which handles all publish/subscribe-functionality of notification events.
     */
    private AsyncLifecycleEventBus eventBus;

    private PushNotificationManager() {
        // The bus delivers events on a cached pool of threads, named like
        // "Push_PushNotificationManager-event-thread-0". Each subscriber only queues its work on
        // the single-thread executor, so notification state is changed by one task at a time, in
        // submission order.
        this.eventBus = new AsyncLifecycleEventBus(Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                .setNameFormat(LOG_TAG + "-event-thread-%d")
                .build()));
        // Registering in the constructor means this instance receives events as soon as it exists.
        this.eventBus.register(this);


        //Make all maps concurrent, so read/write access is possible without race conditions
        this.notificationBitmaps = new ConcurrentHashMap<>();
        // ConcurrentHashMap rejects null keys and values. The put methods therefore skip null
        // bitmaps instead of throwing.
        this.avatarBitmaps = new ConcurrentHashMap<>();
        this.chatNotificationBuilders = new ConcurrentHashMap<>();

        // One worker thread, so queued tasks never run concurrently.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * @return the singleton instance.
     */
    public static synchronized PushNotificationManager getInstance() {
        // The singleton is created lazily. Synchronizing makes concurrent first calls share one
        // instance. After destroy, the next call builds fresh maps, a new bus and a new executor.
        if (instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    /**
     * @return the log tag of this class, used by the work observers.
     */
    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Lets the work observers post a new message notification.
     */
    static void showNewMessageNotification(PushNotificationManager manager, Context context,
                                           NotificationModelNewMessage notificationModel) {
        // This package-private bridge lets the work observer reach the private posting method.
        manager.postNewMessageNotificationOnGui(context, notificationModel, false);
    }

    /**
     * @return Whether or not there is a chatNotificationBuilder in the cache
     */
    public synchronized boolean hasChatNotificationBuilder(int id, String tag) {
        String key = createNotificationKey(id, tag);
        return chatNotificationBuilders.containsKey(key);
    }

    /**
     * @return ChatNotificationBuilder from the cache or null
     */
    @Nullable
    public synchronized BaseNotificationBuilderChat getChatNotificationBuilder(int id, String tag) {
        String key = createNotificationKey(id, tag);
        return chatNotificationBuilders.get(key);
    }

    /**
     * Save the {@link BaseNotificationBuilderChat} in the cache. The cached object is used to be able to update
     * chat-notifications.
     *
     * @param chatNotificationBuilder should be the same instance an active notification was built of.
     * @see #removeChatNotificationBuilder(int, String)
     */
    public synchronized void putChatNotificationBuilder(int id, String tag,
                                                        @NonNull BaseNotificationBuilderChat chatNotificationBuilder) {
        String key = createNotificationKey(id, tag);
        chatNotificationBuilders.put(key, chatNotificationBuilder);
    }

    /**
     * Remove the {@link BaseNotificationBuilderChat} from the cache.
     *
     * @return true if the cached {@link BaseNotificationBuilderChat} was removed with this call, false otherwise
     * @see #putChatNotificationBuilder(int, String, BaseNotificationBuilderChat)
     */
    public synchronized boolean removeChatNotificationBuilder(int id, String tag) {
        String key = createNotificationKey(id, tag);
        BaseNotificationBuilderChat value = chatNotificationBuilders.get(key);
        if (value != null) {
            // remove(key, value) removes only if the key still maps to this builder. An absent key
            // returns false without removing anything.
            return chatNotificationBuilders.remove(key, value);
        }
        return false;
    }

    /**
     * @return Whether or not there is an AvatarBitmap in the cache
     */
    public synchronized boolean hasAvatarBitmap(long userID) {
        return avatarBitmaps.containsKey(userID);
    }

    /**
     * @return AvatarBitmap from the cache or null
     */
    @Nullable
    public synchronized Bitmap getAvatarBitmap(long userID) {
        return avatarBitmaps.get(userID);
    }

    /**
     * Save the Bitmap in the cache.
     * <p>
     * If bitmap is null, do nothing.
     *
     * @param bitmap should be the Avatar Image of the user
     */
    public synchronized void putAvatarBitmap(long userID, Bitmap bitmap) {
        // A null bitmap is ignored and any previously cached avatar for the user is kept.
        if (bitmap != null) {
            avatarBitmaps.put(userID, bitmap);
        }
    }

    /**
     * Save the Bitmap in the cache.
     * <p>
     * If image is null, do nothing.
     *
     * @param image the image used within the notification
     */
    public synchronized void putNotificationBitmap(int id, Bitmap image) {
        // A null image is ignored and any previously cached image for the ID is kept.
        if (image != null) {
            notificationBitmaps.put(id, image);
        }
    }

    /**
     * @return the Bitmap from the cache or null
     */
    @Nullable
    public synchronized Bitmap getNotificationBitmap(int id) {
        return notificationBitmaps.get(id);
    }

    /**
     * Destroy the instance so you can create a new one with {@link #getInstance()}.
     */
    public synchronized void destroy() {
        // After this the fields are null and this instance must not be used again. Callers take a
        // new instance from getInstance.
        eventBus = null;

        notificationBitmaps.clear();
        notificationBitmaps = null;

        avatarBitmaps.clear();
        avatarBitmaps = null;

        chatNotificationBuilders.clear();
        chatNotificationBuilders = null;

        // shutdownNow interrupts the running task and discards queued ones, so pending cancels and
        // updates are lost.
        executor.shutdownNow();
        executor = null;

        instance = null;
    }

    // +-------------------------------------------------------------------------------------+
    // | Point of entry! This here is used to link messages coming from the server to some   |
    // | matching action and notification build methods.                                     |
    // |                                                                                     |
    // | The resulting notifications are separated in two categories:                        |
    // | 1. Notifications with more content: Generate by an async worker                     |
    // | 2. Short instant notifications: Start the build process synchronized and instantly  |
    // +-------------------------------------------------------------------------------------+

    /**
     * Generates and displays the notification for the given model, if there's an action associated with it.
     *
     * @param context           Context to generate the notification
     * @param notificationModel the payload of the firebase message
     */
    public void showNotification(@NonNull Context context,
                                 @NonNull BaseNotificationModel<? extends Identifiable> notificationModel) {
        // Branches are tried in order and only the first match runs. Only new messages go through
        // a worker; the rest are built and shown directly.
        Class<?> clazz = notificationModel.getClass();

        if (clazz.isAssignableFrom(NotificationModelNewMessage.class)) {
            //async workers, fire and forget
            scheduleHashWorker(context, (NotificationModelNewMessage) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelInvitation.class)) {
            showChannelInvitationNotification(context, (NotificationModelInvitation) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelNewDevice.class)) {
            showNewDeviceNotification(context, (NotificationModelNewDevice) notificationModel);

        } else if (clazz.isAssignableFrom(NotificationModelUnknownPayload.class)) {
            showUnknownPayloadNotification(context, (NotificationModelUnknownPayload) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelCalendarEvent.class)) {
            showCalendarEventNotification(context, (NotificationModelCalendarEvent) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelPoll.class)) {
            showPollNotification(context, (NotificationModelPoll) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelMembershipRequest.class)) {
            showMembershipRequestNotification(context, (NotificationModelMembershipRequest) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelMembershipExpiry.class)) {
            showMembershipExpiryNotification(context, (NotificationModelMembershipExpiry) notificationModel);
        } else if (clazz.isAssignableFrom(NotificationModelMessageDeleted.class)) {
            //marks the deleted message as deleted in the local database
            handleMessageDeleted((NotificationModelMessageDeleted) notificationModel);
        } else if (notificationModel instanceof NotificationModelIncomingPushVoIPCall) {
            showIncomingVoipCall(context, (NotificationModelIncomingPushVoIPCall) notificationModel);

        } else {
            // Any other model ends here and is only logged. The public show methods below are not
            // reached from this dispatch.
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "Unhandled notificationModel");
        }
    }

    /**
     * Shows a new message notification for a socket notification, if in app notifications are enabled.
     *
     * @param context Context to generate the notification
     * @param model   the notification received from the socket
     */
    public void showInAppNotificationFromSocket(@NonNull Context context, @NonNull NotificationModel model) {
        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Show new message notification from socket.");
        if (!Settings.getInstance(context).getNotificationSettings().getNotificationsEnabledInApp()) {
            PushLogger.INSTANCE.writeLog(LogLevel.INFO, LOG_TAG,
                    "In App notifications are disabled, do not show a notification.");
            return;
        }

        BaseChat chat = model.getChat();
        Message message = model.getMessage();
        long chatID;
        ChatType chatType;
        // The chat takes precedence over the message when both are set. With neither, only the
        // type is taken and the ID stays -1, so the check below always returns.
        if (chat != null) {
            chatID = chat.getId();
            chatType = chat.getChatType();
        } else if (message != null) {
            chatID = message.getChatId();
            chatType = message.getChatType();
        } else {
            chatType = model.getChatType();
            chatID = -1L;
        }

        if (chatID == -1L) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "showInAppNotificationFromSocket(): chatID is -1, cannot show notification.");
            return;
        }
        // A null type is rejected here because the message worker builds its tag from the chat
        // type.
        if (chatType == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "showInAppNotificationFromSocket(): chatType is null, cannot show notification.");
            return;
        }

        NewMessage newMessage = new NewMessage(chatID, chatType, null);
        postNewMessageNotificationOnGui(context, new NotificationModelNewMessage(newMessage), false);
    }

    /**
     * Shows a new message notification for a local chat.
     * If the chat ID is invalid, the standard "new messages available" notification is shown.
     *
     * @param context                     Context to generate the notification
     * @param notificationModelNewMessage Model for generating the notification
     * @param silent                      whether the notification should be silent
     */
    public void showNotificationForNewMessagesFromLocalChat(@NonNull Context context,
                                                            @NonNull NotificationModelNewMessage notificationModelNewMessage,
                                                            boolean silent) {
        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Show new message notification from local chat.");
        // An invalid chat ID falls back to the generic notification instead of starting a worker.
        if (notificationModelNewMessage.getChatId() == BaseExtensionsKt.unsetLong()) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "showNotificationForNewMessagesFromLocalChat(): chatID invalid, show standard notification.");
            showNewMessagesAvailableNotification(context);
            return;
        }
        postNewMessageNotificationOnGui(context, notificationModelNewMessage, silent);
    }

    /**
     * Shows a new message notification for the chat with the given ID and type.
     *
     * @param context  Context to generate the notification
     * @param chatID   ID of the chat
     * @param chatType type of the chat
     * @param silent   whether the notification should be silent
     */
    public void showNotificationForChat(@NonNull Context context, long chatID, @NonNull ChatType chatType,
                                        boolean silent) {
        NewMessage newMessage = new NewMessage(chatID, chatType, null);
        showNotificationForNewMessagesFromLocalChat(context, new NotificationModelNewMessage(newMessage), silent);
    }

    /**
     * Builds and shows the channel or conversation notification for new messages.
     * If the model is null or the chat type is neither channel nor conversation,
     * the default notification is shown.
     *
     * @param context                     Context to generate the notification
     * @param notificationModelNewMessage Model for generating the notification
     * @param silent                      whether the notification should be silent
     */
    public void showNotificationForNewMessages(@NonNull Context context,
                                               @Nullable NotificationModelNewMessage notificationModelNewMessage,
                                               boolean silent) {
        if (notificationModelNewMessage == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "showNotificationForNewMessages(): notificationModelNewMessage is NULL, show default notification.");
            showNewMessagesAvailableNotification(context);
            return;
        }

        BaseNotificationBuilder builder;
        // Only channels and conversations get a chat builder. Any other type, including null,
        // falls back to the generic notification.
        if (notificationModelNewMessage.getChatType() == ChatType.CHANNEL) {
            builder = new NotificationBuilderChannel(context, notificationModelNewMessage);
        } else {
            if (notificationModelNewMessage.getChatType() != ChatType.CONVERSATION) {
                showNewMessagesAvailableNotification(context);
                return;
            }
            builder = new NotificationBuilderConversation(context, notificationModelNewMessage);
        }
        // Silent must be set before show for it to affect this post.
        builder.setSilent(silent);
        builder.show();
    }

    // +---------------------------------------------------------------------------------------------------+
    // | Worker Builder                                                                                    |
    // +---------------------------------------------------------------------------------------------------+

    /**
     * Schedules a worker which fetches the hashes of the new message(s) via api call.
     * <p>
     * The worker is started on the main thread.
     *
     * @param notificationModel Payload of the new message event
     * @param context           Context to generate the notification
     */
    private void scheduleHashWorker(@NonNull Context context, @NonNull NotificationModelNewMessage notificationModel) {
        // LiveData.observeForever must be called on the main thread, so starting the worker is
        // moved there.
        GUIUtils.runOnMainThread(() -> startAsyncMessageHashWorker(notificationModel, context));
    }

    /**
     * Starts a worker which fetches the hashes of the new message(s) via api call.
     * <p>
     * Only executed when the app was in background, at foreground socket is used to process new message notifications
     *
     * @param context           Context to generate the notification
     * @param notificationModel Payload of the new message event
     * @see ActivityLifecycleHandler#isAppInForeground()
     */
    private void startAsyncMessageHashWorker(NotificationModelNewMessage notificationModel, Context context) {
        // The check runs when the main-thread task executes, not when the push arrived. In
        // foreground the socket handles new messages, so nothing is scheduled here.
        if (ActivityLifecycleHandler.isActivityStarted()) {
            PushLogger.INSTANCE.writeLog(LogLevel.INFO, LOG_TAG, "App is in foreground, don't process firebase, use socket data instead.");
            return;
        }

        // The tag is unique per message, for example "AsyncMessageHashWorker-123". It names the
        // worker in the logs.
        String tag = "AsyncMessageHashWorker-" + notificationModel.getModel().getId();

        // Both workers receive the serialized model under this same key. WorkManager caps the byte
        // size of Data, so the serialized model must stay small.
        Data data = new Data.Builder()
                .putString("notification_model_new_message",
                        NotificationModelNewMessage.Companion.toJson(notificationModel)).build();


        // This is a plain enqueue, not unique work, so a repeated push for the same message starts
        // another worker.
        WorkRequest workRequest = new OneTimeWorkRequest.Builder(AsyncMessageHashWorker.class)
                .setInputData(data).addTag(tag).build();

        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Starting worker " + tag);
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(workRequest);

        //observe work for completion
        LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.getId());
        // The observer removes itself once the work finishes. Until then it keeps the context,
        // manager and model alive.
        workInfoLiveData
                .observeForever(new ShowNotificationWorkObserver(this, tag, workInfoLiveData,
                        context, notificationModel));
    }

    /**
     * Starts a worker which performs the missing api calls to fetch the containing content
     * of the new {@link NotificationModelNewMessage} and posts it on the GUI.
     *
     * @param context           Context to generate the notification
     * @param notificationModel Model for generating the notification
     * @param silent            whether the notification should be silent
     */
    private void postNewMessageNotificationOnGui(@NonNull Context context,
                                                 @NonNull NotificationModelNewMessage notificationModel,
                                                 boolean silent) {
        // Hops to the main thread because the worker start registers a forever observer.
        GUIUtils.runOnMainThread(() -> startMessageNotificationWorker(notificationModel, context, silent));
    }

    /**
     * Starts a worker which performs the missing api calls to fetch the containing content
     * of the new {@link NotificationModelNewMessage} for a notification in the background.
     * <p>
     * This should always be called on the GUI / MainThread.
     *
     * @param context           Context to generate the notification
     * @param notificationModel Model for generating the notification
     * @param silent            whether the notification should be silent
     * @see MessageNotificationWorker
     */
    private void startMessageNotificationWorker(NotificationModelNewMessage notificationModel, Context context, boolean silent) {
        // The tag is built per chat; chat 42 gives a tag ending in "-42". The chat type must not
        // be null, or building the tag throws.
        String tag = "MessageNotificationWorker-" + notificationModel.getChatType().getText()
                + "-" + notificationModel.getChatId();

        Data data = new Data.Builder()
                .putString("notification_model_new_message",
                        NotificationModelNewMessage.Companion.toJson(notificationModel))
                .putBoolean("silent", silent).build();

        WorkRequest workRequest = new OneTimeWorkRequest.Builder(MessageNotificationWorker.class)
                .setInputData(data).addTag(tag).build();

        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Starting worker " + tag);
        WorkManager workManager = WorkManager.getInstance(context);
        // Several workers for the same chat can be queued or running at once under the same tag.
        workManager.enqueue(workRequest);

        //observe work for completion
        LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.getId());
        // This observer only logs completion; the worker's outcome is not acted on here.
        workInfoLiveData.observeForever(new WorkCompletionLogObserver(tag, workInfoLiveData));
    }

    // +---------------------------------------------------------------------------------------------------+
    // | Synchronous Builder                                                                               |
    // +---------------------------------------------------------------------------------------------------+

    /**
     * Marks the deleted message as deleted in the local database, unless the app is in foreground.
     *
     * @param notificationModel Model of the deleted message
     */
    private void handleMessageDeleted(@NonNull NotificationModelMessageDeleted notificationModel) {
        // In foreground the deletion is left to the socket object_changed event, so the local
        // database is not touched here.
        if (ActivityLifecycleHandler.isActivityStarted()) {
            PushLogger.INSTANCE.writeLog(LogLevel.INFO, LOG_TAG,
                    "App is running, ignore firebase and process object_changed (message - deleted)"
                            + " socket event instead.");
            return;
        }

        // mark this message as deleted in the client database
        MessageDataManager.INSTANCE
                .softDeleteMessageLocally(notificationModel.getMessageId(),
                        notificationModel.getDeletedDate());
    }

    /**
     * Generates and posts a notification about new events added to the joined calendars.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showCalendarEventNotification(@NonNull Context context,
                                               @NonNull NotificationModelCalendarEvent notificationModel) {
        new NotificationBuilderCalendarEvent(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about new channel invitations.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showChannelInvitationNotification(@NonNull Context context,
                                                    @NonNull NotificationModelInvitation notificationModel) {
        new NotificationBuilderChannelInvitation(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about a new poll status.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showPollNotification(@NonNull Context context,
                                      @NonNull NotificationModelPoll notificationModel) {
        new NotificationBuilderPoll(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about people who requested membership for your organisations.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showMembershipRequestNotification(@NonNull Context context,
                                                   @NonNull NotificationModelMembershipRequest notificationModel) {
        new NotificationBuilderMembershipRequest(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about membership expiry.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showMembershipExpiryNotification(@NonNull Context context,
                                                  @NonNull NotificationModelMembershipExpiry notificationModel) {
        new NotificationBuilderMembershipExpiry(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about a new login on the user's devices.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showNewDeviceNotification(@NonNull Context context,
                                           @NonNull NotificationModelNewDevice notificationModel) {
        new NotificationBuilderNewDevice(context, notificationModel).show();
    }

    /**
     * Handles unknown objects. Nothing is shown for them.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    private void showUnknownPayloadNotification(@NonNull Context context,
                                                @NonNull NotificationModelUnknownPayload notificationModel) {
    }

    /**
     * Generates and posts a notification about a new session expiry.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    public void showSessionExpiryNotification(@NonNull Context context,
                                              @NonNull NotificationModelSessionExpiry notificationModel) {
        new NotificationBuilderSessionExpiry(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about discarded firebase messages.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    public void showDiscardedFirebaseMessagesNotification(@NonNull Context context,
                                                          @NonNull NotificationModelDiscardedFirebaseMessages notificationModel) {
        new NotificationBuilderDiscardedFirebaseMessages(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about the master key restore.
     *
     * @param notificationModel Model for generating the notification
     * @param context           Context to generate the notification
     */
    public void showMasterKeyRestoreNotification(@NonNull Context context,
                                                 @NonNull NotificationModelMasterKeysRestore notificationModel) {
        new NotificationBuilderMasterKeyRestore(context, notificationModel).show();
    }

    /**
     * Handles an incoming {@link Call}.
     *
     * @param context Context to generate the notification
     * @param call    the incoming call
     */
    public void showIncomingCallNotification(@NonNull Context context, @NonNull Call call) {
        // A call from the socket is wrapped in the push model, so it takes the same decision path
        // as a VoIP push.
        showIncomingVoipCall(context, new NotificationModelIncomingPushVoIPCall(new PushVoipCall(call)));
    }

    /**
     * Generates and posts a notification about a missed {@link Call}.
     *
     * @param context Context to generate the notification
     * @param call    the missed call
     */
    public void showMissedCallNotification(@NonNull Context context, @NonNull Call call) {
        new NotificationBuilderVoipMissedCall(context, new NotificationModelMissedPushVoIPCall(new PushVoipCall(call)))
                .show();
    }

    /**
     * Handles an incoming VoIP call: starts the call, or shows a missed call notification
     * if another call is running or the call has already ended.
     *
     * @param notificationModelPushVoipCall Model for generating the notification
     * @param context                       Context to generate the notification
     */
    private void showIncomingVoipCall(@NonNull Context context, @Nonnull
            BaseNotificationModelPushVoIPCall notificationModelPushVoipCall) {
        // if there's currently a foreground VoIP Call service active, discard the call
        if (VoIPServiceUtils.isVoIPServiceRunning(context)) {
            PushLogger.INSTANCE.writeLog(LogLevel.INFO, LOG_TAG, "Another call is already running.");

            // When a VoIP service already runs, a missed-call notification is shown only if the
            // call's target ID differs from the active call ID. A push for the running call itself
            // is ignored.
            if (notificationModelPushVoipCall.getModel().getCall().getTargetId() != VOIPManager.getInstance().getActiveCallId()) {
                // if a call was missed, show missed-call notification
                NotificationBuilderVoipMissedCall notificationBuilder = new NotificationBuilderVoipMissedCall(context, notificationModelPushVoipCall);
                notificationBuilder.show();
            }

        } else {
            Call call = notificationModelPushVoipCall.getModel().getCall();

            // if call ended before a push could be received, do not start VoIP service
            if (DateUtils.isDifferenceBeyond(call.getCreatedAt(), new APIDate(), OfferSignalSender.getTimeoutSeconds())) {
                PushLogger.INSTANCE.writeLog(LogLevel.INFO, LOG_TAG, "This call has already ended, do not " +
                        "show an Incoming call notification, instead generate a Missed call notification");

                NotificationBuilderVoipMissedCall notificationBuilder = new NotificationBuilderVoipMissedCall(context, notificationModelPushVoipCall);
                notificationBuilder.show();

                return;
            }

            boolean activityStarted = ActivityLifecycleHandler.isActivityStarted();
            boolean areNotificationsEnabled = NotificationChannelManager.areNotificationsEnabled(context);

            // From API 29 on, a background app cannot start activities, so an incoming call needs
            // a notification. With notifications disabled, the call is dropped without a
            // missed-call notification.
            if (!areNotificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && !activityStarted) {
                PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "NotificationManager is disabled, cannot show" +
                        " incoming VoIP call from background on API " + Build.VERSION.SDK_INT);
                return;
            }

            // The channel ID must match the one the VoIP channel was registered under, or this
            // check tests a different channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !NotificationChannelManager.isChannelEnabled(context, "notification_channel_id_voip_calls") && !activityStarted) {
                PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "VoIP NotificationChannel is disabled, cannot show" +
                        " incoming VoIP call from background on API " + Build.VERSION.SDK_INT);
                return;
            }

            // Reached only when no VoIP service runs, the call is recent, and the app is in
            // foreground or able to notify.
            VOIPManager.getInstance().startCall(context, null, call);
        }
    }

    /**
     * Generates and posts the "new messages available" notification.
     *
     * @param context Context to generate the notification
     * @see NewMessagesAvailable
     */
    public void showNewMessagesAvailableNotification(@NonNull Context context) {
        new NotificationBuilderNewMessagesAvailable(context,
                new NotificationModelNewMessagesAvailable(new NewMessagesAvailable())).show();
    }

    /**
     * Generates and posts a notification about a current running call.
     *
     * @param context          Context to generate the notification
     * @param runningVoIPCall  the running call for the needed {@link NotificationModelRunningVoIPCall}
     */
    public void showRunningVoIPCallNotification(@NonNull Context context,
                                                @NonNull RunningVoIPCall runningVoIPCall) {
        NotificationModelRunningVoIPCall notificationModel = new NotificationModelRunningVoIPCall(runningVoIPCall);
        new NotificationBuilderVoipRunningCall(context, notificationModel).show();
    }

    /**
     * Generates and posts a notification about the socket push service state.
     *
     * @param context           Context to generate the notification
     * @param notificationModel {@link NotificationModelSocketPushService}
     */
    public void showSocketPushServiceNotification(@NonNull Context context,
                                                  @NonNull NotificationModelSocketPushService notificationModel) {
        new NotificationBuilderSocketPushService(context, notificationModel).show();
    }

    // +---------------------------------------------------------------------------------------------------+
    // | synchronous event interaction                                                                     |
    // +---------------------------------------------------------------------------------------------------+

    //region CancelAllNotification

    /**
     * Cancels all notifications and deletes all stored push notifications from the database.
     *
     * @param cancelAllNotificationsEvent the CancelAllNotificationsEvent
     */
    private static void cancelAllNotifications(@NonNull CancelAllNotificationsEvent cancelAllNotificationsEvent) {
        // System notifications are canceled first. A database failure afterwards is only logged
        // and does not bring them back.
        NotificationManagerCompat.from(cancelAllNotificationsEvent.getContext()).cancelAll();
        try (PushNotificationsDatabaseUtils pdu = new PushNotificationsDatabaseUtils(cancelAllNotificationsEvent.getContext())) {
            pdu.deleteAllPushNotifications();
        } catch (Exception e) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", e);
        }
    }

    //endregion

    //region NotificationCreatedEvent

    /**
     * This method saves the created notification into the database for later removal.
     *
     * @param notificationCreatedEvent NotificationCreatedEvent
     */
    private static void saveCreatedNotification(@NonNull NotificationCreatedEvent notificationCreatedEvent) {
        // The stored row is what later cancels and summary counts rely on. try-with-resources
        // closes the helper even when the insert fails.
        try (PushNotificationsDatabaseUtils pdu = new PushNotificationsDatabaseUtils(notificationCreatedEvent.getContext())) {
            pdu.insertPushNotification(notificationCreatedEvent.getDbPushNotification());
        } catch (Exception e) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", e);
        }
    }

    //endregion

    //region NotificationCancelEvent

    /**
     * Deletes the notification from the database, cancels it and its summary if no notification
     * of its kind is left, and removes a cached chat notification builder.
     *
     * @param notificationCancelEvent the NotificationCancelEvent
     */
    private void removeNotification(@NonNull NotificationCancelEvent notificationCancelEvent) {
        String notificationTag = notificationCancelEvent.getNotificationTag();
        int notificationID = notificationCancelEvent.getNotificationID();
        try (PushNotificationsDatabaseUtils pdu = new PushNotificationsDatabaseUtils(notificationCancelEvent.getContext())) {
            // The database row is deleted before counting, so the count below already excludes
            // this notification. For example, with two stored rows for ID 3, deleting one leaves 1
            // and the summary stays.
            pdu.deletePushNotification(notificationTag, notificationID);
            NotificationManagerCompat.from(notificationCancelEvent.getContext()).cancel(notificationTag, notificationID);

            // The group summary is canceled only once no stored notification of this ID is left.
            if (pdu.getPushNotificationCount(notificationCancelEvent.getDbPushNotification().getNotificationID()) <= 0) {
                NotificationType type = NotificationType.getNotificationTypeByIdentifier(notificationCancelEvent.getNotificationID());
                NotificationManagerCompat.from(notificationCancelEvent.getContext()).cancel(type.getSummaryTag(), type.getSummaryID());
            }

            // The listener runs only after the system cancel. An exception above skips both the
            // listener and the builder cleanup.
            if (notificationCancelEvent.getCancelListener() != null) {
                notificationCancelEvent.getCancelListener().onNotificationCancelled();
            }

            // Only chat notification types have cached builders. The ID and tag must be the same
            // ones the builder was put under.
            if (NotificationType.getChatNotificationTypes().contains(notificationID)) {
                boolean removed = removeChatNotificationBuilder(notificationID, notificationTag);
                PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Removed the cache notification builder for notificationID %d: %b"
                        , notificationID, removed);
            }
        } catch (Exception e) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", e);
        }
    }

    //endregion

    //region CancelMultipleNotificationsEvent

    /**
     * Deletes the notifications from the database, cancels them and the summaries of the
     * notification IDs that have no notification left.
     *
     * @param notificationsCancelEvent the NotificationsCancelEvent
     */
    private static void removeNotifications(@NonNull NotificationsCancelEvent notificationsCancelEvent) {
        Map<String, Integer> tagIdMap = notificationsCancelEvent.getNotificationDataMap();
        try (PushNotificationsDatabaseUtils pdu
                     = new PushNotificationsDatabaseUtils(notificationsCancelEvent.getContext())) {

            // All rows are deleted first, so the per-ID counts below reflect the whole batch. For
            // example, tags "a" and "b" with ID 3 plus tag "c" with ID 7: all three rows go, then
            // IDs 3 and 7 are each checked once.
            pdu.deletePushNotifications(tagIdMap);

            // The set collapses repeated IDs, so each summary is checked only once per batch.
            Set<Integer> notificationIDSet = new HashSet<>();
            for (String notificationTag : tagIdMap.keySet()) {
                Integer notificationID = tagIdMap.get(notificationTag);
                // A map may carry a null value. Such an entry is logged and neither canceled nor
                // counted.
                if (notificationID == null) {
                    LogUtils.debugTag(LOG_TAG, "NotificationID for tag %s is null in map", notificationTag);
                    continue;
                }
                notificationIDSet.add(notificationID);
                NotificationManagerCompat.from(notificationsCancelEvent.getContext()).cancel(notificationTag, notificationID);
            }
            for (Integer notificationID : notificationIDSet) {
                if (pdu.getPushNotificationCount(notificationID) <= 0) {
                    NotificationType type = NotificationType.getNotificationTypeByIdentifier(notificationID);
                    NotificationManagerCompat.from(notificationsCancelEvent.getContext()).cancel(type.getSummaryTag(), type.getSummaryID());
                }
            }
        } catch (Exception e) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", e);
        }
    }

    //endregion

    //region CancelNotificationForChatEvent

    /**
     * Method used to cancel the notification of a specific chat.
     * The notification ID and tag are derived from the chat's ID and {@link ChatType}.
     *
     * @param notificationCancelEvent {@link CancelNotificationForChatEvent}
     */
    private void performCancelNotificationForChat(CancelNotificationForChatEvent notificationCancelEvent) {
        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "cancelNotificationForChat()");
        BaseChat chat = notificationCancelEvent.getChat();
        // A throwaway new-message model is built only to derive the same tag and ID the chat's
        // notification was posted with. Any change to that derivation also changes what gets
        // canceled here.
        NewMessage newMessage = new NewMessage(chat.getId(), chat.getChatType(), null);
        BaseNotificationModel<NewMessage> model = new NotificationModelNewMessage(newMessage);
        String tag = model.getTag();
        // The cancel below is queued on the same single executor, so it runs after this task ends,
        // not inside it.
        int notificationID = model.getTypeId();

        // issue cancel event
        onPushNotificationCancel(new NotificationCancelEvent(notificationCancelEvent.getContext(), tag, notificationID));
    }

    //endregion

    //region CancelMultipleChatNotificationsEvent

    /**
     * Method used to cancel the notifications of multiple chats.
     * The notification IDs and tags are derived from the chats' IDs and {@link ChatType}s.
     *
     * @param cancelMultipleNotificationsEvent {@link CancelNotificationsForChatsEvent}
     */
    private void performCancelNotificationsForChats(CancelNotificationsForChatsEvent cancelMultipleNotificationsEvent) {
        Map<String, Integer> tagIdMap = new HashMap<>();

        for (BaseChat chat : cancelMultipleNotificationsEvent.getChatCollection()) {
            NewMessage newMessage = new NewMessage(chat.getId(), chat.getChatType(), null);
            BaseNotificationModel<NewMessage> model = new NotificationModelNewMessage(newMessage);

            // Chats that map to the same tag overwrite each other, so a chat listed twice is
            // canceled once.
            tagIdMap.put(model.getTag(), model.getTypeId());
        }

        // issue cancel event
        onPushNotificationsCancel(new NotificationsCancelEvent(cancelMultipleNotificationsEvent.getContext(), tagIdMap));
    }

    //endregion

    //region UpdateNotificationForChatEvent

    /**
     * Method used to refresh the notification of a specific chat.
     * The notification is only refreshed if it exists and the chat still has unread messages.
     *
     * @param notificationUpdateEvent {@link UpdateNotificationForChatEvent}
     */
    private void refreshNotificationForChat(UpdateNotificationForChatEvent notificationUpdateEvent) {
        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Refresh notification for chat");
        BaseChat chat = notificationUpdateEvent.getChat();
        NewMessage newMessage = new NewMessage(chat.getId(), chat.getChatType(), null);
        BaseNotificationModel<NewMessage> model = new NotificationModelNewMessage(newMessage);
        try (PushNotificationsDatabaseUtils pdu = new PushNotificationsDatabaseUtils(notificationUpdateEvent.getContext())) {
            // Only a notification still stored in the database is refreshed. One whose row was
            // already deleted is not brought back.
            if (pdu.hasPushNotification(model.getTag(), model.getTypeId())) {
                try (MessageDatabaseUtils mdu = new MessageDatabaseUtils(notificationUpdateEvent.getContext())) {
                    int unreadCount = mdu.countUnread(chat.getId(), chat.getChatType());
                    // With no unread messages left, the stored notification is kept as it is;
                    // nothing is refreshed or canceled here.
                    if (unreadCount > 0) {
                        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Found %d unread messages for chat, refresh notification.", unreadCount);
                        showNotificationForChat(notificationUpdateEvent.getContext(), chat.getId(), chat.getChatType(), true);
                    } else {
                        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Found no unread messages for chat, do not refresh notification.");
                    }
                } catch (Exception exc) {
                    PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", exc);
                }
            }
        } catch (Exception e) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", e);
        }
    }

    //endregion

    //region UpdateNotificationForChatOnMessageDeletedEvent

    /**
     * Remove the deleted message from notification-style if possible.
     *
     * @param updateNotificationForChatOnMessageDeletedEvent {@link UpdateNotificationForChatEventOnMessageDeletedEvent}
     */
    private void refreshChatOnMessageDeleted(UpdateNotificationForChatEventOnMessageDeletedEvent updateNotificationForChatOnMessageDeletedEvent) {
        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Refresh notification for chat on message deleted");
        Message message = updateNotificationForChatOnMessageDeletedEvent.getDeletedMessage();
        handleMessageRemovalUpdates(updateNotificationForChatOnMessageDeletedEvent, message);
    }

    //endregion

    //region UpdateNotificationForChatOnMessageReadEvent

    /**
     * Remove the read message from notification-style if possible.
     *
     * @param updateNotificationForChatOnMessageReadEvent {@link UpdateNotificationForChatEventOnMessageReadEvent}
     */
    private void refreshChatOnMessageRead(UpdateNotificationForChatEventOnMessageReadEvent updateNotificationForChatOnMessageReadEvent) {
        PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Refresh notification for chat on message read");
        Message message = updateNotificationForChatOnMessageReadEvent.getMessage();
        handleMessageRemovalUpdates(updateNotificationForChatOnMessageReadEvent, message);
    }

    //endregion

    //region handleMessageRemovalUpdates

    /**
     * Handles the removal of a message by updating the notification content.
     * <p>
     * The chat ID as well as the message ID are used to find the right notification and the element
     * in the notification. We iterate over all the messages in the MessagingStyle object, find the
     * related message (using the message ID) and remove it from the messages of the MessagingStyle.
     * <p>
     * After that, we update the existing notification. If no message is left, the notification
     * is canceled. If no builder is cached, the notification is refreshed or canceled depending
     * on the unread messages of the chat.
     *
     * @param removalEvent : used to find out if it is a deleted message event.
     * @param message      : either deleted message or message that was marked as read
     */
    @WorkerThread
    private void handleMessageRemovalUpdates(@NonNull BaseChatEvent removalEvent, @NonNull Message message) {
        // Subscriber tasks reach this method on the executor thread. A call from the main thread
        // returns without touching the notification, which keeps the database reads below off the
        // UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "handleMessageRemovalUpdates(): this should NOT be called on the main thread!");
            return;
        }

        Context context = removalEvent.getContext();
        BaseChat chat = removalEvent.getChat();
        if (chat == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "handleMessageRemovalUpdates(): chat is null, cannot update notification.");
            return;
        }
        NewMessage newMessage = new NewMessage(chat.getId(), chat.getChatType(), null);
        BaseNotificationModel<NewMessage> model = new NotificationModelNewMessage(newMessage);

        // This fallback runs when no builder is cached for this chat, even if other chats have
        // cached builders.
        if (chatNotificationBuilders == null || !hasChatNotificationBuilder(model.getTypeId(), model.getTag())) {
            try (PushNotificationsDatabaseUtils pdu = new PushNotificationsDatabaseUtils(context)) {
                if (pdu.hasPushNotification(model.getTag(), model.getTypeId())) {
                    try (MessageDatabaseUtils mdu = new MessageDatabaseUtils(context)) {
                        int unreadCount = mdu.countUnread(chat.getId(), chat.getChatType());

                        if (unreadCount > 0) {
                            PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Found %d unread messages for chat, refresh notification.", unreadCount);
                            // The refresh is posted through the bus, so it becomes its own
                            // executor task and runs after this one returns.
                            getEventBus().post(new UpdateNotificationForChatEvent(context, chat));
                        } else {
                            PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "Found no unread messages for chat, cancel notification.");
                            // This is called directly rather than posted, but the subscriber only
                            // queues the cancel task, so it still runs after this method finishes.
                            cancelNotificationForChat(new CancelNotificationForChatEvent(context, chat));
                        }
                    } catch (Exception exc) {
                        PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", exc);
                    }
                }
            } catch (Exception e) {
                PushLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Exception occurred:", e);
            }
            return;
        }

        BaseNotificationBuilderChat chatNotificationBuilder =
                getChatNotificationBuilder(model.getTypeId(), model.getTag());

        if (chatNotificationBuilder == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "No chatNotificationBuilder found in cache, so nothing to be updated.");
            return;
        }

        // read messages are only removed if DirectReply is inactive
        boolean isDeletedEvent = removalEvent instanceof UpdateNotificationForChatEventOnMessageDeletedEvent;
        // Deleted messages are always removed. Read messages stay in the style while direct reply
        // is active.
        if (chatNotificationBuilder.isMessageAdded() && !isDeletedEvent) {
            PushLogger.INSTANCE.log(LogLevel.INFO, LOG_TAG, "DirectReply is active, no need to remove anything.");
            return;
        }

        NotificationCompat.MessagingStyle messagingStyle =
                chatNotificationBuilder.getMessagingStyle();

        // A missing or empty style cannot be edited, so the chat notification is rebuilt silently
        // from the database instead.
        if (messagingStyle == null || messagingStyle.getMessages().isEmpty()) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "MessagingStyle was broken (null or empty) " +
                            "so just normally refresh the notification for chat.");
            showNotificationForChat(context, chat.getId(), chat.getChatType(), true);
            return;
        }

        Long messageId;
        messageId = message.getId();

        // try to find the message in the messages that are already shown in the notification
        NotificationCompat.MessagingStyle.Message oldMessage = null;
        // messageId is unboxed for the comparison, so a message without an ID throws here. Only
        // the first message with a matching ID is removed.
        for (NotificationCompat.MessagingStyle.Message existingMessage : messagingStyle.getMessages()) {
            long existingMessageId = PushExtensionsKt.getMessageID(existingMessage);
            if (existingMessageId == messageId) {
                oldMessage = existingMessage;
                break;
            }
        }

        if (oldMessage != null) {
            // This edits the message list held by the style itself, and updateNotification below
            // posts the builder with that shortened list.
            messagingStyle.getMessages().remove(oldMessage);
        } else {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    "No match found in the MessagingStyle for messageID %d", messageId);
        }

        // if all messages were or the last remaining message was removed
        if (messagingStyle.getMessages().isEmpty()) {
            // When no message is left, the whole chat notification is canceled rather than posted
            // empty. That cancel path also drops the cached builder for this chat.
            cancelNotificationForChat(new CancelNotificationForChatEvent(context, chat));
        } else {
            chatNotificationBuilder.show();
        }
    }

    //endregion

    // +---------------------------------------------------------------------------------------+
    // | Return object input conversion method                                                 |
    // +---------------------------------------------------------------------------------------+

    /**
     * Creates the cache key of a chat notification builder.
     *
     * @param id  Notification id
     * @param tag Notification tag
     */
    private String createNotificationKey(int id, String tag) {
        // For example, ID 12 and tag "chat" give "12-chat", and a null tag gives "12-null". The
        // same tag with different IDs yields separate entries.
        return id + "-" + tag;
    }

    /**
     * Builds the placeholder {@link Notification} of the VoIP service.
     *
     * @param context to generate the {@link Notification}
     * @return the built {@link Notification}
     */
    public Notification createVoIPServiceNotification(@NonNull Context context) {
        NotificationBuilderVoIPServicePlaceholder builder = new NotificationBuilderVoIPServicePlaceholder(context,
                new NotificationModelVoIPServicePlaceholder());
        // Only builds the notification; posting it is up to the caller.
        return builder.buildNotification();
    }

    /**
     * Builds the {@link Notification} of the socket push service.
     *
     * @param context to generate the {@link Notification}
     * @return the built {@link Notification}
     */
    public Notification createSocketPushServiceNotification(@NonNull Context context) {
        NotificationBuilderSocketPushService builder = new NotificationBuilderSocketPushService(context,
                new NotificationModelSocketPushService(new SocketPushServiceNotification("")));
        return builder.buildNotification();
    }

    /**
     * Builds the {@link Notification} of an incoming call.
     *
     * @param context to generate the {@link Notification}
     * @param call    the incoming call
     * @return the built {@link Notification}, or null if not able to build it.
     */
    @Nullable
    public Notification createIncomingCallNotification(@NonNull Context context, @NonNull Call call) {
        PushVoipCall pushVoipCall = new PushVoipCall(call);
        NotificationBuilderVoipIncomingCall builder = new NotificationBuilderVoipIncomingCall(context, new NotificationModelIncomingPushVoIPCall(pushVoipCall));
        // May return null, as the annotation allows; callers must handle that.
        return builder.buildNotification();
    }

    /**
     * @param call the incoming call
     * @return the notification ID of the incoming call notification
     */
    public int getIncomingCallNotificationId(@NonNull Call call) {
        // This uses the same model type as createIncomingCallNotification, so the ID matches the
        // notification built there for the same call.
        return new NotificationModelIncomingPushVoIPCall(new PushVoipCall(call)).getTypeId();
    }

    /**
     * Builds the {@link Notification} of a missed call.
     *
     * @param context to generate the {@link Notification}
     * @param call    the missed call
     * @return the built {@link Notification}, or null if not able to build it.
     */
    @Nullable
    public Notification createMissedCallNotification(@NonNull Context context, @NonNull Call call) {
        NotificationBuilderVoipMissedCall notificationBuilder = new NotificationBuilderVoipMissedCall(context,
                new NotificationModelMissedPushVoIPCall(new PushVoipCall(call)));

        return notificationBuilder.buildNotification();
    }

    /**
     * Builds the placeholder {@link Notification} of the live location service.
     *
     * @param context to generate the {@link Notification}
     * @return the built {@link Notification}
     */
    public Notification createLiveLocationServiceNotification(@NonNull Context context) {
        NotificationBuilderLiveLocationServicePlaceholder builder = new NotificationBuilderLiveLocationServicePlaceholder(context,
                new NotificationModelLiveLocationServicePlaceholder());
        return builder.buildNotification();
    }

    /**
     * Builds the placeholder {@link Notification} of the upload service.
     *
     * @param context to generate the {@link Notification}
     * @return the built {@link Notification}
     */
    public Notification createUploadServiceNotification(@NonNull Context context) {
        NotificationBuilderUploadServicePlaceholder builder = new NotificationBuilderUploadServicePlaceholder(context,
                new NotificationModelUploadServicePlaceholder());
        return builder.buildNotification();
    }

    // +---------------------------------------------------------------------------------------+
    // | Utils event management                                                                |
    // +---------------------------------------------------------------------------------------+

    /**
     * Runs the passed task on the executor, unless it has been shut down.
     *
     * @param removePushMessageJob the task to run
     * @param event                the event the task belongs to, used for logging
     */
    private void submitTask(@NonNull Runnable removePushMessageJob, @NonNull NotificationEvent event) {
        // After shutdown the task is dropped with a warning, instead of the executor throwing
        // RejectedExecutionException.
        if (executor.isShutdown()) {
            PushLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG,
                    String.format("Cannot execute task for %s, the executorService has been shut down.",
                            event.getName()));
            return;
        }

        // Tasks run one at a time in the order they were submitted.
        executor.execute(removePushMessageJob);
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    // +-------------------------------------------------------------------------------------+
    // | Event subscribers                                                                   |
    // +-------------------------------------------------------------------------------------+

    @Subscribe
    public void cancelNotificationForChat(@NonNull CancelNotificationForChatEvent event) {
        // Subscribers run on bus threads and only queue their work, so the handlers never run
        // concurrently with each other.
        submitTask(() -> performCancelNotificationForChat(event), event);
    }

    @Subscribe
    public void cancelNotificationsForChats(@NonNull CancelNotificationsForChatsEvent event) {
        submitTask(() -> performCancelNotificationsForChats(event), event);
    }

    @Subscribe
    public void onCancelAllNotifications(@NonNull CancelAllNotificationsEvent event) {
        submitTask(() -> cancelAllNotifications(event), event);
    }

    @Subscribe
    public void onPushNotificationBuild(@NonNull NotificationCreatedEvent event) {
        submitTask(() -> saveCreatedNotification(event), event);
    }

    @Subscribe
    public void onPushNotificationCancel(@NonNull NotificationCancelEvent event) {
        submitTask(() -> removeNotification(event), event);
    }

    @Subscribe
    public void onPushNotificationsCancel(@NonNull NotificationsCancelEvent event) {
        submitTask(() -> removeNotifications(event), event);
    }

    @Subscribe
    public void onUpdateNotificationForChat(@NonNull UpdateNotificationForChatEvent event) {
        submitTask(() -> refreshNotificationForChat(event), event);
    }

    @Subscribe
    public void onUpdateNotificationForChatOnMessageDeleted(@NonNull UpdateNotificationForChatEventOnMessageDeletedEvent event) {
        submitTask(() -> refreshChatOnMessageDeleted(event), event);
    }

    @Subscribe
    public void onUpdateNotificationForChatOnMessageRead(@NonNull UpdateNotificationForChatEventOnMessageReadEvent event) {
        submitTask(() -> refreshChatOnMessageRead(event), event);
    }

    // +-------------------------------------------------------------------------------------+
    // | Callback Interfaces                                                                 |
    // +-------------------------------------------------------------------------------------+

    //region Callback interfaces

    /**
     * Callback method for setup of a notification including service workers
     */
    public interface OnPrepareNotificationDataListener {
        void onPrepareNotificationData(@NonNull Data data);
    }

    //endregion
}
