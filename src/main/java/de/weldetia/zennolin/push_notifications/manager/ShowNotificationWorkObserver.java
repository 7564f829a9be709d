/*
 * Waits for one hash worker run to finish, then hands the new-message model back to the manager,
 * which enqueues the message notification worker without silencing it. The manager creates one
 * observer per enqueued request and registers it with observeForever on the main thread, so the
 * observer has to detach itself.
 */
package de.weldetia.zennolin.push_notifications.manager;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage;
import de.jalvirio.zennolin.stashlog.LogLevel;

/**
 * {@link Observer} class used to display a Notification after the
 * {@link de.weldetia.zennolin.push_notifications.worker.AsyncMessageHashWorker} finished,
 * unless the worker's output says not to.
 */
class ShowNotificationWorkObserver implements Observer<WorkInfo> {

    private final PushNotificationManager pushNotificationManager;
    private final String workerTag;
    private final LiveData<WorkInfo> workInfoLiveData;
    private final Context context;
    /**
     * The model given when the work was scheduled; it is passed on unchanged when the notification
     * is shown.
     */
    private final NotificationModelNewMessage notificationModel;


    ShowNotificationWorkObserver(final PushNotificationManager pushNotificationManager,
                                 final String workerTag,
                                 final LiveData<WorkInfo> workInfoLiveData,
                                 final Context context,
                                 final NotificationModelNewMessage notificationModel) {
        this.pushNotificationManager = pushNotificationManager;
        this.workerTag = workerTag;
        this.workInfoLiveData = workInfoLiveData;
        this.context = context;
        this.notificationModel = notificationModel;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        // Enqueued, running and blocked states are ignored; succeeded, failed and cancelled all
        // count as finished.
        if (workInfo.getState().isFinished()) {
            PushLogger.INSTANCE.log(LogLevel.INFO, PushNotificationManager.getLogTag(), "%s finished with status: %s", workerTag, workInfo.getState());
            // The observer was added with observeForever, so without this it would stay attached
            // after the work ends.
            workInfoLiveData.removeObserver(this);

            // Defaults to true, so a failed or cancelled run that set no output still shows the
            // notification.
            if (workInfo.getOutputData().getBoolean("data_key_show_notification", true)) {
                PushNotificationManager.showNewMessageNotification(pushNotificationManager, context, notificationModel);
            } else {
                PushLogger.INSTANCE.writeLog(LogLevel.WARNING, PushNotificationManager.getLogTag(), "Do not show notification for %s", workerTag);
            }
        }
    }
}
