/*
 * Fetches one cloud file from the server and stores its shares. Unlike the shares-only resource,
 * it observes the file row joined with its shares, so one emission carries both. Before the
 * request it calls prepareFileData without the download limit. Every database step first maps the
 * server id to a local row id; without one, loading emits nothing and saving is skipped.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.relations.FileWithShares
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.FileShare
import de.weldetia.zennolin_api.params.cloud.FileData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class FileWithSharesResource(
    source: DataHolder.CallSource, private val fileId: Long, type: TimeStorageType
) : NetworkAndDBBoundResource_Room<File, FileWithShares, List<FileShare>, List<FileShare>, Long>(
    source,
    type,
    fileId
) {

    override suspend fun fetchFromApi() = run {
        // prepareFileData runs and finishes before getFile is sent, because both are sequential
        // calls in the same suspend block.
        CloudRepository.prepareFileData(fileId, withDownloadLimit = false)
        CloudRepository.cloudService.getFile(FileData(fileId))
    }

    override suspend fun loadFromDB(): Flow<FileWithShares?> {
        return CloudRepository.getLocalFileId(fileId)?.let {
            BaseRepository.database().getFileShareDao().observeFileWithShares(it)
        } ?: flow {}
    }

    override suspend fun saveRequestResult(item: List<FileShare>) {
        val fileShareDao = BaseRepository.database().getFileShareDao()
        val localFileId = CloudRepository.getLocalFileId(fileId) ?: return
        // Shares whose chat is not in the new list are deleted first, so shares removed on the
        // server are also removed locally before the upsert.
        fileShareDao.deleteByFileIdExcludingChats(localFileId, item.map { it.chatIdentifier })
        fileShareDao.insertOrUpdate(item.map { FileShare_Room.fromFileShare(it, localFileId) })
    }

}
