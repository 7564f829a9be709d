/*
 * Manages push registration and notification muting through the /push endpoints. Adding, disabling
 * and enabling parse their own response fields in static handlers. Revoking uses the shared
 * success helper. These handlers never call the error listener, so missing fields reach the
 * listener as the opt* defaults, and only request-level failures go to the OnErrorListener.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.params.push.AddData;
import de.weldetia.zennolin_api.params.push.MuteData;
import de.weldetia.zennolin_api.params.push.RevokeData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

public class PushConn extends BaseConn {

    private static final String addPath        = "/push/add";
    private static final String revokePath     = "/push/revoke";
    private static final String disableNotificationsPath = "/push/disable_notifications";
    private static final String enableNotificationsPath  = "/push/enable_notifications";
    private static final String setClientStatusPath      = "/push/set_client_status";

    protected PushConn(ConnectionManager cm) {
        super(cm);
    }

    private static void handleAddResult(AddListener l, ServerJsonObject sjo) {
        l.onPushAdded(sjo.optBoolean("success"), sjo.optString("push_id"), sjo.optString("service"));
    }

    private static void handleMuteResult(MuteListener l, ServerJsonObject sjo) {
        // The value is scaled by 1000 before delivery. For example, 1700 becomes 1700000, and a
        // missing field gives -1 * 1000 = -1000, so a listener should treat any negative value as
        // "not set" rather than test for -1.
        l.onMuted(sjo.optLong("muted_until", -1) * 1000);
    }

    private static void handleSuccessResult(SuccessListener l, ServerJsonObject sjo) {
        // A missing "success" field counts as failure.
        l.onResult(sjo.optBoolean("success", false));
    }

    public void addPush(AddData data, AddListener l, OnErrorListener e) {
        sendRequest(addPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleAddResult(l, sjo), e));
    }

    public void disableNotifications(MuteData data, MuteListener l, OnErrorListener e) {
        sendRequest(disableNotificationsPath,  data, new ConnectionTaskManaged.ListenerModel(sjo -> handleMuteResult(l, sjo), e));
    }

    /**
     * Takes MuteData like disableNotifications, but reports only a success flag instead of a mute
     * time.
     */
    public void enableNotifications(MuteData data, SuccessListener l, OnErrorListener e) {
        sendRequest(enableNotificationsPath,  data, new ConnectionTaskManaged.ListenerModel(sjo -> handleSuccessResult(l, sjo), e));
    }

    public void revokePush(RevokeData data, SuccessListener l, OnErrorListener e) {
        connectForSuccessListeners(revokePath, data, l, e);
    }

    public interface AddListener {
        void onPushAdded(boolean success, String push_id, String service);
    }

    public interface MuteListener {
        void onMuted(long muted_until);
    }
}
