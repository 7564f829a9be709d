/*
 * Builds the notification for discarded Firebase messages, overriding only the tap action so that
 * it launches the app.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;

public class NotificationBuilderDiscardedFirebaseMessages extends BaseNotificationBuilder {

    /**
     * Opens the app itself rather than a specific screen.
     */
    @Override
    PendingIntent getContentIntent() {
        return createLaunchAppIntent();
    }

    public NotificationBuilderDiscardedFirebaseMessages(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
