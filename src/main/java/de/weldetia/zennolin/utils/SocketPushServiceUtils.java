/*
 * Starts, stops and checks the socket push service that this app runs in the foreground. Starting
 * is gated on the service not already running and on the stored login having a connection id,
 * while stopping only calls stopService when the service is found running. isSocketPushDisabled
 * returns the negation of the login's external-push flag, and the nested listener interface lets
 * callers receive socket status changes.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.socket.service.SocketPushService;
import de.weldetia.zennolin_api.connection.socket.SocketStatus;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

/**
 * Utils for the {@link SocketPushService}
 */
public class SocketPushServiceUtils {

    public static final String logTag = SocketPushServiceUtils.class.getSimpleName();

    public static boolean isSocketServiceRunning(@NonNull Context context) {
        return ServiceUtils.isServiceRunning(context, SocketPushService.class);
    }

    public static boolean isSocketPushDisabled() {
        return !Settings.getInstance().getLoginInformation().isUsingExternalPushService();
    }


    /**
     * Starts the {@link SocketPushService} if this app is logged in.
     *
     * @param context The context
     */
    public static void startSocketService(Context context) {
        // Both conditions must hold, so a running service is never started a second time and
        // nothing starts without a connection id.
        if (!isSocketServiceRunning(context) && Settings.getInstance(context).getLoginInformation().hasConnectionId()) {
            final Intent socketStartServiceIntent = new Intent(context, SocketPushService.class);
            // On newer Android versions startForegroundService is required for a start from the
            // background, and the started service must then call startForeground itself.
            ContextCompat.startForegroundService(context, socketStartServiceIntent);
        }
    }

    /**
     * Stops the {@link SocketPushService} if it is currently running.
     *
     * @param context The context
     */
    public static void stopSocketService(Context context) {
        boolean stopped = false;
        if (isSocketServiceRunning(context)) {
            stopped = context.stopService(new Intent(context, SocketPushService.class));
        }
        // stopped stays false when the service was not running, so the log shows false both for
        // "nothing to stop" and for a stopService that found no service.
        LogUtils.infoTag(logTag, "Stopped socket service %b", stopped);
    }

    public interface OnSocketStatusChangedListener {
        void onSocketStatusChanged(SocketStatus status);
    }
}
