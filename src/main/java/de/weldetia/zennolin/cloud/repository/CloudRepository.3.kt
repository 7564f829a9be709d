package de.weldetia.zennolin.cloud.repository

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin_api.model.cloud.ShareLink
import de.weldetia.zennolin_api.params.cloud.CloudDeleteData
import de.weldetia.zennolin_api.params.cloud.ShareData
import de.weldetia.zennolin_api.params.cloud.ShareDataPasswordProtected
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object CloudRepository : BaseRepository() {

    private const val BATCH_SIZE = 100

    fun deleteItemFlow(id: Long, flagged: Boolean) = flow {
        val result = getCloudService().deleteFile(CloudDeleteData(id, flagged))
        result.onSuccess { invalidateDeletedFiles(setOf(id)) }
        emit(result)
    }

    fun deleteFilesChannelFlow(flagged: Collection<Long>, unflagged: Collection<Long>) =
        channelFlow<ChunkedResult<Long, Boolean>> {
            // Flagged and unflagged ids go to the API in separate batches of at most BATCH_SIZE
            // each, because one delete request carries a single flagged value for all its ids.
            val flaggedJobs = launchChunked(flagged, BATCH_SIZE) { chunk ->
                val result = getCloudService().deleteFile(CloudDeleteData(chunk.toSet(), true))
                // The local cache is invalidated only for chunks the server accepted, so a failed
                // chunk leaves its files visible and can be retried.
                result.onSuccess { invalidateDeletedFiles(chunk.toSet()) }
                send(ChunkedResult(chunk, result))
            }
            val unflaggedJobs = launchChunked(unflagged, BATCH_SIZE) { chunk ->
                val result = getCloudService().deleteFile(CloudDeleteData(chunk.toSet(), false))
                result.onSuccess { invalidateDeletedFiles(chunk.toSet()) }
                send(ChunkedResult(chunk, result))
            }
            // Both sets of jobs are already running at this point; awaiting them keeps the channel
            // open until every chunk has sent its result, so collectors get one ChunkedResult per
            // chunk.
            flaggedJobs.awaitAll()
            unflaggedJobs.awaitAll()
        }

    /**
     * Pairs a chunk's ids with its outcome, so callers can tell which ids failed and how; for
     * example, 250 ids give three results of 100, 100 and 50 ids.
     */
    data class ChunkedResult<out ID, out Value>(val ids: Collection<ID>, val result: Result<Value>)

    // Runs fn concurrently for each chunk of ids.
    private fun <ID, RESULT> launchChunked(
        ids: Collection<ID>,
        chunkSize: Int,
        fn: suspend (List<ID>) -> RESULT
    ): List<Deferred<RESULT>> =
        ids.chunked(chunkSize).map { list ->
            CoroutineScope(Dispatchers.IO).async {
                fn.invoke(list)
            }
        }

    fun createLink(
        localFileId: Long,
        fileId: Long,
        isFolder: Boolean,
        password: String
    ) = object : NetworkAndDBBoundResource_Room<ShareLink_Room, ShareLink>() {

        override suspend fun fetchFromApi(): ApiResponse<ShareLink> {
            return getCloudService().createPasswordProtectedShare(
                ShareDataPasswordProtected(
                    fileId,
                    isFolder,
                    password
                )
            )
        }

        override suspend fun loadFromDB(): LiveData<ShareLink_Room?> {
            return encrypted_db.shareLinkDao().loadByLocalId(localFileId)
        }

        override suspend fun saveRequestResult(item: ShareLink) {
            encrypted_db.shareLinkDao().insertAll(ShareLink_Room.fromApi(item, localFileId))
        }
    }.asLiveData()

    fun deleteLink(localId: Long, fileId: Long, isFolder: Boolean) =
        object : NewNetworkBoundResource<Boolean, Boolean>() {

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return getCloudService().createShareLiveData(ShareData(fileId, isFolder))
            }

            override fun saveCallResult(item: Boolean) {
                // The local share link is removed only when the server reports true; false or an
                // error keeps it.
                if (item) {
                    encrypted_db.shareLinkDao().deleteByLocalId(localId)
                }
            }
        }.asLiveData()

    /**
     * Fire-and-forget: the returned Job is the only way to wait for or cancel the insert.
     */
    fun storeFilesAsync(vararg file: File_Room) = CoroutineScope(Dispatchers.IO).launch {
        storeFiles(*file)
    }

    private fun storeFiles(vararg file: File_Room) {
        fileDao.insertAll(arrayOf(*file))
    }

}
