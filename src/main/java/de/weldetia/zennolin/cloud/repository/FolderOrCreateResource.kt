/*
 * Finds one cloud entry by parent id, type, typeId and exact name using the network-and-database
 * bound resource base. The cached side reads the file DAO by the same four keys. The network side
 * asks the cloud service for that parent's files and keeps the matching entry. A fetched file is
 * written back through CloudRepository.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.GetCloudData
import de.weldetia.zennolin_api.response.ApiResponse

class FolderOrCreateResource(
    private val parentId: Long,
    private val type: Type,
    private val typeId: Long,
    private val name: String,
    callSource: DataHolder.CallSource
) :
    NetworkAndDBBoundResource_Room<File, File_Room>(callSource) {

    override suspend fun fetchFromApi(): ApiResponse<File> {
        // The name is set on the request together with the parent, type and typeId, and the fourth
        // argument is passed as true.
        val data = GetCloudData(parentId, type, typeId, true).apply {
            this.name = this@FolderOrCreateResource.name
        }
        // The response list becomes a single file: find returns the first entry whose name equals
        // the requested one exactly, or null when none matches.
        return CloudRepository.cloudService.getCloudFiles(data)
            .map { it.findFileByName(name) }
    }

    private fun List<File>.findFileByName(filename: String): File? {
        return find { it.name == filename }
    }

    override suspend fun loadFromDB(): File_Room? =
        BaseRepository.database.fileDao().getByParentTypeAndName(
            parentId, type, typeId, name
        )

    override suspend fun saveCallResult(item: File) {
        CloudRepository.insertOrUpdateCloudFiles(item)
    }
}
