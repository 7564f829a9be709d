package de.weldetia.zennolin_api.tasks.network_listeners;

import de.weldetia.zennolin_api.model.connection.Error;

/**
 * Called when a request to the server failed.
 */
public interface OnErrorListener {
    void onError(Error error);
}
