/*
 * Download callback for one file model. Both outcomes clear the model's selection. On error it
 * also logs the file's ids with the server message and passes the UI reaction to
 * DownloadErrorHandler.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.interfaces.DownloadListener
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logError
import java.io.File

internal class DownloadFileListener(
    private val fileModel: FileUIModelInterface,
    private val cloudFileActions: CloudFileActions
) : DownloadListener {
    override fun onError(error: Error) {
        fileModel.selected = false
        val fileId = fileModel.fileRoom.id
        val zennolinId = fileModel.fileRoom.zennolinID
        logError(
            "filesID: $fileId, zennolinID:$zennolinId, ${ServerErrorUtils.getErrorMessage(error)}"
        )

        // DownloadErrorHandler.run is a suspend function and this callback is not, so it is
        // started in a coroutine through launchMainShortcut instead of being called directly.
        launchMainShortcut {
            DownloadErrorHandler(
                error,
                cloudFileActions,
                fileModel
            ).run()
        }
    }

    /**
     * The downloaded file is not used here; success only resets the selection.
     */
    override fun onFileDownloaded(file: File) {
        fileModel.selected = false
    }
}
