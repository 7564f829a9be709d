package de.weldetia.zennolin.cloud.repository

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.MultiActionLiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room

/**
 * Moves the given list of files to the given target folder.
 */
class MoveFilesResource(
    private val files: Collection<File_Room>,
    private val targetFolderId: Long,
) : MultiActionLiveData<Boolean, File_Room>(files) {
    override fun loadSource(param: File_Room): LiveData<Resource<Boolean>> {
        // The non-null assertion throws for a file with no zennolin id, so every file passed in
        // must already carry its server id.
        return CloudRepository.moveFile(param.getZennolinIdLong()!!, param.isFolder, targetFolderId)
    }

    /**
     * Only a true result counts as a success; false marks that file as failed.
     */
    override fun acceptsResult(result: Boolean): Boolean = result.isTrue()

    override fun buildErrorMessage(successCount: Int, errorCount: Int): String {
        // Plural form is chosen by errorCount, so one failure in ten
        // files reads as the singular message.
        return App.context.resources.getQuantityString(R.plurals.file_moved_error, errorCount)
    }

}
