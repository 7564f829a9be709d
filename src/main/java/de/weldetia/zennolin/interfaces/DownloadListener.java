package de.weldetia.zennolin.interfaces;

import java.io.File;

import de.weldetia.zennolin_api.model.connection.Error;

/**
 * Callbacks of a download started through the FileTransferManager: exactly one of them is called
 * once the download ends.
 */
public interface DownloadListener {
    void onDownloadSuccess(File file);

    void onDownloadError(Error error);
}
