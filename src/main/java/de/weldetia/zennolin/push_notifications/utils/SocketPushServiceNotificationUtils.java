package de.weldetia.zennolin.push_notifications.utils;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.NotificationModelSocketPushService;
import de.weldetia.zennolin.push_notifications.model.firebase_messages.SocketPushServiceNotification;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.connection.socket.SocketStatus;

/**
 * Class to create a notification for the connection service.
 */
public class SocketPushServiceNotificationUtils {

    /** Builds a socket notification. */
    public static Notification buildNotification(@NonNull Context context) {
        // Creation is delegated to the manager so the service notification and later status
        // updates share one builder.
        return PushNotificationManager.getInstance().createSocketPushServiceNotification(context);
    }

    /**
     * Displays a notification for the socket push service based on the current status of the socket
     * connection.
     *
     * @param context      the current application context.
     * @param socketStatus the new {@link SocketStatus} of the socket connection.
     */
    public static void showSocketStatusNotification(@NonNull Context context, SocketStatus socketStatus) {
        // The status text comes from the string resources of the given context, so the
        // notification follows its locale.
        String content = StringUtils.getSocketStatusText(context, socketStatus);
        // A new model is built on every status change; the manager decides whether it replaces the
        // shown notification.
        NotificationModelSocketPushService notificationModel = new NotificationModelSocketPushService(new SocketPushServiceNotification(content));
        PushNotificationManager.getInstance().showSocketPushServiceNotification(context, notificationModel);
    }
}
