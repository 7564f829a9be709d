/*
 * Loads the uploaded-files listing page by page, 1000 entries per page, through the looping bound
 * resource base. It turns each File into a File_Room and compares it with rows already cached for
 * the related folder types. Saving deletes the rows given by copyOldData in chunks. It then
 * inserts or updates the changed and new rows.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.LoopNetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.params.cloud.GetUploadedFilesData
import de.weldetia.zennolin_api.response.ApiResponse

class UploadedFilesResource(
    collection: Collection<File_Room>,
    callSource: DataHolder.CallSource,
    private val data: GetUploadedFilesData,
    private val comparator: ((old: File_Room, room: File_Room) -> Boolean)?,
    type: TimeStorageType
) : LoopNetworkAndDBBoundResource_Room<File, File_Room>(
    1000, collection, callSource, type, data
) {
    override fun toRoom(requestResult: File): File_Room = File_Room.fromFile(requestResult)

    /**
     * mergeFrom runs before any comparison, so room takes data from old whether or not the two
     * count as the same entity. Without a comparator, the base class decides.
     */
    override fun isSameEntity(old: File_Room, room: File_Room): Boolean {
        room.mergeFrom(old)
        return comparator?.invoke(old, room) ?: super.isSameEntity(old, room)
    }

    override suspend fun requestPage(offset: Int, pageSize: Int): ApiResponse<List<File>> {
        return CloudRepository.cloudService.getUploadedFiles((data.withOffset(offset)).withLimit(pageSize))
    }

    override suspend fun saveCallResult(item: List<File>) {
        // Nothing is deleted or written when there is no current resource value.
        val collection = currentResource.value?: return

        val oldValues = collection.copyOldData().toTypedArray()
        CloudRepository.deleteFileRoomsInChunks(*oldValues)

        CloudRepository.insertOrUpdateFileRooms(*collection.changedAndNewData.toTypedArray())
    }

    override suspend fun loadFromDB(): List<File_Room> {
        return BaseRepository.database.fileDao().getByFolderTypeUntilChange(data.cloudType.relatedFolderTypes)
    }
}
