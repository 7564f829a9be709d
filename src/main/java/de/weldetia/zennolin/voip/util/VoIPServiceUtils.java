/*
 * Checks whether VoIPService is running, and starts it for an incoming or outgoing call with the
 * call data carried as Intent extras under the keys declared at the end. Both start methods do
 * nothing when the service already runs, so a second request cannot replace the running one. From
 * Android 8.0 (O) on, the service is started as a foreground service.
 */
package de.weldetia.zennolin.voip.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.utils.ServiceUtils;
import de.weldetia.zennolin.voip.model.CallDirection;
import de.weldetia.zennolin.voip.service.VoIPService;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.voip.Call;

public class VoIPServiceUtils {

    public static final String logTag = Constants.TAG_PREFIX + VoIPServiceUtils.class.getSimpleName();

    /* VoIPService Started Check */

    public static boolean isVoIPServiceRunning() {
        // Uses the application-wide context from App, for callers that hold no Context of their
        // own.
        return isVoIPServiceRunning(App.getContext());
    }

    public static boolean isVoIPServiceRunning(@NonNull Context ctx) {
        return ServiceUtils.isServiceRunning(ctx, VoIPService.class);
    }

    /* VoIPService start actions */

    public static void startIncomingCall(@NonNull Context ctx, @NonNull BaseChat chat, @NonNull Call call, boolean isVideoCall) {
        // A running service makes this a silent no-op, and the new chat and call are never
        // delivered.
        if (ServiceUtils.isServiceRunning(ctx, VoIPService.class))
            return;

        Intent intent = new Intent(ctx, VoIPService.class);
        // Incoming starts carry the Call object under CALL_EXTRA, while outgoing starts below
        // carry no Call at all.
        intent.putExtra(CALL_DIRECTION_EXTRA, CallDirection.INCOMING);
        intent.putExtra(CHAT_EXTRA, chat);
        intent.putExtra(CALL_EXTRA, call);
        intent.putExtra(VIDEO_EXTRA, isVideoCall);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground within the system's time limit,
            // or the system stops it.
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    public static void startOutgoingCall(@NonNull Context ctx, @NonNull BaseChat chat, boolean isVideoCall) {
        if (ServiceUtils.isServiceRunning(ctx, VoIPService.class))
            return;

        Intent intent = new Intent(ctx, VoIPService.class);
        intent.putExtra(CALL_DIRECTION_EXTRA, CallDirection.OUTGOING);
        intent.putExtra(VIDEO_EXTRA, isVideoCall);
        intent.putExtra(CHAT_EXTRA, chat);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    public static final String CHAT_EXTRA = "chat";
    public static final String VIDEO_EXTRA = "video";
    public static final String CALL_EXTRA = "extras_call";
    /**
     * The derived keys resolve to "extras_call_id" here and to "extras_service_notification_id"
     * below.
     */
    public static final String CALL_ID_EXTRA = CALL_EXTRA + "_id";
    public static final String CALL_DIRECTION_EXTRA = "call_direction";
    public static final String SERVICE_NOTIFICATION_EXTRA = "extras_service_notification";
    public static final String SERVICE_NOTIFICATION_ID_EXTRA = SERVICE_NOTIFICATION_EXTRA + "_id";
}
