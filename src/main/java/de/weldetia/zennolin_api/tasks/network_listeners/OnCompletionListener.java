package de.weldetia.zennolin_api.tasks.network_listeners;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

/**
 * Called with the answer of the server when a request succeeded.
 */
public interface OnCompletionListener {
    void onCompletion(ServerJsonObject response);
}
