/*
 * Loads a cloud folder listing page by page and turns each server File into a File_Room. Local
 * rows are observed by folder, type and typed id taken from the same GetCloudData that drives the
 * requests. An optional compare function decides which rows count as changed. On save, the stored
 * rows of the folder are deleted, then the changed and new rows are written.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.bound_resource.LoopNetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.params.cloud.GetCloudData
import kotlinx.coroutines.flow.Flow

internal class FilesInFolderResource(
    collection: MutableCollection<File_Room>,
    source: DataHolder.CallSource,
    private val data: GetCloudData,
    private val compare: ((File_Room, File_Room) -> Boolean)?,
    type: TimeStorageType
) :
    LoopNetworkAndDBBoundResource_Room<File, File_Room>(1000, collection, source, type, data) {

    override fun isChanged(old: File_Room, new: File_Room): Boolean {
        // A supplied compare replaces the default check entirely, and a null compare falls back to
        // the base class.
        return compare?.invoke(old, new) ?: super.isChanged(old, new)
    }

    override fun toEntity(requestResult: File): File_Room {
        return File_Room.fromFile(requestResult)
    }

    override suspend fun requestPage(offset: Int, limit: Int) = run {
        // Each page request starts from the constructor's filter, with only the offset and limit
        // changed.
        val newData = data.withOffset(offset).withLimit(limit)
        CloudRepository.cloudService.getCloudFiles(newData)
    }

    override suspend fun loadFromDB(): Flow<List<File_Room>?> {
        return BaseRepository.database().getFileDao().observeByFolderAndType(
            data.folderID,
            data.type.getText(),
            data.typedID,
        )
    }

    // Drops the stored files of this folder, then stores the changed and new ones.
    override suspend fun saveRequestResult(item: List<File>) {
        // Nothing is saved if the current value is null.
        val currentData = (currentResource.value as ChangeableCollection<File_Room>?) ?: return

        val allData = currentData.copyOldData
        // Only rows whose parent equals this folder are deleted; rows with any other parent in the
        // same collection stay stored.
        val oldData = allData.filter { it.parent == data.folderID }
        CloudRepository.deleteFileRooms(*oldData.toTypedArray())

        val changedData = currentData.getChangedAndNewData().toTypedArray()
        CloudRepository.insertOrUpdateFileRooms(*changedData)
    }

}
