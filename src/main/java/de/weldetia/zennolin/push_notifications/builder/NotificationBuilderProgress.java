/*
 * Base for file transfer notifications that show a progress bar and a cancel button. The
 * constructor prepares a cancel broadcast carrying the transfer tag serialized with Gson.
 * applyExpandedContent builds an ongoing, alert-once notification with an indeterminate bar.
 * onProgress then stores each Progress in the model and redraws at most once per
 * getUpdateIntervalMillis, except for the first update and a finished one. Subclasses implement
 * onTransferType, may override the cancel flag and the interval, and read keepFinishedProgress to
 * decide what a finished notification becomes.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.api_manager.FileTransferManager;
import de.weldetia.zennolin.model.enums.TransferType;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.push_notifications.actions.ActionCancelTransferReceiver;
import de.weldetia.zennolin.push_notifications.events.NotificationCancelEvent;
import de.weldetia.zennolin.push_notifications.events.OnNotificationCancelListener;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelProgress;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

/**
 * Utility class that acts as the base class for actual notification builders related to file transfers
 */
public abstract class NotificationBuilderProgress extends BaseNotificationBuilder {

    private static final String TAG = "Push_" + NotificationBuilderProgress.class.getSimpleName();

    private PendingIntent cancelIntent;
    /**
     * False by default; only setKeepFinishedProgress(true) changes it.
     */
    boolean keepFinishedProgress = false;

    public abstract void onTransferType(TransferType type);

    /**
     * Updates the notification with the given progress
     * @param progress current progress of associated transfer
     */
    private void updateNotification(Progress progress) {
        // When the total size is unknown no percentage can be computed, so the bar is shown as
        // indeterminate.
        if (progress.getTotalBytes() > 0) {
            // The bar's maximum is 100, so getPercent is drawn on a 0 to 100 scale; the text comes
            // from Progress.toString.
            builder.setProgress(100, progress.getPercent(), false).setContentText(progress.toString());
        } else {
            builder.setProgress(100, 0, true);
        }
        // Posts the notification again on every call, which is why onProgress throttles how often
        // this runs.
        showNotification();
    }

    /**
     * posts a NotificationCancelEvent
     * @param cancelListener listener for getting the result of canceling
     */
    public void postCancelEvent(@Nullable OnNotificationCancelListener cancelListener) {
        // The event identifies the notification by the model's tag and type id; the listener may
        // be null.
        PushNotificationManager.getInstance().getEventBus().post(
            new NotificationCancelEvent(context, notificationModel.getTag(), notificationModel.getTypeId())
                .withCancelListener(cancelListener));
    }

    protected long getUpdateIntervalMillis() {
        return 1000;
    }

    protected boolean isCancelable() {
        return true;
    }

    /**
     * defines whether the notification for this type of transfer should stay or not on a finished state
     * @param keepActive true, to keep the notification, false otherwise
     */
    public void setKeepFinishedProgress(boolean keepActive) {
        keepFinishedProgress = keepActive;
    }

    /**
     * Updates the state of the notification to show the progress of the file transfer operation
     * @param progress current progress of associated transfer
     */
    public void onProgress(@NonNull Progress progress) {
        ((NotificationModelProgress) notificationModel).updateProgress(progress);

        final long currentTime = System.currentTimeMillis();
        // Example with the default 1000 ms interval: if the last update was at 5,000 and now is
        // 5,400, the gap is 400 and the redraw is skipped. At 6,200 the gap is 1,200 and the bar
        // is redrawn. A last update of 0 or a finished progress always redraws, so the final state
        // is never dropped.
        long timeDiff = currentTime - progress.getLastUpdate();

        if (progress.getLastUpdate() == 0 || timeDiff > getUpdateIntervalMillis() || progress.isFinished()) {
            // The timestamp is written back into the passed Progress, and later calls read it from
            // the Progress they receive.
            progress.setLastUpdate(currentTime);
            updateNotification(progress);
        }
    }

    @Override
    protected void applyExpandedContent() {
        final NotificationModelProgress modelProgress = (NotificationModelProgress) notificationModel;
        // Does not call super. The title is the transfer key, and the bar stays indeterminate
        // until the first onProgress redraw.
        builder
        .setContentTitle(modelProgress.getTransferKey())
        .setContentText(modelProgress.getProgress().toString())
        .setOnlyAlertOnce(true).setOngoing(true)
        .setProgress(0, 0, true);

        if (isCancelable()) {
            builder.addAction(new NotificationCompat.Action(0, context.getString(R.string.cancel), cancelIntent));
        }
    }

    NotificationBuilderProgress(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        super(context, notificationModel);

        // When this check fails, the constructor only logs and returns, leaving cancelIntent
        // unset.
        if (!notificationModel.getClass().isAssignableFrom(NotificationModelProgress.class)) {
            LogUtils.debugTag(TAG, "notificationModel is not of type NotificationModelProgress");
            return;
        }

        NotificationModelProgress modelProgress = (NotificationModelProgress) notificationModel;

        Gson gson;
        // A tag whose class passes this check against FileTransferManager.TransferTag is
        // serialized with the type adapters FileTransferManager registers; any other tag uses a
        // default Gson.
        if (modelProgress.getTransferTag().getClass().isAssignableFrom(FileTransferManager.TransferTag.class)) {
            gson = FileTransferManager.registerTypeAdapters(new GsonBuilder()).create();
        } else {
            gson = new Gson();
        }
        final int requestCode = (int) (modelProgress.getModelId() + 1);
        // The tag's class is sent as an extra next to its JSON, so the concrete type travels with
        // the serialized data.
        final Intent cancelPressIntent = createIntent(ActionCancelTransferReceiver.class)
            .putExtra("action", "de.zennolin.messenger.ACTION_CANCEL_TRANSFER")
            .putExtra("transfer_tag_class", modelProgress.getTransferTag().getClass())
            .putExtra("transfer_tag", gson.toJson(modelProgress.getTransferTag(), modelProgress.getTransferTag().getClass()));
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code (model id
        // plus 1), so the newly built tag extras are the ones delivered.
        cancelIntent = IntentUtils.immutableBroadcast(context, requestCode, cancelPressIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
