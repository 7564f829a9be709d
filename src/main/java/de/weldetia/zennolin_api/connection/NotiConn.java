/*
 * Wraps the notification endpoints for listing notifications, counting them and deleting one. Each
 * call sends its path and params through BaseConn. Listing parses the "notifications" array and
 * reports a JSON error when it is missing. The count is read from the reply's "count" integer, and
 * deletion only signals success or failure.
 */
package de.weldetia.zennolin_api.connection;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.notfication.Notification;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.params.notification.GetNotiData;
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;

public class NotiConn extends BaseConn {
    //<editor-fold desc="Paths">
    private static final String notificationsGetPath = "/notifications/get";
    private static final String notificationsCountPath = "/notifications/count";
    private static final String notificationsDeletePath = "/notifications/delete";
    //</editor-fold>

    //<editor-fold desc="Interfaces">
    public interface NotiListener {
        void onNotifications(@NonNull ArrayList<Notification> notifications);
    }

    public interface GetCountListener {
        void onCount(int count);
    }
    //</editor-fold>

    protected NotiConn(ConnectionManager manager) {
        // Passes the manager on to BaseConn, whose request methods every call here uses.
        super(manager);
    }

    //<editor-fold desc="Handlers">
    private void handleNotifications(@NonNull NotiListener listener,
                                      @NonNull OnErrorListener errListener,
                                      @NonNull ServerJsonObject json) {
        // A missing "notifications" array yields null and is reported against
        // notificationsGetPath.
        ArrayList<Notification> list = json.optArrayList("notifications", Notification.class);
        if (list != null) {
            listener.onNotifications(list);
        } else {
            notifyJsonError(errListener, notificationsGetPath);
        }
    }

    private static void handleCount(@NonNull GetCountListener listener,
                                    @NonNull ServerJsonObject json) {
        // The count comes from the reply's "count" field; this handler has no error branch.
        listener.onCount(json.optInt("count"));
    }
    //</editor-fold>

    //<editor-fold desc="Connection Calls">
    public void deleteNotification(@NonNull NotificationDeleteData params,
                            @NonNull SuccessListener listener,
                            @NonNull OnErrorListener errListener) {
        // The reply to a delete carries no data; only success or failure is reported.
        connectForSuccessListeners(notificationsDeletePath, params, listener, errListener);
    }

    public void getNotifications(@NonNull GetNotiData params,
                                 @NonNull NotiListener listener,
                                 @NonNull OnErrorListener errListener) {
        sendRequest(notificationsGetPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleNotifications(listener, errListener, obj), errListener));
    }

    public void getCount(@NonNull GetCountListener listener,
                                 @NonNull OnErrorListener errListener) {
        // The count endpoint takes no request fields, so a fresh empty ConnectionData is sent.
        sendRequest(notificationsCountPath, new ConnectionData(),
                new ConnectionTaskManaged.ListenerModel(obj -> handleCount(listener, obj), errListener));
    }
    //</editor-fold>
}
