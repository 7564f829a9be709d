/*
 * Applies a socket change event for a cloud file to the local database. Created and moved items
 * are upserted and deleted ones are removed. After that, the parent folder's sizes are reloaded.
 * Created or deleted items owned by the current user also trigger an owner file sync. Renamed and
 * unknown events return early, so they skip the size reload.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.socket.object_changed.FileOrFolderChanged

/**
 * Suspended function to handle changes that apply to [FileOrFolderChanged] instances.
 */
suspend fun handleFileChange(changed: FileOrFolderChanged) {
    // The cast throws if the event's model is not a File.
    val item = changed.model as File
    when (changed.event) {
        FileOrFolderChanged.Event.CREATED -> {
            CloudRepository.insertOrUpdateCloudFiles(arrayOf(item))
            if (item.ownerID == currentUserId) {
                CloudRepository.syncOwnerFiles()
            }
        }

        FileOrFolderChanged.Event.MOVED -> {
            if (item.getIDPrimitive() != 0L) {
                // The old parent id is read before the upsert below overwrites the row, so the
                // source folder's sizes are reloaded as well as the target's.
                BaseRepository.encryptedDatabase.fileDao.getParentIdByZennolinId(item.getIDPrimitive())?.let {
                    CloudRepository.loadFileSizes(true, it)
                }
            }
            CloudRepository.insertOrUpdateCloudFiles(arrayOf(item))
        }

        FileOrFolderChanged.Event.RENAMED -> {
            CloudRepository.insertOrUpdateCloudFiles(arrayOf(item))
            // Sizes are not reloaded for a rename
            return
        }

        FileOrFolderChanged.Event.DELETED -> {
            CloudRepository.deleteFilesLocally(arrayOf(item))
            if (item.ownerID == currentUserId) {
                CloudRepository.syncOwnerFiles()
            }
        }

        FileOrFolderChanged.Event.UNKNOWN -> return

        else -> {}
    }

    // Any item with parentID 0 gets no reload; a file created in folder 5, for example, reloads
    // sizes for folder 5.
    if (changed.event != FileOrFolderChanged.Event.RENAMED && item.parentID != 0L) {
        CloudRepository.loadFileSizes(true, item.parentID)
    }
}
