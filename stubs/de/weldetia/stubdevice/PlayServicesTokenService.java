package de.weldetia.stubdevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the token service of Google Play services on the phone (the service that Firebase
 * messaging binds with the action com.google.android.c2dm.intent.REGISTER): Google's servers can't
 * be had here, so this issues the push tokens itself. A request carries the Firebase app's
 * installation id ("appid"), the sender and the scope; it is answered with that app's token for
 * the sender and scope (a new one the first time), a request with "delete" drops it. The host
 * (Robolectric) binds the requests to {@link #binder()}.
 */
public final class PlayServicesTokenService {

    /** The issued tokens: "appid|sender|scope" to the token. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::answer));

    public IBinder binder() {
        return messenger.getBinder();
    }

    private boolean answer(Message request) {
        Bundle data = request.getData().getBundle("data");
        Bundle result = new Bundle();
        if (data == null) {
            result.putString("error", "INVALID_PARAMETERS");
        } else {
            String key = data.getString("appid") + "|" + data.getString("sender") + "|" + data.getString("scope");
            if (data.containsKey("delete")) {
                tokens.remove(key);
                result.putString("unregistered", data.getString("sender"));
            } else {
                result.putString("registration_id",
                        tokens.computeIfAbsent(key, k -> data.getString("appid") + ":APA91" + UUID.randomUUID().toString().replace("-", "")));
            }
        }
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        Bundle replyData = new Bundle();
        replyData.putBundle("data", result);
        reply.setData(replyData);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }
}
