/*
 * Logs the final state of a message notification worker run and then detaches itself; nothing else
 * reacts to the result. The manager registers one of these per enqueued request with
 * observeForever.
 */
package de.weldetia.zennolin.push_notifications.manager;

import de.jalvirio.zennolin.stashlog.LogLevel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import de.weldetia.zennolin.push_notifications.logging.PushLogger;

/**
 * {@link Observer} class used to log when a worker is done.
 */
class WorkCompletionLogObserver implements Observer<WorkInfo> {
    private final String workerTag;
    private final LiveData<WorkInfo> workInfoLiveData;

    WorkCompletionLogObserver(final String workerTag,
                              final LiveData<WorkInfo> workInfoLiveData) {
        this.workerTag = workerTag;
        this.workInfoLiveData = workInfoLiveData;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        // Only succeeded, failed or cancelled states log and remove the observer; earlier states
        // keep it attached.
        if (workInfo.getState().isFinished()) {
            PushLogger.INSTANCE.log(LogLevel.INFO, PushNotificationManager.getLogTag(), "%s finished with status: %s", workerTag, workInfo.getState());
            workInfoLiveData.removeObserver(this);
        }
    }
}
