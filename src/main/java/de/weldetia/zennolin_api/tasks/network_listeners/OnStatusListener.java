package de.weldetia.zennolin_api.tasks.network_listeners;

/**
 * Called with the progress of an upload.
 */
public interface OnStatusListener {
    void onStatusChanged(int statusCode);
}
