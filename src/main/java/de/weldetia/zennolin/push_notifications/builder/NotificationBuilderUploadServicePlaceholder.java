package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;

/**
 * The placeholder notification that the upload service shows while it runs in the foreground.
 */
public class NotificationBuilderUploadServicePlaceholder extends BaseNotificationBuilder {

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super.prepareFromModel(context, notificationModel);
        contentTitle = context.getString(R.string.uploads);
    }

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        // Ongoing, so the notification stays while the service runs.
        builder.setOngoing(true);
    }

    @Override
    PendingIntent getContentIntent() {
        return createLaunchAppIntent();
    }

    public NotificationBuilderUploadServicePlaceholder(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
