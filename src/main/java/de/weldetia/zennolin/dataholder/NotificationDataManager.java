/*
 * Keeps an in-memory cache of notifications keyed by id, loads pages and an unread count from the
 * server, and publishes every change as an event on a lazily created asynchronous event bus.
 * Network requests start on the shared background executor, while changes to the cache run as
 * tasks on a single-thread data executor, so inserts, removals and whole-map replacements are
 * applied one at a time in submission order. Socket events for key requests and reviewed invites
 * trigger a refresh, and two timestamps throttle full reloads and count reloads. When the
 * auto-send developer setting is on, key request notifications trigger sending missing keys, and a
 * successful send deletes the notification on the server and locally.
 */
package de.weldetia.zennolin.dataholder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.model.NotificationPlaceholder;
import de.weldetia.zennolin.model.ui_models.UINotification;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.connection.NotiConn;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.enums.NotiType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.notfication.Notification;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.params.notification.GetNotiData;
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import kotlin.Unit;

/**
 * Diese Klasse soll für eine einfache verwendung der Notifications eine Benachrichtigung an die Anderen Objekte ermöglichen.
 */

@SuppressLint("UseSparseArrays")
public enum NotificationDataManager {
    /**
     * The single constant makes the manager one shared instance per process, created when INSTANCE
     * is first used.
     */
    INSTANCE;

    private static final String TAG = "NotificationDataManager";
    /**
     * Dieser EventBus wird verwendet um die richtigen Methoden der Klassen sobald ein Notification Objekt upgedated wird
     */
    private static AsyncLifecycleEventBus eventBus;

    /**
     * Minimum gap, checked with DateUtils.isDifferenceBeyond, between full reloads that pass
     * onlyIfOlder; its unit is whatever DateUtils compares in.
     */
    private static final long minDifferenceBetweenUpdates = 60;
    /**
     * Minimum gap between unread-count requests, applied to every count request regardless of
     * source.
     */
    private static final long minDifferenceBetweenCountUpdates = 5;


    /**
     * Page size for loads; clear also resets loadMoreOffset to this value.
     */
    public static final int AMOUNT_TO_LOAD = 20;

    /**
     * Created on first use by getDataExecutor and replaced by clear(true, ...).
     */
    private ExecutorService dataExecutor;

    /**
     * Guards set and reset inside background tasks; a request that arrives while its flag is set
     * returns without being queued.
     */
    private boolean isNotificationsUpdating = false;
    private boolean isNotificationCountUpdating = false;

    /**
     * Volatile because processNotifications and clear replace the whole map instead of mutating
     * it, so readers see either the old or the new map.
     */
    private volatile Map<Long, Notification> notifications = new ConcurrentHashMap<>();
    private Date latestUpdate = null;
    private Date latestCountUpdate = null;
    /**
     * While above zero, each successful delete decrements it instead of refreshing the unread
     * count.
     */
    public int toDelete = 0;
    private int unreadNotifications = 0;
    /**
     * Starts equal to AMOUNT_TO_LOAD; it becomes the load size once the cache holds at least
     * AMOUNT_TO_LOAD entries.
     */
    private int loadMoreOffset = 20;
    /**
     * While false, every insert and every processed page adds a NotificationPlaceholder to the
     * cache.
     */
    private boolean endReached = false;


    NotificationDataManager() {
        // Registering here means the instance receives the socket @Subscribe events as soon as
        // INSTANCE is first touched.
        Socket.eventBus.register(this);
    }

    /**
     * Counts only the given list, not the server; the error path of the count request uses it as a
     * fallback.
     */
    private int calculateUnreadNotificationCount(ArrayList<UINotification> uiNotifications) {
        int newUnreadCount = 0;
        for (Notification not : uiNotifications) {
            // && binds tighter than ||, so an entry counts if it is an INVITE with non-null
            // content whose status is OPEN, or if it is any KEY_REQUEST; an invite with null
            // content is not counted, a key request always is.
            if (not.getType() == NotiType.INVITE &&
                    (not.getContent() != null && not.getContent().getStatus() == RespondStatus.OPEN)
                    || not.getType() == NotiType.KEY_REQUEST)
                newUnreadCount++;
        }
        return newUnreadCount;
    }

    /**
     * Synchronized so concurrent first calls share one executor instead of creating two.
     */
    private synchronized ExecutorService getDataExecutor() {
        if (dataExecutor == null) {
            initDataExecutor();
        }
        return dataExecutor;
    }

    /**
     * Lazily builds a bus on a cached pool with named threads, so listeners run off the posting
     * thread.
     */
    public synchronized static AsyncLifecycleEventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new AsyncLifecycleEventBus(
                    Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                            .setNameFormat("NotificationDataManager-event-thread-%d")
                            .build()
                    )
            );
        }
        return eventBus;
    }

    private void initDataExecutor() {
        // One thread means cache tasks never overlap and run in the order they were submitted.
        dataExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
                .setNameFormat("NotificationDataManager-data-thread-%d")
                .build());
    }

    public void clear(long awaitFinishedMS) {
        // Full reset that also swaps the data executor and waits up to awaitFinishedMS for the old
        // one.
        clear(true, awaitFinishedMS);
    }

    public void clear(boolean clearAll) {
        // Passes 0 as wait time; what a zero wait means is decided by ExecutorUtils.shutdown.
        clear(clearAll, 0);
    }

    /**
     * With clearAll false only the cache, latestUpdate, the paging offset and endReached are
     * reset; the executor, the updating flag and the unread count are kept.
     */
    public void clear(boolean clearAll, long awaitFinishedMS) {
        if (clearAll) {
            // the old executor, whose pending tasks are awaited below
            ExecutorService dataExecutorTmp = this.dataExecutor;
            // If no executor was ever created there is nothing to wait for, and the next
            // getDataExecutor call creates one.
            if (dataExecutorTmp != null) {
                // set new dataExecutor before finish old tasks, because for newly added Task
                initDataExecutor();
                // await background tasks of the old executor
                ExecutorUtils.shutdown(dataExecutorTmp, awaitFinishedMS);
            }
        }

        // reset in-memory state
        notifications = new ConcurrentHashMap<>();
        // Dropping the timestamp means the next onlyIfOlder reload is no longer measured from the
        // previous load.
        latestUpdate = null;
        loadMoreOffset = AMOUNT_TO_LOAD;

        endReached = false;
        if (clearAll) {
            isNotificationsUpdating = false;
            unreadNotifications = 0;
            // Posts the zero count even if it already was zero, unlike
            // signaliseUnreadNotificationsIfChanged.
            getEventBus().post(new UnreadNotificationsChangedEvent(unreadNotifications));
        }
    }

    public void deleteAnsweredNotification(long notId) {
        NotificationDeleteData params = new NotificationDeleteData(notId);

        // The callback runs when the server answers; only a true result removes the entry locally.
        ConnectionUtils.getConnection().getNotiConn().deleteNotification(params, (ok) -> {
            if (ok) {
                removeNotification(notId);
                // With no pending deletes the count is refreshed; otherwise one pending delete is
                // consumed and the refresh is skipped.
                if (toDelete == 0) {
                    updateUnreadNotificationCount();
                } else {
                    toDelete--;
                }
            } else {
                // A failed delete also refreshes the count so the local value catches up with the
                // server.
                updateUnreadNotificationCount();
            }
        }, ComponentUtils::handleError);
    }

    public int getLoadMoreOffset() {
        return loadMoreOffset;
    }

    public ArrayList<UINotification> getNotificationsArray() {
        // Built from the current map values, placeholders included, in the map's iteration order.
        return UINotification.fromNotifications(notifications.values());
    }

    public Map<Long, Notification> getNotificationsMap() {
        // Shallow copy, so callers can't add or remove cache entries through it.
        return new HashMap<>(notifications);
    }

    public int getUnreadNotificationsCount() {
        return unreadNotifications;
    }

    public void initRequirements(Context context) {
        Settings.getInstance(context);
    }

    public void insertNotification(Notification n) {
        // A mutable list is needed because insertNotifications may add a placeholder to the
        // collection it receives.
        ArrayList<Notification> li = new ArrayList<>(1);
        li.add(n);
        insertNotifications(li);
    }

    /**
     * The collection must accept add while endReached is false, since the placeholder is appended
     * to it.
     */
    public void insertNotifications(Collection<Notification> collectionParam) {
        getDataExecutor().execute(() -> {
            if (!endReached) {
                NotificationPlaceholder placeholder = new NotificationPlaceholder();
                // The placeholder is put into the map first, so the containsKey check below finds
                // it and it is not reported as inserted.
                notifications.put(placeholder.getId(), placeholder);
                collectionParam.add(placeholder);
            }

            List<Notification> notListForSignalise = new ArrayList<>();
            for (Notification notification : collectionParam) {
                long id = notification.getId();
                // Duplicates by id keep the cached entry and are not reported; a new id is both
                // stored and signalled.
                if (!notifications.containsKey(id)) {
                    notifications.put(id, notification);
                    notListForSignalise.add(notification);
                }

                // Runs for every key request in the collection, including ones that were already
                // cached.
                if (Settings.getInstance().getDevSettings().isAutoSendMissingKeysEnabled() && notification.getType() == NotiType.KEY_REQUEST) {
                    sendAllMissingKeysToUser(notification.getId(), notification.getUser(), null);
                }

            }
            signaliseNotificationsInserted(notListForSignalise);
        });
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isNotificationsUpdating() {
        return isNotificationsUpdating;
    }

    @Subscribe
    public void onKeyRequested(SocketEvents.KeyRequested event) {
        // EVENT source reloads the list when the cache is non-empty, otherwise only the unread
        // count.
        updateNotifications(DataHolder.CallSource.EVENT);
    }

    @Subscribe
    public void onReceiveInvite(SocketEvents.ReviewedInvite event) {
        updateNotifications(DataHolder.CallSource.EVENT);
    }

    public void removeNotification(long notId) {
        getDataExecutor().execute(() -> {
            // An unknown id does nothing and posts no event.
            if (notifications.containsKey(notId)) {
                Notification notification = notifications.get(notId);
                notifications.remove(notId);
                signaliseNotificationRemoved(notification);
            }
        });
    }

    /**
     * the alias to {@link SecurityManager#sendMissingKeys} which
     * tries to send all keys to user by the given userForKeySending from the current user.
     * Additionally deleting the given notification by given notId if operation was a success.
     *
     * @param notId                        id of the Notification to delete if operation was success
     * @param userForKeySending            the user to send the keys to
     * @param userRegistrationErrorListener the listener which is triggered if the user is missing or has no public key
     */
    public void sendAllMissingKeysToUser(long notId, @Nullable IUser userForKeySending, @Nullable NoUserPublicKeyListener userRegistrationErrorListener) {
        // A null user is reported to the listener the same way as a missing public key.
        if (userForKeySending == null) {
            LogUtils.warningTag(TAG, "sendMissingKeys - user is null ");
            if (userRegistrationErrorListener != null) {
                userRegistrationErrorListener.onPublicKeyMissing();
            }
            return;
        }
        // The callback returns Unit.INSTANCE because it is a Kotlin function type.
        SecurityManager.sendMissingKeysToUser(userForKeySending.getId(), (result) -> {
            switch (result) {
                case MISSING_PUBLIC_KEY:
                    if (userRegistrationErrorListener != null) {
                        userRegistrationErrorListener.onPublicKeyMissing();
                    }
                    break;
                // With no break, this case logs and then falls into SUCCESS, so the notification
                // is deleted in both cases.
                case NO_MISSING_KEYS:
                    LogUtils.errorTag(TAG, "No missing keys found. The current user has no keys for the user with ID %d", userForKeySending.getId());
                case SUCCESS:
                    deleteAnsweredNotification(notId);
                    break;
            }
            return Unit.INSTANCE;
        });
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    void signaliseNotificationRemoved(Notification notification) {
        getEventBus().post(new NotificationRemovedEvent(notification));
    }

    void signaliseNotificationUpdateFinished() {
        getEventBus().post(new NotificationsUpdateFinishedEvent());
    }

    /**
     * Lists.newArrayList is used as it stands to build the list handed to listeners.
     */
    void signaliseNotificationsInserted(List<Notification> notifications) {
        // The event gets its own list instead of the caller's list.
        getEventBus().post(new NotificationInsertedEvent(Lists.newArrayList(notifications)));
    }

    void signaliseNotificationsUpdated(Collection<Notification> notifications) {
        // Receives the processed page as it is, placeholder included.
        getEventBus().post(new NotificationsUpdatedEvent(notifications));
    }

    void signaliseUnreadNotificationsIfChanged(int newCount) {
        // The new value is stored before posting, and nothing is posted when the count is
        // unchanged.
        if (newCount != unreadNotifications) {
            this.unreadNotifications = newCount;
            getEventBus().post(new UnreadNotificationsChangedEvent(newCount));
        }
    }

    /**
     * Updates the notifications and the unread count depending on the call source.
     *
     * @param source the origin of the update request
     */
    public void updateNotifications(DataHolder.CallSource source) {
        // Trace: EVENT with an empty cache only refreshes the count and breaks; EVENT with entries
        // falls into UI and USER, which load a page and then fall into BACKGROUND to refresh the
        // count.
        switch (source) {
            case EVENT:
                if (notifications.size() == 0) {
                    updateUnreadNotificationCount();
                    break;
                }
            case UI:
            case USER:
                // Example: with 12 cached entries 20 are loaded; with 35 cached and loadMoreOffset
                // 40, 40 are loaded from offset 0.
                int loadCount = ((notifications.size() == 0) || (notifications.size() < AMOUNT_TO_LOAD))
                        ? AMOUNT_TO_LOAD
                        : loadMoreOffset;

                // Only UI requests are throttled by minDifferenceBetweenUpdates; USER and EVENT
                // always load.
                boolean preventReload = (source == DataHolder.CallSource.UI);

                updateNotifications(preventReload, 0, loadCount);
                // falls through to also refresh the unread count
            case BACKGROUND:
                updateUnreadNotificationCount();
                break;
            default:
                break;
        }

    }

    /**
     * @param onlyIfOlder skip the request if the last update is too recent
     * @param offset      offset of the first notification to load
     * @param amount      number of notifications to load
     */
    public void updateNotifications(boolean onlyIfOlder, int offset, int amount) {
        // runs on a background thread
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            if (isNotificationsUpdating) {
                return;
            }
            isNotificationsUpdating = true;

            // latestUpdate is stamped after each successful load; before that this check relies
            // on how DateUtils treats a null previous date.
            if (onlyIfOlder && !DateUtils.isDifferenceBeyond(latestUpdate, new Date(), minDifferenceBetweenUpdates)) {
                // The flag is reset on the early return so later requests are not blocked.
                isNotificationsUpdating = false;
                return;
            }

            // The constructor takes amount before offset.
            GetNotiData params = new GetNotiData(amount, offset);

            ConnectionUtils.getConnection().getNotiConn().getNotifications(params, (notifications) -> {
                // Stamped only on success, so a failed load does not delay the next one.
                latestUpdate = new Date();
                processNotifications(notifications);
                isNotificationsUpdating = false;
            }, (error) -> {
                isNotificationsUpdating = false;
                // A login-needed error ends the load silently; any other error still posts the
                // finished event so listeners stop waiting.
                if (error.getCode() != ErrorCode.LOGIN_NEEDED_ERROR.getValue()) {
                    signaliseNotificationUpdateFinished();
                }
            });
        });
    }

    public void updateUnreadNotificationCount() {
        updateUnreadNotificationCount(new NotiConn.GetCountListener() {
            @Override
            public void onCount(int newUnread) {
                // Runs for both the server result and the error fallback, so the flag is reset and
                // the timestamp set in either case.
                isNotificationCountUpdating = false;
                latestCountUpdate = new Date();

                signaliseUnreadNotificationsIfChanged(newUnread);
            }
        });
    }

    private void updateUnreadNotificationCount(NotiConn.GetCountListener listener) {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            if (isNotificationCountUpdating) {
                return;
            }
            isNotificationCountUpdating = true;
            // The gap applies to every caller, so a count refresh right after another one is
            // dropped.
            if (!DateUtils.isDifferenceBeyond(latestCountUpdate, new Date(), minDifferenceBetweenCountUpdates)) {
                isNotificationCountUpdating = false;
                return;
            }
            ConnectionUtils.getConnection().getNotiConn().getCount(listener, (error) -> {
                isNotificationCountUpdating = false;
                int newUnreadCount = 0;
                // On error the count is recomputed from the cache when it has entries; with an
                // empty cache the current count is kept, so no event is posted.
                if (getNotificationsArray().size() > 0) {
                    newUnreadCount = calculateUnreadNotificationCount(getNotificationsArray());
                } else {
                    newUnreadCount = unreadNotifications;
                }
                // The error path reports through the same listener as a successful count.
                listener.onCount(newUnreadCount);
            });
        });
    }


    /**
     * Replaces the whole cache with the received page, so entries not in this page are dropped.
     */
    private void processNotifications(Collection<Notification> notifications) {
        getDataExecutor().execute(() -> {
            Map<Long, Notification> tmpNotifications = new ConcurrentHashMap<>();
            // The placeholder is added to the old map and to the incoming collection, so it also
            // ends up in the new map.
            if (!endReached) {
                NotificationPlaceholder placeholder = new NotificationPlaceholder();
                this.notifications.put(placeholder.getId(), placeholder);
                notifications.add(placeholder);
            }
            for (Notification notification : notifications)
                tmpNotifications.put(notification.getId(), notification);

            // Single assignment to the volatile field, so readers never see a half-filled map.
            this.notifications = tmpNotifications;

            // The finished event is posted before the updated event.
            signaliseNotificationUpdateFinished();
            signaliseNotificationsUpdated(notifications);

            if (Settings.getInstance().getDevSettings().isAutoSendMissingKeysEnabled()) {
                // Iterates the newly assigned map, so every key request in the page is handled.
                for (Notification notification : this.notifications.values()) {
                    if (notification.getType() == NotiType.KEY_REQUEST) {
                        sendAllMissingKeysToUser(notification.getId(), notification.getUser(), null);
                    }
                }
            }
        });
    }

    /**
     * Carries the count that was just stored in the manager.
     */
    public static class UnreadNotificationsChangedEvent {
        int unreadCount;

        /**
         * Private constructors in these events mean only the manager creates them.
         */
        private UnreadNotificationsChangedEvent(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /**
     * Carries the entry as it was taken from the cache.
     */
    public static class NotificationRemovedEvent {
        Notification notification;

        private NotificationRemovedEvent(Notification notification) {
            this.notification = notification;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    /**
     * Carries only the entries that were new by id.
     */
    public static class NotificationInsertedEvent {
        List<Notification> notifications;

        private NotificationInsertedEvent(List<Notification> notifications) {
            this.notifications = notifications;
        }

        public List<Notification> getNotifications() {
            return notifications;
        }
    }

    /**
     * Carries the processed page, placeholder included.
     */
    public static class NotificationsUpdatedEvent {
        Collection<Notification> notifications;

        private NotificationsUpdatedEvent(Collection<Notification> notifications) {
            this.notifications = notifications;
        }

        public Collection<Notification> getNotifications() {
            return notifications;
        }
    }

    /**
     * Carries no data; it only marks the end of a load attempt.
     */
    public static class NotificationsUpdateFinishedEvent {

        private NotificationsUpdateFinishedEvent() {
        }
    }

    /**
     * Called when the key receiver is null or the key send reports a missing public key.
     */
    public interface NoUserPublicKeyListener {
        void onPublicKeyMissing();
    }

}
