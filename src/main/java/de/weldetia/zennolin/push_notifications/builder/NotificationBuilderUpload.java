/*
 * Upload variant of the progress notification. When onTransferType is called, it posts a cancel
 * event for the running notification with showUploadResult as its listener. That method then
 * either rebuilds a finished "upload complete" notification and posts a created event, or posts
 * another cancel event, depending on keepFinishedProgress.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.content.Context;

import androidx.annotation.NonNull;

import de.hartie95.lifecycleeventbus.event_bus.EventBus;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.enums.TransferType;
import de.weldetia.zennolin.push_notifications.events.BaseDBNotificationEvent;
import de.weldetia.zennolin.push_notifications.events.NotificationCancelEvent;
import de.weldetia.zennolin.push_notifications.events.NotificationCreatedEvent;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;

/**
 * Utility class to build and display notifications related to upload processes
 */
public class NotificationBuilderUpload extends NotificationBuilderProgress {

    private void showUploadResult() {
        final EventBus eventBus = PushNotificationManager.getInstance().getEventBus();
        BaseDBNotificationEvent notificationEvent;
        // The kept variant reuses applyExpandedContent, then replaces its ongoing state and
        // indeterminate bar with a done icon, the completion text and no bar, so the user can
        // dismiss it.
        if (keepFinishedProgress) {
            contentText = context.getString(R.string.upload_complete);
            notificationEvent = new NotificationCreatedEvent(context, notificationModel.getTag(), notificationModel.getTypeId());
            applyExpandedContent();
            builder.setSmallIcon(android.R.drawable.stat_sys_upload_done).setContentText(contentText).setProgress(0, 0, false).setOngoing(false);
            showNotification();
        } else {
            notificationEvent = new NotificationCancelEvent(context, notificationModel.getTag(), notificationModel.getTypeId());
        }
        eventBus.post(notificationEvent);
    }

    @Override
    public void onTransferType(TransferType type) {
        // The transfer type is not read; every call ends the progress notification the same way.
        postCancelEvent(this::showUploadResult);
    }

    public NotificationBuilderUpload(@NonNull Context context, @NonNull BaseNotificationModel notificationModel) {
        super(context, notificationModel);
    }
}
