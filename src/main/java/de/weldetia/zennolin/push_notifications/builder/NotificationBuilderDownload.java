/*
 * Finishes a download's progress notification once its transfer type is reported. When
 * keepFinishedProgress is set, it replaces the progress builder with a completed notification and
 * shows it. A tap on that notification broadcasts an open-file request carrying the serialized
 * transfer tag, and a NotificationCreatedEvent is posted after it is shown. Otherwise it only
 * cancels the group summary once no transfers of that type remain active.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.api_manager.FileTransferManager;
import de.weldetia.zennolin.model.enums.TransferType;
import de.weldetia.zennolin.push_notifications.actions.ActionOpenFileReceiver;
import de.weldetia.zennolin.push_notifications.events.NotificationCreatedEvent;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelProgress;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;

public class NotificationBuilderDownload extends NotificationBuilderProgress {

    private void showTransferResult(TransferType transferType) {
        // The else branch leaves this notification untouched and removes the summary only when the
        // active count for this type is zero or below.
        if (keepFinishedProgress) {
            contentText = context.getString(R.string.download_complete);
            NotificationModelProgress modelProgress = (NotificationModelProgress) notificationModel;

            Gson gson;
            // isAssignableFrom is true when the tag's runtime class is TransferTag or a supertype
            // of it. Only then are FileTransferManager's type adapters registered; otherwise a
            // plain Gson is used.
            if (modelProgress.getTransferTag().getClass().isAssignableFrom(FileTransferManager.TransferTag.class)) {
                GsonBuilder builder = new GsonBuilder();
                gson = FileTransferManager.registerTypeAdapters(builder).create();
            } else {
                gson = new Gson();
            }

            int intentId = (int) (modelProgress.getModelId() + 1);

            // The tag's class is sent next to its JSON, since the JSON text alone doesn't record
            // which type it was written from.
            Intent intent = createIntent(ActionOpenFileReceiver.class)
                    .putExtra("action", "de.zennolin.messenger.ACTION_OPEN_FILE")
                    .putExtra("transfer_tag_class", modelProgress.getTransferTag().getClass())
                    .putExtra("transfer_tag", gson.toJson(modelProgress.getTransferTag(), modelProgress.getTransferTag().getClass()));

            // FLAG_UPDATE_CURRENT makes an existing pending intent with the same request code
            // (model id + 1) take these new extras.
            PendingIntent pi = IntentUtils.immutableBroadcast(context, intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A fresh builder replaces the progress one. setProgress(0, 0, false) removes the bar,
            // and setOngoing(false) lets the notification be dismissed.
            builder = new NotificationCompat.Builder(context, getChannelId())
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(modelProgress.getTransferKey())
                    .setContentText(contentText)
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setPriority(getNotificationPriority())
                    .setContentIntent(pi);

            // The fresh builder starts without a group, so the group is set again here.
            builder.setGroup(getGroupId());

            showNotification();
            // The event is posted only after showNotification, so listeners hear of a notification
            // that has already been issued.
            PushNotificationManager.getInstance().getEventBus().post(new NotificationCreatedEvent(context, notificationModel.getTag(), notificationModel.getTypeId()));
        } else {
            if (FileTransferManager.getInstance().getActiveCount(transferType) <= 0) {
                NotificationManagerCompat.from(context).cancel(getSummaryId());
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onTransferType(TransferType transferType) {
        // The result is produced inside the callback handed to postCancelEvent rather than
        // directly here.
        postCancelEvent(() -> showTransferResult(transferType));
    }

    public NotificationBuilderDownload(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        super(context, notificationModel);
    }
}
