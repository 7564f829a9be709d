package de.weldetia.zennolin.voip.test.old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.weldetia.zennolin.voip.service.VoipConnection;
import de.weldetia.zennolin.voip.service.VoipConnectionService;
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity;
import de.weldetia.zennolin.voip.test.old.model.BaseUICall;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.jalvirio.zennolin.stashlog.LogUtils;

/**
 * Keeps the calls that run through Telecom (self-managed connections of {@link VoipConnectionService})
 * by their id, together with the latest connection, and opens the call screen for them.
 */
public class CallManager {

    private static final String LOG_TAG = "CallManager";
    /**
     * Uri scheme the app's phone account supports.
     */
    private static final String CALL_SCHEME = "stashcall";

    private static CallManager instance;

    private final Map<Long, BaseUICall<?>> calls = new ConcurrentHashMap<>();
    @Nullable
    private VoipConnection connection;

    private CallManager() {
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Registers the call; a call with the same id replaces the earlier one.
     */
    public void addCall(@NonNull BaseUICall<?> call) {
        calls.put(call.getId(), call);
    }

    @Nullable
    public BaseUICall<?> getCall(long callId) {
        return calls.get(callId);
    }

    public void setConnection(@Nullable VoipConnection connection) {
        this.connection = connection;
    }

    /**
     * Opens the call screen of a known call.
     *
     * @return false when no call has this id, so the caller falls back to the system UI
     */
    public boolean showIncomingCall(@NonNull Context context, long callId) {
        if (getCall(callId) == null) {
            LogUtils.warningTag(LOG_TAG, "No call %d to show", callId);
            return false;
        }
        showCallUi(context, callId);
        return true;
    }

    /**
     * Places the call through Telecom on the given phone account; the connection service finds it
     * by the id in the outgoing extras. The caller holds the CALL_PHONE permission.
     */
    @SuppressLint("MissingPermission")
    public void placeCall(@NonNull Activity activity, @NonNull BaseUICall<?> call, @Nullable PhoneAccountHandle phoneAccountHandle) {
        addCall(call);
        Bundle callExtras = new Bundle();
        callExtras.putLong(VoipConnectionService.KEY_CALL_ID, call.getId());
        Bundle extras = new Bundle();
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);
        extras.putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, callExtras);
        TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        telecomManager.placeCall(Uri.fromParts(CALL_SCHEME, Long.toString(call.getTargetId()), null), extras);
        showCallUi(activity, call.getId());
    }

    /**
     * The user accepted the call: the connection goes active and the call runs.
     */
    public void acceptCall(@NonNull BaseUICall<?> call) {
        if (connection != null) {
            connection.setActive();
        }
        call.setCallStatus(CallStatus.IN_PROGRESS);
    }

    /**
     * Ends the call with the given cause (LOCAL for this user, REMOTE for the partner) and forgets
     * it.
     */
    public void disconnectCall(@NonNull BaseUICall<?> call, @NonNull DisconnectCause disconnectCause) {
        calls.remove(call.getId());
        if (connection != null) {
            connection.setDisconnected(disconnectCause);
            connection.destroy();
            connection = null;
        }
        call.setCallStatus(CallStatus.ENDED);
    }

    private void showCallUi(@NonNull Context context, long callId) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(CallActivity.EXTRA_CALL_ID, callId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
