/*
 * Handles the end of a deletion. If there was an error, it is only logged. Otherwise the
 * repository deletes, as a user call, the room entry for the parent ID of the first file.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.dataholder.DataHolder
import de.jalvirio.zennolin.stashlog.logError

internal class DeleteErrorCatcher(private val cloudFileActions: CloudFileActions) {
    suspend fun catch(
        error: Throwable?,
        files: Collection<FileUIModelInterface>,
    ) {
        when {
            error != null -> {
                cloudFileActions.logError("Exception during deletion", error)
            }
            else -> files.firstOrNull()?.let {
                cloudFileActions.cloudRepository.deleteFileRoom(
                    it.fileRoom.parentID,
                    true,
                    callSource = DataHolder.CallSource.USER
                )
            }
        }
    }
}
