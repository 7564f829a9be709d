/*
 * Fetches the server's welcome status with no request data. It passes the parsed "status" object
 * to the listener, or a JSON error for the welcome path to the error listener when that object is
 * missing.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.connection.Status;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

public class StatusConn extends BaseConn {

    private static final String welcomePath = "/status/welcome";

    protected StatusConn(ConnectionManager cm) {
        super(cm);
    }

    /**
     * Exactly one of the two listeners fires per response: the status listener on success, the
     * error listener when "status" is absent.
     */
    private void handleWelcomeStatus(StatusListener l, OnErrorListener e, ServerJsonObject sjo) {
        Status welcomeStatus = sjo.optObject("status", Status.class);
        if(welcomeStatus != null) {
            l.onStatus(welcomeStatus);
        } else {
            e.onError(createJsonError(welcomePath));
        }
    }

    public void fetchWelcomeStatus(StatusListener l, OnErrorListener e) {
        sendRequest(welcomePath, null, new ConnectionTaskManaged.ListenerModel(sjo -> handleWelcomeStatus(l, e, sjo), e));
    }

    public interface StatusListener {
        void onStatus(Status status);
    }
}
