/*
 * Refreshes cached file rows for a set of ids. The database side observes the matching rows as a
 * flow, and the network side asks the cloud service for their infos. The returned files then
 * replace the local rows. If the server returns a different number of files than were requested,
 * rows are deleted before reinsertion. On error, all requested rows are deleted.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.params.cloud.CloudInfosData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow

class InfosResource(
    callSourceFile: DataHolder.CallSource,
    private val ids: MutableSet<Long>,
    private val withSizes: Boolean
) : NetworkAndDBBoundResource_Room<List<File>, List<File_Room>>(callSourceFile) {

    override suspend fun saveCallResult(item: List<File>) {
        // Example: 5 ids are requested and 3 files come back. Rows for all 5 ids are deleted, then
        // the 3 returned files are inserted again, so the 2 missing ones stay removed.
        if (item.size != ids.size) { // Some files are not present anymore on the server
            // Delete the returned ids and all requested ids; the returned files are inserted again below
            val deleteFiles = ids.toMutableSet()
            val loadedFiles = item.map { it.getIDPrimitive() }.toSet()

            CloudRepository.deleteFilesByIds(loadedFiles)
            CloudRepository.deleteFilesByIds(deleteFiles)
        }

        CloudRepository.insertOrUpdateCloudFiles(*item.toTypedArray())
    }

    override suspend fun fetchFromApi(): ApiResponse<List<File>> =
        CloudRepository.cloudService.getCloudInfos(CloudInfosData(ids, withSizes))

    override suspend fun loadFromDB(): Flow<List<File_Room>?> =
        BaseRepository.database.fileDao().observeByZennolinIds(*ids.toLongArray())

    override suspend fun onError(cachedData: List<File_Room>?, error: Error) {
        CloudRepository.deleteFilesByIds(ids)
    }
}
