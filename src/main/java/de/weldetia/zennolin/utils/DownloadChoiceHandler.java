/*
 * Turns the user's answer to a download prompt into action for one file and its
 * DownloadProperties. Declining or cancelling reports a CanceledError carrying the file name to
 * the properties' listener. Accepting runs FileUtils.startDownload on the shared background
 * executor.
 */
package de.weldetia.zennolin.utils;

import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.weldetia.zennolin_api.model.Error.CanceledError;

class DownloadChoiceHandler implements FileUtils.DownloadChoiceListener {
    final FileSource         fileSource;
    final DownloadProperties downloadProperties;

    DownloadChoiceHandler(final FileSource fileSource,
                          final DownloadProperties downloadProperties) {
        this.fileSource = fileSource;
        this.downloadProperties = downloadProperties;
    }

    @Override public void onDecline() {
        // Download is declined --> return
        downloadProperties.getListener().onFailure(new CanceledError(fileSource.getProperties()
                                                                               .getName()));
    }

    @Override public void onCancel() {
        // Download is canceled --> return
        downloadProperties.getListener().onFailure(new CanceledError(fileSource.getProperties()
                                                                               .getName()));
    }

    @Override public void onAccept() {
        // The choice comes from requestDownloadConfirmation on the main thread, so the download
        // start is moved to the background executor.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> runDownload(fileSource, downloadProperties));
    }

    private static void runDownload(FileSource fs, DownloadProperties dp) {
        FileUtils.startDownload(fs, dp);
    }
}
