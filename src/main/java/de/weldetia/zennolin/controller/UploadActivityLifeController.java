/*
 * Ends the task whose base activity is UploadActivity as soon as an instance is constructed with a
 * context. The search walks the app's own tasks, logs each base activity name at error level, and
 * stops at the first match. A second variant scans running tasks instead and asks the activity
 * manager to kill background processes.
 */
package de.weldetia.zennolin.controller;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.UploadActivity;

/**
 * Klasse zum Killen der UploadActivity
 */
public class UploadActivityLifeController {

    private String tag = UploadActivityLifeController.class.getSimpleName();
    /**
     * Full class name, compared case-insensitively against each task's base component.
     */
    private String uploadActivityName = UploadActivity.class.getName();

    public UploadActivityLifeController(Context context) {
        killUploadActivity(context);
    }

    /**
     * Beendet den Task der UploadActivity, falls vorhanden
     */
    private boolean killUploadActivityTask(ActivityManager activityManager) {
        ActivityManager.AppTask uploadTask;

        for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
            uploadTask = appTask;
            // A task without a base component is skipped and the search goes on with later
            // tasks.
            ComponentName component = uploadTask.getTaskInfo().baseIntent.getComponent();
            if (component != null) {
                String baseActivity = component.getClassName();
                LogUtils.errorTag(tag, "checkToKillUploadActivity - %s", baseActivity);
                // Only the first matching task is finished and removed; later tasks are not
                // checked.
                if (baseActivity.equalsIgnoreCase(uploadActivityName)) {
                    LogUtils.errorTag(tag, "checkToKillUploadActivity - UploadActivity gefunden!");
                    uploadTask.finishAndRemoveTask();
                    return true;
                }
            } else {
                continue;
            }
        }
        LogUtils.errorTag(tag, "checkToKillUploadActivity - UploadActivity NICHT gefunden!");
        return false;
    }

    /**
     * Beendet den Prozess der UploadActivity über die laufenden Tasks, falls vorhanden
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean killUploadActivityProcess(ActivityManager activityManager) {
        // Integer.MAX_VALUE as the limit asks for every running task; the first whose base
        // activity matches is passed to killBackgroundProcesses.
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            String baseActivity = taskInfo.baseActivity.getClassName();
            LogUtils.errorTag(tag, "checkToKillUploadActivity - %s", baseActivity);
            if (baseActivity.equalsIgnoreCase(uploadActivityName)) {
                LogUtils.errorTag(tag, "checkToKillUploadActivityOld - UploadActivity gefunden!");
                activityManager.killBackgroundProcesses(baseActivity);
                return true;
            }
        }
        LogUtils.errorTag(tag, "checkToKillUploadActivityOld - UploadActivity NICHT gefunden!");
        return false;
    }

    private void killUploadActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean activityKilled;
        // The result is only logged; nothing else depends on whether a task was found.
        activityKilled = killUploadActivityTask(activityManager);
        if (activityKilled) LogUtils.errorTag(tag, "UploadActivity gekillt!");
    }
}
