/*
 * Keeps the stored shares of one cloud file in step with the server. The file is fetched by its
 * server id, and the shares are observed and saved under the local row id that
 * CloudRepository.getLocalFileId resolves on each call. If no local row exists yet, loading
 * returns a flow that emits nothing, and saving returns without writing.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.FileShare
import de.weldetia.zennolin_api.params.cloud.FileData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class FileSharesResource(
    source: DataHolder.CallSource, private val fileId: Long, type: TimeStorageType
) : NetworkAndDBBoundResource_Room<File, List<FileShare_Room>, List<FileShare>, List<FileShare>, Long>(
    source,
    type,
    fileId
) {

    override suspend fun fetchFromApi() = run {
        CloudRepository.cloudService.getFile(FileData(fileId))
    }

    override suspend fun loadFromDB(): Flow<List<FileShare_Room>?> {
        return CloudRepository.getLocalFileId(fileId)?.let {
            BaseRepository.database().getFileShareDao().observeSharesByFileId(it)
        } ?: flow {}
    }

    override suspend fun saveRequestResult(item: List<FileShare>) {
        val fileShareDao = BaseRepository.database().getFileShareDao()
        val localFileId = CloudRepository.getLocalFileId(fileId) ?: return
        // Removes stored shares whose chat is missing from the fetched list, and the upsert then
        // writes the rest; for example, stored chats A and B with fetched B and C leave B updated,
        // C inserted and A deleted.
        fileShareDao.deleteByFileIdExcludingChats(localFileId, item.map { it.chatIdentifier })
        fileShareDao.insertOrUpdate(item.map { FileShare_Room.fromFileShare(it, localFileId) })
    }

}
