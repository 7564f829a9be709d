/*
 * Shows the socket push service's payload as an ongoing notification that launches the app when
 * tapped. prepareFromModel copies the payload into contentText, and applyExpandedContent displays
 * it in big text style.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelSocketPushService;

public class NotificationBuilderSocketPushService extends BaseNotificationBuilder {

    public static final String TAG = NotificationBuilderSocketPushService.class.getSimpleName();

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        contentText = ((NotificationModelSocketPushService) notificationModel).getPayload();
    }

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        // setOngoing(true) keeps the user from swiping the notification away.
        builder.setStyle(new NotificationCompat.BigTextStyle()
            .bigText(contentText)).setOngoing(true);
    }

    @Override
    PendingIntent getContentIntent() {
        return createLaunchAppIntent();
    }

    public NotificationBuilderSocketPushService(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
