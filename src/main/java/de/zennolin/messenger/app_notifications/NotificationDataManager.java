package de.zennolin.messenger.app_notifications;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.dataholder.ExecutorUtils;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.model.NotificationPlaceholder;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.connection.NotiConn;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.enums.NotiType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.notfication.Notification;
import de.weldetia.zennolin_api.params.notification.GetNotiData;
import de.weldetia.zennolin.model.ui_models.UINotification;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("UseSparseArrays")
public enum NotificationDataManager {

    INSTANCE;

    private static final String TAG = "NotificationDataManager";
    private static final long minDifferenceBetweenUpdates = 60;
    private static final long minDifferenceBetweenCountUpdates = 5;
    public static final int AMOUNT_TO_LOAD = 20;
    private static AsyncLifecycleEventBus eventBus;

    private boolean isNotificationsUpdating = false;
    private boolean isNotificationCountUpdating = false;

    private Map<Long, Notification> notifications = new HashMap<>();

    private Date latestUpdate = null;
    private Date latestCountUpdate = null;

    public int toDelete = 0;
    private int unreadNotifications = 0;

    private int loadMoreOffset = AMOUNT_TO_LOAD;

    private ExecutorService dataExecutor;

    private boolean endReached = false;

    NotificationDataManager() {
        Socket.eventBus.register(this);
    }

    public void clear(long timeoutInMs) {
        this.clear(true, timeoutInMs);
    }

    public void clear(boolean fullReset) {
        this.clear(fullReset, 0);
    }

    private int calculateUnreadNotificationCount(ArrayList<UINotification> notifications) {
        int count = 0;
        for (Notification uiNotification : notifications) {
            if (uiNotification.getType() == NotiType.INVITE) {
                if (uiNotification.getContent() != null) {
                    if (uiNotification.getContent().getStatus() == RespondStatus.OPEN) {
                        count++;
                    }
                }
            } else if (uiNotification.getType() == NotiType.KEY_REQUEST) {
                count++;
            }
        }
        return count;
    }


    private ExecutorService getDataExecutor() {
        if (dataExecutor == null) {
            initDataExecutor();
        }
        return dataExecutor;
    }

    public static synchronized AsyncLifecycleEventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new AsyncLifecycleEventBus(Executors.newCachedThreadPool(
                    new ThreadFactoryBuilder().setNameFormat("NotificationDataManager-event-thread-%d").build()));
        }

        return eventBus;
    }

    private void initDataExecutor() {
        dataExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
                .setNameFormat("NotificationDataManager-data-thread-%d").build());
    }

    public int getLoadMoreOffset() {
        return loadMoreOffset;
    }

    public ArrayList<UINotification> getNotificationsArray() {
        return UINotification.fromNotifications(notifications.values());
    }


    public Map<Long, Notification> getNotificationsMap() {
        return new HashMap<>(notifications);
    }


    public int getUnreadNotificationsCount() {
        return unreadNotifications;
    }

    public void initRequirements(Context context) {
        Settings.getInstance(context);
    }

    public void insertNotification(final Notification notification) {
        ArrayList<Notification> notifications = new ArrayList<>(1);
        notifications.add(notification);
        insertNotifications(notifications);
    }

    public void insertNotifications(final Collection<Notification> notifications) {
        getDataExecutor().execute(() -> {

            if (!endReached) {
                Notification placeholder = new NotificationPlaceholder();
                NotificationDataManager.this.notifications.put(placeholder.getId(), placeholder);
                notifications.add(placeholder);
            }

            List<Notification> newNotifications = new ArrayList<>();

            for (Notification noti : notifications) {
                Long id = noti.getId();

                if (!NotificationDataManager.this.notifications.containsKey(id)) {
                    NotificationDataManager.this.notifications.put(id, noti);
                    newNotifications.add(noti);
                }
            }

            signaliseNotificationsInserted(newNotifications);
        });
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isNotificationsUpdating() {
        return isNotificationsUpdating;
    }

    public void clear(boolean full, long timeoutInMs) {
        if (full) {
            ExecutorService executor = dataExecutor;

            // swap in a fresh executor before shutting down the old one
            if (executor != null) {
                initDataExecutor();

                ExecutorUtils.shutdown(executor, timeoutInMs);
            }
        }

        notifications = new HashMap<>();

        latestUpdate = null;
        loadMoreOffset = AMOUNT_TO_LOAD;
        endReached = false;

        if (full) {
            isNotificationsUpdating = false;
            unreadNotifications = 0;
            getEventBus().post(new UnreadNotificationsChangedEvent(unreadNotifications));
        }
    }

    private void processNotifications(final Collection<Notification> notifications) {
        getDataExecutor().execute(() -> {
            Map<Long, Notification> tmp = new HashMap<>();


            if (!endReached) {
                Notification placeholder = new NotificationPlaceholder();
                NotificationDataManager.this.notifications.put(placeholder.getId(), placeholder);
                notifications.add(placeholder);
            }

            for (Notification notification : notifications) {
                tmp.put(notification.getId(), notification);
            }

            NotificationDataManager.this.notifications = tmp;

            signaliseNotificationUpdateFinished();

            signaliseNotificationsUpdated(notifications);
        });
    }

    @Subscribe
    public void onKeyRequested(SocketEvents.KeyRequested event) {
        updateNotifications(DataHolder.CallSource.EVENT);
    }

    @Subscribe
    public void onReceiveInvite(SocketEvents.ReviewedInvite event) {
        updateNotifications(DataHolder.CallSource.EVENT);
    }

    public void removeNotification(final long noti_id) {
        getDataExecutor().execute(() -> {
            if (notifications.containsKey(noti_id)) {
                Notification notification = notifications.get(noti_id);
                notifications.remove(noti_id);
                signaliseNotificationRemoved(notification);
            }
        });
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    void signaliseNotificationRemoved(final Notification notification) {
        getEventBus().post(new NotificationRemovedEvent(notification));
    }

    void signaliseNotificationUpdateFinished() {
        getEventBus().post(new NotificationsUpdateFinishedEvent());
    }

    void signaliseNotificationsInserted(final List<Notification> notifications) {
        getEventBus().post(new NotificationInsertedEvent(Lists.newArrayList(notifications)));
    }

    void signaliseNotificationsUpdated(Collection<Notification> updatedNotifications) {
        getEventBus().post(new NotificationsUpdatedEvent(updatedNotifications));
    }

    void signaliseUnreadNotificationsIfChanged(int unreadCount) {
        if (unreadCount != unreadNotifications) {
            unreadNotifications = unreadCount;
            getEventBus().post(new UnreadNotificationsChangedEvent(unreadNotifications));
        }
    }

    public void updateNotifications(final boolean isAutomaticUpdate, int currentOffset, int limit) {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {

            if (isNotificationsUpdating) {
                return;
            }
            isNotificationsUpdating = true;

            if (isAutomaticUpdate && !DateUtils.isDifferenceBeyond(latestUpdate, new Date(), minDifferenceBetweenUpdates)) {
                isNotificationsUpdating = false;
                return;
            }
            GetNotiData data = new GetNotiData(limit, currentOffset);

            ConnectionUtils.getConnection().getNotiConn().getNotifications(data, notifications -> {
                processNotifications(notifications);
                isNotificationsUpdating = false;
            }, (error) -> {
                isNotificationsUpdating = false;
                if (error.getCode() == ErrorCode.LOGIN_NEEDED_ERROR.getValue()) {
                    return;
                }

                signaliseNotificationUpdateFinished();

            });
        });
    }

    public void updateNotifications(DataHolder.CallSource callSource) {
        switch (callSource) {
            case USER:
            case UI: {
                int limit = (notifications.size() == 0 || notifications.size() < AMOUNT_TO_LOAD) ? AMOUNT_TO_LOAD : loadMoreOffset;
                updateNotifications(callSource == DataHolder.CallSource.UI, 0, limit);
                //continue to normal-count update
            }
            case BACKGROUND: {
                updateUnreadNotificationCount();
                return;
            }
            case EVENT: {
                if (notifications.size() == 0) {
                    updateUnreadNotificationCount();
                    return;
                } else {
                    int limit = (notifications.size() == 0 || notifications.size() < AMOUNT_TO_LOAD) ? AMOUNT_TO_LOAD : loadMoreOffset;

                    updateNotifications(false, 0, limit);
                    updateUnreadNotificationCount();
                    return;
                }
            }
        }
    }

    public void updateUnreadNotificationCount() {
        updateUnreadNotificationCount(new NotiConn.GetCountListener() {
            @Override
            public void onCount(int count) {
                isNotificationCountUpdating = false;
                latestCountUpdate = new Date();
                signaliseUnreadNotificationsIfChanged(count);
            }
        });
    }

    private void updateUnreadNotificationCount(NotiConn.GetCountListener listener) {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {

            if (isNotificationCountUpdating) {
                return;
            }
            isNotificationCountUpdating = true;

            if (!DateUtils.isDifferenceBeyond(latestCountUpdate, new Date(), minDifferenceBetweenCountUpdates)) {
                isNotificationCountUpdating = false;
                return;
            }
            ConnectionUtils.getConnection().getNotiConn().getCount(listener, error -> {
                isNotificationCountUpdating = false;

                int count;

                if (getNotificationsArray().size() > 0) {
                    count = calculateUnreadNotificationCount(getNotificationsArray());
                } else {
                    count = unreadNotifications;
                }

                listener.onCount(count);
            });
        });
    }

    public static class UnreadNotificationsChangedEvent {

        int unreadCount = 0;

        private UnreadNotificationsChangedEvent(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    public static class NotificationsUpdateFinishedEvent {

        private NotificationsUpdateFinishedEvent() {

        }
    }

    public static class NotificationInsertedEvent {

        List<Notification> insertedNotifications;

        private NotificationInsertedEvent(List<Notification> insertedNotifications) {
            this.insertedNotifications = insertedNotifications;
        }

        public List<Notification> getInsertedNotifications() {
            return insertedNotifications;
        }
    }


    public static class NotificationRemovedEvent {

        Notification removedNotification;

        private NotificationRemovedEvent(Notification removedNotification) {
            this.removedNotification = removedNotification;
        }

        public Notification getRemovedNotification() {
            return removedNotification;
        }
    }

    public static class NotificationsUpdatedEvent {

        Collection<Notification> updatedNotifications;

        private NotificationsUpdatedEvent(Collection<Notification> updatedNotifications) {
            this.updatedNotifications = updatedNotifications;
        }

        public Collection<Notification> getUpdatedNotifications() {
            return updatedNotifications;
        }
    }
}
