/*
 * Shows the session expiry notice with its contentText in big text style, and tapping it launches
 * the app. contentText is not set here, so it comes from the base builder.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;

public class NotificationBuilderSessionExpiry extends BaseNotificationBuilder {

    public static final String TAG = NotificationBuilderSessionExpiry.class.getSimpleName();

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
    }

    @Override
    PendingIntent getContentIntent() {
        return createLaunchAppIntent();
    }

    public NotificationBuilderSessionExpiry(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
