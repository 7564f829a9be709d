/*
 * Singleton enum that ties the app's data managers together and routes events between them. The
 * constructor starts a private handler thread and subscribes to socket events. It then gets each
 * manager singleton on the background executor and subscribes to company updates and app
 * restrictions. Reconnects trigger a full refresh of chats, notifications, companies, company
 * settings and encryption keys, then schedule the send job. Company updates and restriction
 * changes schedule the settings controller through a retry loop on the handler thread. Key-sync
 * requests are queued and shown one per call, and methods that use a manager skip it while it is
 * still null.
 */
package de.weldetia.zennolin.dataholder;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.controller.dialogs.GlobalAndCompanySettingController;
import de.weldetia.zennolin.customs.UnreadBadgeHandler;
import de.weldetia.zennolin.database.StatusDatabaseUtils;
import de.weldetia.zennolin.encryption.repository.EncryptRepository;
import de.weldetia.zennolin.file_management.FileCryptoUtils;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.other.ChatCreator;
import de.weldetia.zennolin.other.SendService;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.start.crypto.key_sync.KeySyncRequestedActivity;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.connection.Connection;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.company.CompanySettings;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.params.company.CompanyData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.UnLockActivity;
import de.zennolin.messenger.app_notifications.NotificationDataManager;
import de.zennolin.messenger.appconfig.AppRestrictions;
import de.zennolin.messenger.appconfig.events.PinLockEnabledRestrictionChangedEvent;
import de.zennolin.messenger.security.device.key_sync.request.view.KeySyncRequestFragment;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// TODO: Zunächst zu den Repositories refactoren
public enum DataHolder {
    /**
     * The only instance; the JVM builds it once, on first use of the enum, so the constructor
     * below runs once.
     */
    INSTANCE;
    /**
     * Bound to mHandlerThread's looper in the constructor, so every post of task runs off the main
     * thread.
     */
    private final Handler handler;
    private final static String TAG = "DataHolder";
    /**
     * Read once when the enum is built; updateCompanySettings reads and writes company data
     * through it.
     */
    private Settings settings = Settings.getInstance();
    /**
     * These manager fields are assigned asynchronously by the constructor's background Runnable
     * and stay null until it has run.
     */
    private ChatDataManager chatDataManager;
    private MessageDataManager messageDataManager;
    private CompanyDataManager companyDataManager;
    private NotificationDataManager notificationDataManager;
    private GlobalAndCompanySettingController settingController;
    /**
     * Read by initCompanySettingsUpdate; while it is false, each finished settings request
     * schedules the settings controller.
     */
    private Boolean isSettingProceed = false;
    private PollDataManager pollDataManager;
    private GroupDataManager groupDataManager;
    /**
     * A concurrent queue, so event-bus threads and callers of showKeysyncRequest can offer, remove
     * and poll without a lock; requests wait here until a suitable screen can show them.
     */
    Queue<SocketEvents.BaseKeySyncRequest> unhandledRequests = new ConcurrentLinkedQueue<>();
    /**
     * A single shared Runnable, so handler.removeCallbacks(task) in onSuccess cancels every
     * pending post at once, however many were queued.
     */
    private Runnable task = new SettingControllerInitTask();
    private HandlerThread mHandlerThread = new HandlerThread("HandlerThread");

    /**
     * Globale und Mandanten
     */
    private class SettingControllerInitTask implements Runnable {

        /**
         * Runs on the handler thread but hands construction to the background executor, so the
         * handler thread stays free to run further posts.
         */
        @Override public void run() {
            ThreadPoolManager.getBackgroundExecutor().execute(this::createSettingController);
        }

        private void createSettingController() {
            // The listener drives a retry loop: a failure reposts task after 2000 ms, a success
            // cancels all pending posts.
            settingController = new GlobalAndCompanySettingController(new TaskPostingListener(this));
        }
    }


    private class TaskPostingListener implements GlobalAndCompanySettingController.SettingHandleListener {
        final SettingControllerInitTask initTask;

        TaskPostingListener(SettingControllerInitTask initTask) {
            this.initTask = initTask;
        }

        @Override
        public void onSuccess() {
            // Also drops posts queued by postGlobalCompanyController while this controller was
            // being built.
            handler.removeCallbacks(task);
        }

        @Override
        public void onFailure() {
            // No retry limit; the loop continues every 2 s until onSuccess is called.
            handler.postDelayed(task, 2000);
        }
    }

    DataHolder() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper());

        // Registered on the calling thread, so socket events that arrive before the managers are
        // set still reach the handlers, which check for null.
        Socket.eventBus.register(this);
        // Manager setup runs on the background executor so that building the enum does not block
        // the first caller.
        ThreadPoolManager.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                companyDataManager = CompanyDataManager.INSTANCE;
                // The DataHolder is registered on the company bus. On the notification and chat
                // buses the anonymous Runnable, not the DataHolder, is registered, so the
                // DataHolder's @Subscribe methods receive nothing from them; only the socket bus,
                // the company bus and AppRestrictions deliver to the DataHolder.
                CompanyDataManager.getEventBus().register(DataHolder.this);
                groupDataManager = GroupDataManager.getInstance();
                // Groups are loaded once at startup; updateCompanyChange reloads them on a company
                // switch.
                groupDataManager.reloadGroups();
                // TODO: ChatRepository ggf. hier?
                UserRepository userRepository = UserRepository.INSTANCE;
                notificationDataManager = NotificationDataManager.INSTANCE;
                NotificationDataManager.getEventBus().register(this);
                UnreadBadgeHandler handler = UnreadBadgeHandler.INSTANCE;
                messageDataManager = MessageDataManager.INSTANCE;
                chatDataManager = ChatDataManager.INSTANCE;
                ChatDataManager.getEventBus().register(this);
                pollDataManager = PollDataManager.INSTANCE;
                AppRestrictions.INSTANCE.registerSubscriber(DataHolder.this);
            }
        });
    }

    public void clearAll() {
        // Uses 2000 ms, both per manager clear and per wait below.
        clearAll(2000);
    }

    /**
     * Diese Methode räumt alle verfügbaren Managers auf.
     * @param timeoutInMs maximale Wartezeit pro Manager in Millisekunden
     */
    public void clearAll(long timeoutInMs) {
        // Up to six clear tasks are added, one per non-null manager.
        List<Future<?>> futures = new ArrayList<>(10);
        if (chatDataManager != null) {
            // The clears run in parallel on the background executor; each manager also gets
            // timeoutInMs for its own work.
            futures.add(ThreadPoolManager.getBackgroundExecutor().submit(() -> chatDataManager.clear(timeoutInMs)));
        }
        if (notificationDataManager != null) {
            futures.add(ThreadPoolManager.getBackgroundExecutor().submit(() -> notificationDataManager.clear(timeoutInMs)));
        }
        if (messageDataManager != null) {
            futures.add(ThreadPoolManager.getBackgroundExecutor().submit(() -> messageDataManager.clear(timeoutInMs)));
        }
        if (companyDataManager != null) {
            futures.add(ThreadPoolManager.getBackgroundExecutor().submit(() -> companyDataManager.clear(timeoutInMs)));
        }
        if (pollDataManager != null) {
            futures.add(ThreadPoolManager.getBackgroundExecutor().submit(() -> pollDataManager.clear(true, timeoutInMs)));
        }
        if (groupDataManager != null) {
            futures.add(ThreadPoolManager.getBackgroundExecutor().submit(() -> groupDataManager.clearCache(true, timeoutInMs)));
        }

        // Runs on the calling thread while the submitted clears proceed.
        FileCryptoUtils.reset();
        // Futures are awaited one after another, each for up to timeoutInMs, so with the default a
        // call can block for about 6 × 2000 = 12000 ms; a timed-out task is not cancelled and
        // keeps running.
        for (int i = 0; i < futures.size(); i++) {
            try {
                futures.get(i).get(timeoutInMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtils.errorTagWithThrowable(TAG, "Interrupt while clearing executers", e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException | TimeoutException e) {
                LogUtils.errorTagWithThrowable(TAG, "Exception while clearing executers", e);
            }
        }

    }

    /**
     * Returns the conversation with the given user.
     *
     * @param userID the userID to search for.
     * @return the matching conversation, if there is one, else null.
     */
    @Nullable
    public Conversation getConversationByUserId(long userID) {
        return chatDataManager != null ? chatDataManager.getConversationByUserId(userID) : null;
    }

    /**
     * Searches for a conversation by matching the given list of userids against all chats.
     * If none chat matches, null will be returned.
     *
     * @param userIdSet the userids to search for.
     * @return the matching conversation, if there is one, else null.
     */
    @Nullable
    public Conversation getConversationByUserId(Set<Long> userIdSet) {
        return chatDataManager != null ? chatDataManager.getConversationByUserId(userIdSet) : null;
    }

    @Subscribe
    public void onKeySyncRequestReceive(SocketEvents.KeySyncAbort e) {
        // Removes the first queued element equal to the abort event; a request that was already
        // polled and shown is not affected.
        unhandledRequests.remove(e);
    }

    @Subscribe
    public void onKeySyncRequestReceive(SocketEvents.KeySyncRequest e) {
        // If no screen can show it now, the request stays queued until a later showKeysyncRequest
        // call succeeds.
        unhandledRequests.offer(e);
        showKeysyncRequest();
    }

    public static void updateAllS() {
        INSTANCE.updateAll();
    }

    public void updateAll() {
        updateAll(CallSource.BACKGROUND);
    }

    /**
     * callSource is passed to each manager; onReconnected passes EVENT and the no-argument
     * overload BACKGROUND.
     */
    public void updateAll(CallSource callSource) {
        LogUtils.debugTag(TAG, "UpdateAll");
        if (chatDataManager != null) chatDataManager.updateChats(callSource);
        if (notificationDataManager != null) notificationDataManager.updateNotifications(callSource);
        if (companyDataManager != null) companyDataManager.updateCompanies(callSource);
        // The settings request and the encryption refresh run even when every manager is still
        // null.
        initCompanySettingsUpdate();
        EncryptRepository.refresh();
    }

    public static void updateStickyManagersS() {
        INSTANCE.updateStickyManagers();
    }

    @Nullable
    public ChatEncryptionKey getDecryptedChatKey(long chatId, ChatType type) {
        return chatDataManager != null ? chatDataManager.getEncryptionKey(type, chatId) : null;
    }

    /**
     * The listener gets either the existing conversation with this user or the result of creating
     * a chat whose only listed member is userID.
     */
    public void getOrCreateConversationByUserID(long userID, ChatCreator.ChatCreationListener creationListener) {
        Conversation conversation = INSTANCE.getConversationByUserId(userID);
        if (conversation != null) {
            creationListener.onSuccess(conversation);
        } else {
            Set<Long> members = new HashSet<>();
            members.add(userID);
            ChatCreator.createChat(members, creationListener);
        }
    }

    public void insertChannel(final Channel channel) {
        if (chatDataManager != null) {
            chatDataManager.insertChat(channel);
        }
    }

    @Subscribe
    public void onCompanyUpdated(CompanyDataManager.CompaniesUpdatedEvent event) {
        // Copied so the loop works on its own list.
        ArrayList<FullCompany> companies = new ArrayList<>(event.getUpdatedCompanies());
        long currentCompanyId = Settings.getInstance().getCompanyProperties().getCompanyID();
        for (final FullCompany company : companies) {
            final long companyId = company.getId();
            final CompanySettings companySettings = company.getCompany().getSettings();
            // Only the selected company with non-null settings is applied: the in-progress flag is
            // cleared first, then the settings are stored, then the controller is scheduled 2000
            // ms later.
            if (companyId == currentCompanyId && companySettings != null) {
                GlobalAndCompanySettingController.Companion.setSettingsInProgress(false);
                Settings.getInstance().getCompanySettings().updateFromModel(companySettings);
                postGlobalCompanyController(2000);
            }
        }
    }

    @Subscribe
    public void onDisconnected(SocketEvents.Disconnected d) {
        LogUtils.infoTag("DataHolder", "Socket Disconnected");
    }

    public void onOrientationChanged() {
        if (settingController != null) {
            settingController.dismissDialogs();
        }
    }

    @Subscribe
    public void onPinLockEnabledRestrictionChanged(PinLockEnabledRestrictionChangedEvent e) {
        // Ignored unless app restrictions are active; otherwise the settings controller runs after
        // 1000 ms.
        if (!AppRestrictions.INSTANCE.isAppRestrictionsActive()) { return; }
        postGlobalCompanyController(1000);
    }

    @Subscribe
    public void onReconnected(SocketEvents.Reconnected r) {
        // A reconnect refreshes everything tagged EVENT, then schedules the send job, which needs
        // network.
        updateAll(CallSource.EVENT);
        Context context = App.getContext();
        startSendService(context);
    }

    public void postGlobalCompanyController(long delay) {
        // Repeated calls are not merged; each post runs task unless onSuccess removes it first.
        handler.postDelayed(task, delay);
    }

    public void removeChannel(final long chan_id) {
        if (chatDataManager != null) {
            chatDataManager.removeChat(chan_id, ChatType.CHANNEL);
        }
    }

    public void showKeysyncRequest() {
        if (unhandledRequests.size() > 0) {
            Activity activity = App.getCurrentActivity();
            boolean hasNetwork = App.getNetworkAvailable();
            // A request is shown only over a non-null activity that is neither the unlock screen
            // nor the key-sync screen itself, and only with network available.
            if (!(activity instanceof UnLockActivity) && !(activity instanceof KeySyncRequestedActivity) && activity != null && hasNetwork) {
                // poll takes one request per call; it can return null if an abort emptied the
                // queue after the size check, hence the null check.
                final SocketEvents.KeySyncRequest request = (SocketEvents.KeySyncRequest) unhandledRequests.poll();

                if (request != null) {
                    // The captured activity starts the key-sync screen on its UI thread, so that
                    // screen opens on top of it.
                    GUIUtils.runOnUiThread(activity, () -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("device_id", request.getDeviceID());
                        bundle.putString("ip", request.getIp());
                        bundle.putParcelable("location", request.getLocation());
                        bundle.putLong("timestamp", request.getTimestamp());
                        bundle.putString("worm", request.getWorm());
                        Intent i = new Intent(activity, KeySyncRequestedActivity.class);
                        i.putExtra("targetFragment", KeySyncRequestFragment.class);
                        i.putExtra("params", bundle);
                        activity.startActivity(i);
                    });
                }
            }
        }
    }

    public void startSendService(@NonNull Context context) {
        // The running flag prevents scheduling while the service is already active.
        if (!SendService.running) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler == null) {
                    LogUtils.errorTag(TAG, "JobScheduler is null");
                    return;
                }
                ComponentName serviceName = new ComponentName(context, SendService.class);
                // The job always uses SendService.JOB_ID, so JobScheduler replaces a pending job
                // with that ID rather than queueing a second one.
                JobInfo.Builder builder = new JobInfo.Builder(SendService.JOB_ID, serviceName).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                // On API 25 and below a 1 ms override deadline with zero latency lets the job
                // start almost at once, even before the network constraint is met.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    builder.setOverrideDeadline(1).setMinimumLatency(0);
                }
                jobScheduler.schedule(builder.build());
            });
        } else {
            LogUtils.debugTag(TAG, "SendService is already running");
        }

    }

    /**
     * Aktulisiert alle {@link Channel}, welche für alle Mandanten vorhanden sind
     */
    public void updateCompanyChange() {
        // Channels are reread from the database before the update, then groups are reloaded and
        // company settings refreshed, all off the calling thread.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            if (chatDataManager != null) {
                chatDataManager.getChannelsFromDB();
                chatDataManager.updateChannels(false);
            }
            if (groupDataManager != null) {
                groupDataManager.reloadGroups();
            }
            initCompanySettingsUpdate();
        });
    }

    @Deprecated
    private void initCompanySettingsUpdate() {
        // The lambda ignores success, so the controller is scheduled 1000 ms later on both success
        // and failure while isSettingProceed is false.
        updateCompanySettings(success -> {
            if (!isSettingProceed) {
                postGlobalCompanyController(1000);
            }
        });
    }

    /**
     * Lädt die Einstellungen des aktuellen Mandanten vom Server und speichert sie.
     *
     * @param updateListener wird über Erfolg oder Fehlschlag informiert
     */
    @Deprecated
    public void updateCompanySettings(@Nullable final UpdateListener updateListener) {
        Connection connection = ConnectionUtils.getConnection();
        // The company id is read at call time and captured, so the callback checks the company
        // that was requested, not the one current when the reply arrives.
        long companyID = settings.getCompanyProperties().getCompanyID();
        CompanyData companyData = new CompanyData(companyID);
        // The lambda parameter settings hides the field, which is why the field is reached through
        // this.settings.
        connection.getCompanyConn().getSettings(companyData, settings -> {
            // With a company id of -1 nothing is stored in company settings, but the statuses
            // below are still replaced.
            if (companyID != -1) {
                this.settings.getCompanySettings().updateFromModel(settings);
            }

            new StatusDatabaseUtils(App.getContext()).replaceStatuses(settings.getStatus());
            if (updateListener != null) {
                updateListener.onUpdateFinished(true);
            }
        }, volleyError -> {
            if (updateListener != null) {
                updateListener.onUpdateFinished(false);
            }
        });
    }

    public void updateStickyManagers() {
        // Unlike updateAll, this runs on the background executor, fetches conversations from the
        // server directly and skips settings and encryption.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> {
            if (companyDataManager != null) companyDataManager.updateCompanies(CallSource.BACKGROUND);
            if (chatDataManager != null) chatDataManager.getConversationsFromServer();
            if (notificationDataManager != null) notificationDataManager.updateNotifications(CallSource.BACKGROUND);
        });
    }

    /**
     * Called once per updateCompanySettings request, with true after the reply is stored and false
     * on a request error.
     */
    public interface UpdateListener {
        void onUpdateFinished(boolean success);
    }

    /**
     * Tags the origin of an update; only BACKGROUND and EVENT are passed from this class.
     */
    public enum CallSource {
        BACKGROUND,
        EVENT,
        UI,
        USER
    }
}
