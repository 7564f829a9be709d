/*
 * Creates VoipConnection objects when Telecom asks this self-managed ConnectionService for an
 * incoming or outgoing call. Both creation paths read a call id from the request extras and look
 * the call up in CallManager. If the call is unknown they return null. Otherwise they set the
 * address and the self-managed property, mark the connection initialized and register it with
 * CallManager. The failure callbacks only log, show a short toast and defer to the base class.
 */
package de.weldetia.zennolin.voip.service;

import android.os.Build;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import de.weldetia.zennolin.voip.test.old.CallManager;
import de.weldetia.zennolin.voip.test.old.model.BaseUICall;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.ui_helpers.ToastHelper;

/**
 * Self-managed connections need API 26, hence the RequiresApi bound.
 */
@RequiresApi(Build.VERSION_CODES.O)
public class VoipConnectionService extends ConnectionService {

    /**
     * Extras key under which callers put the CallManager call id as a long.
     */
    public static final String KEY_CALL_ID = "key_call_id";
    private static final String LOG_TAG = "VoipConnectionService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.infoTag(LOG_TAG, "created");
    }

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        LogUtils.debugTag(LOG_TAG, "creating incomming connection");
        // Incoming requests carry the caller's extras nested under EXTRA_INCOMING_CALL_EXTRAS,
        // while the outgoing path reads getExtras directly; a missing id reads as 0 from
        // Bundle.getLong.
        Bundle extras = request.getExtras().getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS);
        long callId = extras.getLong(KEY_CALL_ID);
        BaseUICall<?> call = CallManager.getInstance().getCall(callId);
        // An id CallManager does not know ends creation here with null, and nothing is registered.
        if (call == null) {
            return null;
        }
        VoipConnection connection = new VoipConnection(call);
        // The address is presented as allowed regardless of the caller-name privacy setting
        // applied to the display name.
        connection.setAddress(request.getAddress(), TelecomManager.PRESENTATION_ALLOWED);
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
        // Moves the connection out of the initializing state its constructor entered.
        connection.setInitialized();
        CallManager.getInstance().setConnection(connection);
        return connection;
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        LogUtils.infoTag(LOG_TAG, "Incoming call failed");
        ToastHelper.makeTextToast(this, "Incoming call failed", Toast.LENGTH_SHORT).show();
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request);
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        LogUtils.debugTag(LOG_TAG, "creating outgoing connection");
        Bundle extras = request.getExtras();
        long callId = extras.getLong(KEY_CALL_ID);
        BaseUICall<?> call = CallManager.getInstance().getCall(callId);
        if (call == null) {
            return null;
        }
        VoipConnection connection = new VoipConnection(call);
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
        connection.setAddress(request.getAddress(), TelecomManager.PRESENTATION_ALLOWED);
        connection.setInitialized();
        CallManager.getInstance().setConnection(connection);
        return connection;
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        LogUtils.infoTag(LOG_TAG, "outgoing call failed");
        ToastHelper.makeTextToast(this, "Outgoing call failed", Toast.LENGTH_SHORT).show();
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request);
    }

}
