package de.weldetia.zennolin.repository.loading.lazy

import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.jalvirio.zennolin.stashlog.logDebug

/**
 * This lazy-loader uses [CloudRepository.loadFileRooms] and uses [50] as max-items.
 */
class FileLazyLoader : BaseRoomLazyLoader<File_Room, Long>(50) {

    // A list of folder-ids
    private val pendingFolderIds = mutableListOf<Long>()

    override fun isModelValid(model: File_Room): Boolean {
        return model.loadingState == File_Room.LoadingState.LAZY_LITE
    }

    override fun clear() {
        super.clear()
        pendingFolderIds.clear()
    }

    /**
     * Counts folders too, so a batch is loaded even when only folders are pending.
     */
    override val loadedCount: Int
        get() = super.loadedCount + pendingFolderIds.size

    /**
     * Files use the maxItems-limited set; folders are taken separately with their own maxItems
     * limit and force-loaded each time.
     */
    override fun loadModels(ids: Set<Long>) {
        // Normal files, don't force load
        CloudRepository.refreshInfos(ids, false)

        // Folders, will be load each time.

        when {
            pendingFolderIds.isNotEmpty() -> {
                logDebug("Folders available")
                CloudRepository.refreshInfos(takeBatchIds(pendingFolderIds), areFolders = true)
            }
            else -> {
                logDebug("No folders available")
            }
        }
    }

    /**
     * A missing zennolin id maps to -1, which addModel rejects.
     */
    override fun getModelId(model: File_Room): Long = model.zennolinID ?: -1L

    override fun addLiteModel(model: File_Room) {
        when {
            model.isFolder -> {
                // Folder ids of 0 are not queued.
                getModelId(model).takeIf { it != 0L }?.run { pendingFolderIds.add(0, this) }
            }
            else -> super.addLiteModel(model)
        }

    }
}
