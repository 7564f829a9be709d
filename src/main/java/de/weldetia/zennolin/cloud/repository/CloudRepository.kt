/*
 * Keeps the encrypted local database's cloud tables (files, share links, file shares and message
 * file references) in step with the server, which it reaches through CloudService. Most reads
 * return flows built from NetworkAndDBBoundResource_Room subclasses: fetchFromApi calls the
 * server, saveRequestResult stores the answer, and loadFromDB observes the stored rows. Incoming
 * files pass through insertOrUpdateFileRooms, which matches them to stored rows by server id, mxc
 * uri or local id before it updates or inserts. Deletions pass through deleteFileRoomsInChunks,
 * which also removes local copies, shares and message references and then posts events on
 * eventBus. Socket file changes arrive through the registration in init, and the quota is cached
 * only in memory, in quotaState.
 */
package de.weldetia.zennolin.cloud.repository

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.google.common.collect.Lists
import com.google.common.eventbus.Subscribe
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.encryption.repository.FileCryptoRepository
import de.weldetia.zennolin.extensions.createAsyncEventBus
import de.weldetia.zennolin.extensions.toLongArray
import de.weldetia.zennolin.file_management.FileCryptoUtils
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.file_management.LocalFile
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundChangeableResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NetworkResultBoundAsLiveData
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room.Companion.fromFileShare
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room.Companion.fromFile
import de.weldetia.zennolin.room.encrypted.entities.MessageFileRef
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room.Companion.fromShareLink
import de.weldetia.zennolin.room.encrypted.relations.FileWithShares
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin_api.APIUtils.FileUtils as ApiFileUtils
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.Quota
import de.weldetia.zennolin_api.model.cloud.ShareLink
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.socket.object_changed.FileOrFolderChanged
import de.weldetia.zennolin_api.params.cloud.CloudDeleteData
import de.weldetia.zennolin_api.params.cloud.CloudInfosData
import de.weldetia.zennolin_api.params.cloud.FolderCreateData
import de.weldetia.zennolin_api.params.cloud.GetCloudData
import de.weldetia.zennolin_api.params.cloud.GetUploadedFilesData
import de.weldetia.zennolin_api.params.cloud.ShareData
import de.weldetia.zennolin_api.params.cloud.ShareDataPasswordProtected
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logExceptionAsError
import de.jalvirio.zennolin.stashlog.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import de.weldetia.zennolin_api.model.cloud.FileShare
import de.weldetia.zennolin_api.params.cloud.FileData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.security.GeneralSecurityException
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object CloudRepository : BaseRepository() {

    /**
     * Chunk size for permission and size requests in getPermissions, and for partitioning file ids
     * in deleteLocalFilesOfType.
     */
    private const val listChunkSize = 100

    /**
     * Number of ids sent in one server delete request by deleteFilesChannelFlow.
     */
    private const val BATCH_SIZE = 100

    /**
     * Pending timer that clears quotaState. It is only read or replaced while reloadMutex is held
     * in restartUpdates.
     */
    private var reloadJob: Job? = null

    /**
     * Set back to null by socketQuotaUpdate when its quota reload has finished.
     */
    private var socketQuotaUpdateJob: Job? = null

    val cloudService: CloudService = CloudService

    /**
     * Created on first use. It carries FilesDeletedEvent and FilesDeletedLocalEvent to
     * subscribers.
     */
    val eventBus: AsyncLifecycleEventBus by lazy { createAsyncEventBus() }

    /**
     * In-memory quota that getQuota uses in place of a database table. Null means no quota is
     * cached, either not loaded yet or dropped by the restartUpdates timer.
     */
    private var quotaState: MutableStateFlow<Quota?> = MutableStateFlow(null)

    private val reloadMutex: Mutex = Mutex()

    /**
     * Lifetime of a cached quota: restartUpdates clears quotaState this long after the last save,
     * and socketQuotaUpdate waits this long before it reloads.
     */
    private val cacheDuration: Duration = 7.seconds

    init {
        // Runs on first access to the object. It subscribes the @Subscribe method
        // onFileOrFolderChanged to socket events, so those events are only handled once something
        // has touched CloudRepository.
        Socket.eventBus.register(this)
    }

    @JvmStatic
    fun getCloudFileIdsBlocking(vararg cloudFiles: File): Set<Long> = runBlocking {
        getCloudFileIds(*cloudFiles)
    }

    @JvmStatic
    fun getRoomsForFile(file: File_Room): List<File_Room> = runBlocking {
        // Despite the name, this returns the direct children of the file: rows whose parent id
        // equals file.id.
        getRoomsOfFile(file)
    }

    @JvmStatic
    fun getFileRoom(file: File): File_Room? = runBlocking {
        // Looks up stored rows by the file's server id and takes the first one. It returns null
        // when the file has not been stored.
        getRoomsByFileIDs(file.getIDPrimitive()).firstOrNull()
    }

    @JvmStatic
    fun getFileRoomById(fileID: Long): File_Room? = getEncryptedDatabaseOrDefault().fileDao().findById(fileID)

    @JvmStatic
    @WorkerThread
    fun getFileRoomsByMessageId(messageID: Long): List<File_Room> {
        // Reads the file ids referenced by the message, then loads their rows. A message without
        // references gives an empty id array.
        val fileIdList = getEncryptedDatabaseOrDefault().messageFileRefDao().getFileIdsByMessageId(messageID).toLongArray()
        return getFileRoomsByIds(*fileIdList)
    }

    @JvmStatic
    fun getFileRoomsByIds(vararg fileIDs: Long): List<File_Room> =
        getEncryptedDatabaseOrDefault().fileDao().getByIds(*fileIDs)

    /**
     * Splits the receiver into lists of chunkSize and starts one async per list, so all chunks run
     * at once. For example, 250 ids with a size of 100 give three deferreds, for 100, 100 and 50
     * ids. The async call resolves on the repository object, because no caller scope is a receiver
     * in this body.
     */
    private fun <T, R> Iterable<T>.asyncChunked(
        chunkSize: Int,
        action: suspend (List<T>) -> R
    ): List<Deferred<R>> = chunked(chunkSize).map { chunk ->
        async { action(chunk) }
    }

    private suspend fun saveShareLink(fileID: Long, item: ShareLink) {
        val linkDao = getEncryptedDatabaseOrDefault().shareLinkDao()
        // A link that is no longer shared has its row removed, not kept with a flag. loadFromDB in
        // the link flows then emits null for that file.
        if (item.isShared) {
            linkDao.insert(item.fromShareLink(fileID))
        } else {
            linkDao.deleteByFileId(fileID)
        }
    }

    // Cached quota is dropped again after the cache duration
    private suspend fun restartUpdates() {
        // The lock stops two saves from racing on reloadJob. Cancelling the previous timer
        // restarts the countdown from the latest save: saves at 0 s and 5 s clear the quota at 12
        // s, not at 7 s.
        reloadMutex.withLock {
            reloadJob?.cancel()
            // The launched job does not hold the lock while it waits. It only clears the cached
            // value and its own reference.
            reloadJob = launch {
                delay(cacheDuration)
                quotaState.value = null
                reloadJob = null
            }
        }
    }

    private suspend fun socketQuotaUpdate() {
        // Waiting the cache duration first gives the restartUpdates timer time to drop the old
        // value. The USER-sourced getUserQuota flow is then collected until it ends, which drives
        // a fresh load.
        delay(cacheDuration)
        logDebug("Start Quota update for socket file event")
        getUserQuota().collectLatest { }
        logDebug("Quota updated for socket file event")
        socketQuotaUpdateJob = null
    }

    /**
     * Updates the file references of a message: new files are stored and referenced,
     * references to files no longer part of the message are removed.
     */
    @JvmStatic
    fun removeFileReferences(messageID: Long, cloudFiles: Collection<File>) {
        launch {
            val fileRefDao = getEncryptedDatabaseOrDefault().messageFileRefDao()
            // Snapshot of the message's current references. It is used both to find stale
            // references and to avoid inserting duplicates.
            val dbRefs = fileRefDao.getByMessageId(messageID)
            // Starts as every existing reference. References whose file is still part of the
            // message are removed from this list, so what is left gets deleted.
            val deleteRefs: MutableList<MessageFileRef> = dbRefs.toMutableList()

            if (cloudFiles.isNotEmpty()) {
                // The files are stored first so that getCloudFileIds can resolve them to local ids
                // on the next line.
                insertOrUpdateCloudFiles(*cloudFiles.toTypedArray())
                val roomIds = getCloudFileIds(*cloudFiles.toTypedArray())
                roomIds.forEach { id -> deleteRefs.removeIf { it.fileID == id } }
                if (roomIds.isEmpty())
                    CloudRepository.logWarning(
                        "Files not in db after insert, this shouldn't happen"
                    )
                // Only ids without an existing reference get a new one. For example, if the stored
                // references point to 1 and 2 and the files resolve to 2 and 3, reference 1 is
                // deleted and reference 3 is inserted.
                val fileRefs = roomIds.toMutableSet()
                fileRefs.removeAll { id -> dbRefs.any { it.fileID == id } }
                fileRefDao.insertAll(MessageFileRef.refsForFileIds(messageID, fileRefs))
            }
            // When cloudFiles is empty, the block above is skipped and every existing reference of
            // the message is deleted.
            if (deleteRefs.isNotEmpty()) getEncryptedDatabaseOrDefault().messageFileRefDao()
                .delete(*deleteRefs.toTypedArray())
        }
    }

    /**
     * Create a new folder on the server.
     *
     * @param parentId   the id of the parent folder the new folder should have
     * @param folderName the name of the new folder
     * @param type the [Type] of the created folder
     * @param typeId the object id in the same context as [Type] of the created folder
     * @return Resource with the created folder
     */
    @JvmStatic
    fun createFolder(
        parentId: Long,
        folderName: String,
        type: Type,
        typeId: Long
    ): Flow<Resource<File_Room>> = object : NetworkAndDBBoundResource_Room<File_Room, File>() {
        // Holds the new folder's server id once saveRequestResult has run. loadFromDB reads the
        // value when it is called, so it observes the created folder only if it is called after
        // the save.
        private var id: Long = -1

        override suspend fun shouldFetch(data: File_Room?): Boolean {
            // Fetches while the id is still unset according to isUnsetLong. After a successful
            // save the id holds the server id, so the folder is not created a second time by this
            // resource.
            return id.isUnsetLong()
        }

        override suspend fun fetchFromApi(): ApiResponse<File> =
            cloudService.createFolder(FolderCreateData(parentId, folderName, type, typeId))

        override suspend fun loadFromDB(): Flow<File_Room?> =
            getEncryptedDatabaseOrDefault().fileDao().observeByZennolinId(id)

        override suspend fun saveRequestResult(item: File) {
            id = item.getIDPrimitive()
            insertOrUpdateCloudFiles(item)
        }
    }.asFlow()

    @JvmStatic
    fun getPermissionForFile(file: File_Room): Flow<Result<Boolean>> {
        // Throws if the file has no server id. isFolder decides whether the id is sent as a folder
        // id or a file id.
        return getPermission(file.zennolinID!!, file.isFolder)
    }

    @JvmStatic
    fun getPermissionsForFiles(files: Set<Long>): Flow<ChunkedResult<Long, Boolean>> {
        // Every id is treated as a file id; no folders are requested here.
        return getPermissions(scFileIDs = files)
    }

    @JvmStatic
    fun deleteLocalFilesOfType(typeIDs: Collection<Long>, type: Type) {
        launch {
            // If FileCryptoUtils cannot be obtained, the whole call ends after logging, and no
            // entries are removed for any type id.
            val cryptoUtils = try {
                // Get the manager for checking/storing local cloud files
                FileCryptoUtils.getInstance()
            } catch (e: GeneralSecurityException) {
                e.logExceptionAsError(
                    CloudRepository::class.java,
                    "deleteLocalFilesForStorages: couldn't get an instance of FileCryptoUtils"
                )
                return@launch
            } catch (e: IOException) {
                e.logExceptionAsError(
                    CloudRepository::class.java,
                    "deleteLocalFilesForStorages: couldn't get an instance of FileCryptoUtils"
                )
                return@launch
            }

            typeIDs.forEach { typeID ->
                val fileIDs = getEncryptedDatabaseOrDefault().fileDao().getIdsByTypeId(typeID, type).first().orEmpty()
                // Guava splits the ids into consecutive lists of at most 100. For example, 230 ids
                // give chunks of 100, 100 and 30.
                val chunks = Lists.partition(fileIDs, listChunkSize)
                for (chunk in chunks) {
                    // List all the cloud files present locally
                    val localFiles = ArrayList<LocalFile>(chunks.size * listChunkSize)
                    val storedFiles = getEncryptedDatabaseOrDefault().localFileDao()
                        .observeByIdsAndType(FileType.CLOUD, *chunk.toLongArray()).first()
                    for (file in storedFiles) {
                        // Only cloud files whose encrypted copy could be deleted from disk lose
                        // their entry.
                        if (cryptoUtils.deleteEncryptedLocalFile(file).isTrue()) {
                            localFiles.add(file)
                        }
                    }
                    // Removes only the CLOUD entries whose files were collected above. The file
                    // rows themselves stay.
                    getEncryptedDatabaseOrDefault().localFileDao()
                        .deleteByIdListAndType(localFiles.map { it.id }, FileType.CLOUD)
                }
            }
        }
    }

    private suspend fun deleteCloudFiles(cloudFiles: Array<out File>) {
        // The API files are converted only to get their server ids. Files that were never stored
        // match no row and are ignored.
        val fileRooms =
            cloudFiles.map { it.fromFile() }.toTypedArray()
        deleteFileRoomsInChunks(*getRoomsMatchingFileIDs(*fileRooms).toTypedArray())
    }

    private fun deleteLocalFiles(vararg fileRoom: File_Room) {
        // For each row, removes its source files and the encrypted cache copy named after the row.
        // The file rows stay in the table.
        fileRoom.forEach {
            FileUtils.deleteSourceFiles(FileSource(it), false)
            val encryptedCacheFile = FileCryptoUtils.getCacheFile(FileUtils.buildLocalFileNameForRoom(it))
            if (encryptedCacheFile.exists()) {
                FileUtils.deleteFile(encryptedCacheFile)
            }
        }
        // Removes the CLOUD local-file entries of all rows in one call, then notifies subscribers.
        // It runs on the calling thread, because this function does not suspend.
        getEncryptedDatabaseOrDefault().localFileDao().deleteByIdListAndType(fileRoom.map { it.id }, FileType.CLOUD)
        eventBus.post(FilesDeletedLocalEvent(*fileRoom))
    }

    private suspend fun deleteFileRoomsInChunks(vararg files: File_Room) {
        if (files.isEmpty()) return
        // For 1200 files, i runs over 0, 1 and 2, which gives slices 0–499, 500–999 and 1000–1199.
        val chunkSize = 500
        for (i in 0..(files.size / chunkSize)) {
            val chunkedList = files.slice(i * chunkSize until min((i + 1) * chunkSize, files.size))
            // Folders are deleted with their direct children found by parent id; nested folders
            // deeper than one level are not reached by this call.
            val newGroup = chunkedList.groupBy { it.isFolder }

            val filesToDelete = chunkedList.toMutableList()
            // Local ids of the folders in this slice. A slice without folders gives an empty
            // array, and no child lookup is made.
            val folders = newGroup[true]?.map { it.id }.toLongArray()
            if (folders.isNotEmpty()) {
                filesToDelete += getEncryptedDatabaseOrDefault().fileDao().observeByParentIds(*folders).first()
            }

            val deletedFiles = filesToDelete.toTypedArray()
            // Local copies go first, while the rows still exist. Then the file rows, their shares
            // and their message references are deleted by local id, and the event lists every
            // deleted row, including the children that were added.
            deleteLocalFiles(*deletedFiles)
            val ids = deletedFiles.map { it.id }.toLongArray()
            getEncryptedDatabaseOrDefault().fileDao().deleteByIds(*ids)
            getEncryptedDatabaseOrDefault().fileShareDao().deleteByFileIds(*ids)
            getEncryptedDatabaseOrDefault().messageFileRefDao().deleteByFileIds(*ids)
            eventBus.post(FilesDeletedEvent(*deletedFiles))
        }
    }

    @JvmStatic
    fun deleteFilesByParent(parentID: Long) {
        launch {
            // Works on the local database only; nothing is deleted on the server. It stops when
            // the parent has no stored children.
            val filesToDelete = getEncryptedDatabaseOrDefault().fileDao().getByParentId(parentID).firstOrNull()
            if (filesToDelete.isNullOrEmpty()) return@launch
            deleteFileRoomsInChunks(*filesToDelete.toTypedArray())
        }
    }

    private suspend fun deleteCachedFiles(fileIDs: Set<Long>) {
        // Takes local row ids.
        val filesToDelete = getEncryptedDatabaseOrDefault().fileDao().observeByIds(*fileIDs.toLongArray()).firstOrNull()
        if (filesToDelete.isNullOrEmpty()) return
        deleteFileRoomsInChunks(*filesToDelete.toTypedArray())
    }

    private suspend fun deleteFilesByIds(fileIDs: Set<Long>) {
        // Takes server ids, unlike deleteCachedFiles, which takes local ids.
        val filesToDelete = getEncryptedDatabaseOrDefault().fileDao().getByZennolinIds(*fileIDs.toLongArray())
        deleteFileRoomsInChunks(*filesToDelete.toTypedArray())
    }

    @JvmStatic
    fun deleteFileRoomsAsync(vararg files: File_Room) {
        launch {
            deleteFileRoomsInChunks(*files)
        }
    }

    fun deleteItemFlow(id: Long, flagged: Boolean) = flow {
        // The local rows are removed only after the server confirms the delete. The result is
        // emitted in every case, so the collector sees failures as well.
        val result = cloudService.deleteFile(CloudDeleteData(id, flagged))
        result.onSuccess { deleteFilesByIds(setOf(id)) }
        emit(result)
    }

    fun deleteFilesChannelFlow(flagged: Collection<Long>, unflagged: Collection<Long>) =
        channelFlow<ChunkedResult<Long, Boolean>> {
            // One server request per chunk of at most 100 ids, with all chunks of both lists in
            // flight together. Each chunk's result is sent when it finishes, so results arrive in
            // completion order. Only chunks that succeeded are removed locally.
            val flaggedJobs = flagged.asyncChunked(BATCH_SIZE) { chunk ->
                val result = cloudService.deleteFile(CloudDeleteData(chunk.toSet(), true))
                result.onSuccess { deleteFilesByIds(chunk.toSet()) }
                send(ChunkedResult(chunk, result))
            }
            val unflaggedJobs = unflagged.asyncChunked(BATCH_SIZE) { chunk ->
                val result = cloudService.deleteFile(CloudDeleteData(chunk.toSet(), false))
                result.onSuccess { deleteFilesByIds(chunk.toSet()) }
                send(ChunkedResult(chunk, result))
            }
            // Awaiting both lists keeps the channelFlow open until every chunk has sent its
            // result.
            flaggedJobs.awaitAll()
            unflaggedJobs.awaitAll()
        }

    /**
     * Runs in a new IO scope, not in the repository's, and returns the Job.
     */
    fun storeFilesAsync(vararg file: File_Room) = CoroutineScope(Dispatchers.IO).launch {
        storeFiles(*file)
    }

    private fun storeFiles(vararg file: File_Room) {
        // Plain insert, without the matching against stored rows that insertOrUpdateFileRooms
        // does.
        getEncryptedDatabaseOrDefault().fileDao().insertVarargs(*file)
    }

    @JvmStatic
    fun resetFolderTimeStorage(folderID: Long, type: Type, typeID: Long) {
        // Removes the FILES time-storage entry for this folder's request data. The key is built
        // like the request in getFolderOrCreate, with the last flag set to false.
        TimeStorageType.FILES.deleteFromTimeStorage(GetCloudData(folderID, type, typeID, false))
    }

    /**
     * Calls iterate once per slice of 500, using the same index range as deleteFileRoomsInChunks.
     */
    private fun iterateInChunks(files: Array<File_Room>, iterate: (List<File_Room>) -> Unit) {
        val chunkSize = 500
        for (i in 0..(files.size / chunkSize)) {
            iterate(files.slice(i * chunkSize until min((i + 1) * chunkSize, files.size)))
        }
    }

    private suspend fun mergeFileRooms(roomFiles: Collection<File_Room>): List<File_Room> {
        // Collects the stored rows that match by server id, by mxc uri, or by a nonzero local id,
        // since a local id of 0 is skipped. A row found by more than one key is kept once.
        val byFileID = getRoomsMatchingFileIDs(*roomFiles.toTypedArray())
        val byMxcUri = getRoomsByMxcArray(*roomFiles.toTypedArray())
        val byID = getRoomsByIds(*roomFiles.mapNotNull { if (it.id != 0L) it.id else null }
            .toLongArray())
        return (byFileID + byMxcUri + byID).distinctBy { it.id }
    }

    fun getFolderOrCreate(
        parentFolderID: Long,
        type: Type,
        typeID: Long,
        filename: String
    ): Flow<Resource<File_Room>> {
        val callSource = DataHolder.CallSource.USER
        // Lists the parent folder from the server and stores all its entries, then observes the
        // single child with this parent, type, type id and name.
        val flow = object : NetworkAndDBBoundResource_Room<File_Room, List<File>>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<List<File>> =
                cloudService.getCloudFiles(GetCloudData(parentFolderID, type, typeID, false))

            override suspend fun saveRequestResult(item: List<File>) {
                insertOrUpdateCloudFiles(*item.toTypedArray())
            }

            override suspend fun loadFromDB(): Flow<File_Room?> =
                getEncryptedDatabaseOrDefault().fileDao().getByParentTypeAndName(parentFolderID, type, typeID, filename)
        }.asFlow()
        // Creates the folder if it doesn't exist yet
        return flow.transform { resource ->
            if (resource.isSuccess && resource.data == null) {
                emitAll(createFolder(parentFolderID, filename, type, typeID))
            } else {
                emit(resource)
            }
        }
    }

    suspend fun getFileIdFor(scFileID: Long): Long? {
        // Server id to local id; getLocalId performs the same lookup.
        return getEncryptedDatabaseOrDefault().fileDao().getIdByZennolinId(scFileID)
    }

    suspend fun getCloudFileIds(vararg cloudFiles: File): Set<Long> {
        // Files without an mxc uri take part only in the server-id lookup. The result is the union
        // of local ids, so a row matched both ways counts once.
        val byMxcUri = getEncryptedDatabaseOrDefault().fileDao()
            .fetchByMxcUris(cloudFiles.mapNotNull { it.getMxcUri() }.toTypedArray()).orEmpty()
        val byFileID = getEncryptedDatabaseOrDefault().fileDao()
            .getByZennolinIds(*cloudFiles.map { it.getIDPrimitive() }.toLongArray())
        return (byMxcUri + byFileID).map { it.id }.toSet()
    }

    fun getLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<ShareLink_Room>> {
        val type = TimeStorageType.FILE_LINK
        // Fetching and freshness follow the FILE_LINK time storage. The link is stored and
        // observed under the local fileID, while the request uses scFileID.
        return object : NetworkAndDBBoundResource_Room<ShareLink_Room, ShareLink>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<ShareLink> {
                return cloudService.getShare(ShareData(scFileID, isFolder))
            }

            override suspend fun saveRequestResult(item: ShareLink) {
                saveShareLink(fileID, item)
            }

            override suspend fun loadFromDB(): Flow<ShareLink_Room?> {
                return getEncryptedDatabaseOrDefault().shareLinkDao().observeByFileId(fileID)
            }

            override val timeStorageType: TimeStorageType = type
        }.asFlow()
    }

    fun getQuota(callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND): Flow<Resource<Quota>> {
        val type = TimeStorageType.QUOTA
        // The database side here is quotaState. Once the timer has cleared it, loadFromDB emits
        // null until the next fetch saves a quota.
        return object : NetworkAndDBBoundResource_Room<Quota, Quota>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<Quota> =
                cloudService.getQuota()

            override suspend fun saveRequestResult(item: Quota) {
                quotaState.value = item
                // Every stored quota restarts the expiry timer.
                restartUpdates()
            }

            override suspend fun loadFromDB(): Flow<Quota?> {
                return quotaState
            }

            override val timeStorageType: TimeStorageType = type
        }.asFlow()
    }

    suspend fun getLocalId(fileID: Long): Long? {
        return getEncryptedDatabaseOrDefault().fileDao().getIdByZennolinId(fileID)
    }

    suspend fun getScFileId(fileID: Long): Long? {
        // Local id to server id, the reverse of getLocalId.
        return getEncryptedDatabaseOrDefault().fileDao().getZennolinIdById(fileID)
    }

    suspend fun getRoomsOfFile(file: File_Room): List<File_Room> {
        // Direct children only, found by parent id equal to the local id. No stored children gives
        // an empty list.
        return getEncryptedDatabaseOrDefault().fileDao().getByParentId(file.id).first().orEmpty()
    }

    fun getUploadedFiles(
        data: GetUploadedFilesData,
        previousExisting: Collection<File_Room>? = null,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
        dataChanged: ((File_Room, File_Room) -> Boolean)? = null
    ): Flow<Resource<ChangeableCollection<File_Room>>> {
        val type = TimeStorageType.CHAT_FILES
        return object :
            NetworkAndDBBoundChangeableResource_Room<File_Room, List<File>>(previousExisting, callSource, dataChanged, type) {
            override suspend fun fetchFromApi(): ApiResponse<List<File>> =
                cloudService.getUploadedFiles(data)

            override suspend fun saveRequestResult(item: List<File>) {
                insertOrUpdateCloudFiles(*item.toTypedArray())
            }

            override suspend fun loadFromDB(): Flow<List<File_Room>> {
                // Observes rows by the folder types related to the requested cloud type, not by a
                // folder id.
                return getEncryptedDatabaseOrDefault().fileDao().getByFolderTypeUntilChange(data.cloudType.relatedFolderTypes)
            }
        }.asChangeableFlow()
    }

    fun infos(
        scFileIDs: Set<Long>,
        areFolders: Boolean,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<List<File_Room>>> {
        // Has no time-storage type or call-source key apart from callSource. Stored rows are
        // observed by server id.
        return object : NetworkAndDBBoundResource_Room<List<File_Room>, List<File>>(callSource) {
            override suspend fun fetchFromApi(): ApiResponse<List<File>> =
                cloudService.getCloudInfos(CloudInfosData(scFileIDs, areFolders))

            override suspend fun saveRequestResult(item: List<File>) {
                insertOrUpdateCloudFiles(*item.toTypedArray())
            }

            override suspend fun loadFromDB(): Flow<List<File_Room>?> {
                return getEncryptedDatabaseOrDefault().fileDao().observeByZennolinIds(*scFileIDs.toLongArray())
            }
        }.asFlow()
    }

    suspend fun insertOrUpdateCloudFiles(vararg cloudFiles: File) {
        // Each API file is converted to a row and then merged through insertOrUpdateFileRooms.
        val fileRooms = cloudFiles.map { it.fromFile() }.toTypedArray()
        insertOrUpdateFileRooms(*fileRooms)
    }

    suspend fun insertOrUpdateFileRooms(vararg newFiles: File_Room) {
        logDebug("insertOrUpdateFileSuspend // slice files")
        val chunkSize = 500
        // Processes slices of 500 with the same index range as deleteFileRoomsInChunks. Updates
        // are written before inserts in every slice.
        for (i in 0..(newFiles.size / chunkSize)) {
            val chunkedList = newFiles.slice(i * chunkSize until min((i + 1) * chunkSize, newFiles.size))
            CloudRepository.logDebug("insertOrUpdateFileSuspend // sliced iteration start, get files from DB")
            // The lookup takes every file in newFiles, not just this slice, so a stored match can
            // be found for any file of the call.
            val fileRoomsFromDB = mergeFileRooms(newFiles.toList())
            CloudRepository.logDebug("insertOrUpdateFileSuspend // files response: $fileRoomsFromDB")

            val filesToUpdate = arrayListOf<File_Room>()
            val filesToInsert = arrayListOf<File_Room>()
            for (file in chunkedList) {
                //prevents inserting a duplicate of a file to be updated
                val fileFromDB = fileRoomsFromDB.firstOrNull { file.isSameAs(it) }
                if (fileFromDB == null) {
                    filesToInsert.add(file)
                    continue
                }
                // Fills the incoming row from the stored one, then attempts decryption on the
                // merged row.
                file.mergeFrom(fileFromDB)
                // On success, tryDecryption itself stores the row through insertOrUpdateFileRooms
                // before this loop continues.
                tryDecryption(file)
                // File_Room is a data class, so this compares all properties. A merged row equal
                // to the stored one is not written again.
                if (file != fileFromDB) {
                    filesToUpdate.add(file)
                }
            }

            if (filesToUpdate.isNotEmpty()) {
                CloudRepository.logDebug("insertOrUpdateFileSuspend // updating ${filesToUpdate.size} files")
                getEncryptedDatabaseOrDefault().fileDao().updateAll(filesToUpdate)
                CloudRepository.logDebug("insertOrUpdateFileSuspend // finished updating ${filesToUpdate.size} files")
            }

            if (filesToInsert.isNotEmpty()) {
                CloudRepository.logDebug("insertOrUpdateFileSuspend // inserting ${filesToInsert.size} files")
                getEncryptedDatabaseOrDefault().fileDao().insertAll(filesToInsert)
                CloudRepository.logDebug("insertOrUpdateFileSuspend // finished inserting ${filesToInsert.size} files")
            }
        }
    }

    fun refreshInfo(scFileID: Long, isFolder: Boolean, reduced: Boolean = false) {
        // Passes reduced = false, so the request includes size fields. refreshInfos on its own
        // defaults to true.
        refreshInfos(setOf(scFileID), isFolder, reduced)
    }

    /**
     * Reloads the infos of the given files from the server, folders and files in one request each.
     * Files without a server id are skipped.
     */
    fun refreshFiles(vararg files: File_Room) {
        files.groupBy { it.isFolder }.forEach { (areFolders, group) ->
            val scFileIDs = group.mapNotNull { it.zennolinID }.toSet()
            // refreshInfos is called without reduced here, so these requests leave out the size
            // fields.
            if (scFileIDs.isNotEmpty()) refreshInfos(scFileIDs, areFolders)
        }
    }

    /**
     * Create a link to the given cloud node (file or folder).
     *
     * @param fileId Id of file or folder
     * @param isFolder Boolean to indicate if a file or folder should get a new link
     * @return Resource with format ShareLink_Room. It contains a new link which can be used.
     */
    fun createLink(fileId: Long, scFileId: Long, isFolder: Boolean, password: String?): Flow<Resource<ShareLink_Room>> {
        // Has no call source or time storage, so fetching follows only the base class's defaults.
        // A null password is passed on unchanged.
        return object : NetworkAndDBBoundResource_Room<ShareLink_Room, ShareLink>() {
            override suspend fun fetchFromApi(): ApiResponse<ShareLink> =
                cloudService.createPasswordProtectedShare(ShareDataPasswordProtected(scFileId, isFolder, password))

            override suspend fun saveRequestResult(item: ShareLink) {
                saveShareLink(fileId, item)
            }

            override suspend fun loadFromDB(): Flow<ShareLink_Room?> {
                return getEncryptedDatabaseOrDefault().shareLinkDao().observeByFileId(fileId)
            }

        }.asFlow()
    }

    fun getPermission(scFileID: Long, isFolder: Boolean): Flow<Result<Boolean>> = flow {
        // The single id goes into the folder set or the file set. Only the Result of its one chunk
        // is emitted.
        val ids = setOf(scFileID)
        getPermissions(
            if (isFolder) ids else emptySet(),
            if (isFolder) emptySet() else ids
        ).collect { emit(it.result) }
    }

    /**
     * Loads the infos for the given scFileIDs from the server and stores them.
     */
    suspend fun loadFileInfos(data: CloudInfosData) {
        logDebug("Loading files by IDs from server.")

        val filesIDs = data.fileIDs
        // Every requested id is marked in FILE_PERMISSION before the call. Each failure path below
        // removes the marks again.
        filesIDs.forEach { fileId ->
            TimeStorageType.FILE_PERMISSION.putToTimeStorage(fileId)
        }

        when (val response = cloudService.getCloudInfos(data)) {
            is ApiSuccessResponse -> {
                val list = response.data
                val files = list.associateBy { it.getIDPrimitive() }
                val returnedIdSet = HashSet(files.keys)
                val callIdSet = HashSet(filesIDs)

                // The check compares counts only. For example, if 1, 2 and 3 are requested and the
                // server returns 1 and 3, id 2 loses its permission mark and its stored rows are
                // deleted.
                if (filesIDs.size != list.size) {
                    logDebug(
                        "Server response does not contain all files. Remove missing files..."
                    )

                    callIdSet.removeAll(returnedIdSet)
                    callIdSet.forEach { id ->
                        TimeStorageType.FILE_PERMISSION.deleteFromTimeStorage(id)
                    }

                    deleteFilesByIds(callIdSet)
                }

                val fileRoomsFromDB = getEncryptedDatabaseOrDefault().fileDao().getByZennolinIds(*returnedIdSet.toLongArray())
                val updatedRooms = ArrayList<File_Room>()
                // After this line, returnedIdSet holds only the returned ids that have no stored
                // row yet.
                returnedIdSet.removeAll(fileRoomsFromDB.mapNotNullTo(HashSet()) { it.zennolinID })

                // files not yet stored locally
                for (id in returnedIdSet) {
                    val file = files[id] ?: continue
                    val room = file.fromFile()
                    // The permission mark follows canReadFiles of the server's version, whether
                    // the row is new or already stored.
                    if (room.canReadFiles())
                        TimeStorageType.FILE_PERMISSION.putToTimeStorage(file.getIDPrimitive())
                    else
                        TimeStorageType.FILE_PERMISSION.deleteFromTimeStorage(file.getIDPrimitive())
                    updatedRooms.add(room)
                    tryDecryption(room)
                }

                // files already stored locally
                for (roomFromDB in fileRoomsFromDB) {
                    val file = files[roomFromDB.zennolinID] ?: continue
                    val room = file.fromFile()
                    if (room.canReadFiles())
                        TimeStorageType.FILE_PERMISSION.putToTimeStorage(file.getIDPrimitive())
                    else
                        TimeStorageType.FILE_PERMISSION.deleteFromTimeStorage(file.getIDPrimitive())
                    // The fresh server row is filled from the stored row, so local fields survive
                    // the refresh.
                    room.mergeFrom(roomFromDB)
                    updatedRooms.add(room)
                    tryDecryption(room)
                }

                // All rows go through the usual merge. A return from this branch keeps the
                // permission marks that were set above.
                insertOrUpdateFileRooms(*updatedRooms.toTypedArray())
                return
            }
            is ApiEmptyResponse -> deleteFilesByIds(filesIDs)
            else -> {
            }
        }
        filesIDs.forEach { fileId ->
            TimeStorageType.FILE_PERMISSION.deleteFromTimeStorage(fileId)
        }
    }

    fun getPermissions(
        scFolderIDs: Collection<Long> = emptySet(),
        scFileIDs: Collection<Long> = emptySet()
    ): Flow<ChunkedResult<Long, Boolean>> = channelFlow {
        // Folder chunks and file chunks start together. Their results are sent in list order,
        // folders first, each as soon as it has been awaited. A chunk fails only if loadSizes
        // throws; an error response is handled inside loadFileInfos and still gives success(true).
        val results = scFolderIDs.asyncChunked(listChunkSize) { chunk ->
            ChunkedResult(chunk, runCatching { loadSizes(true, chunk.toLongArray()); true })
        } + scFileIDs.asyncChunked(listChunkSize) { chunk ->
            ChunkedResult(chunk, runCatching { loadSizes(false, chunk.toLongArray()); true })
        }
        results.forEach { send(it.await()) }
    }

    fun refreshInfos(scFileIDs: Set<Long>, areFolders: Boolean, reduced: Boolean = true) {
        launch {
            val data = CloudInfosData(scFileIDs, areFolders)
            // With reduced set to true, the data is sent as built; otherwise size fields are
            // added. The call runs in the background and this function returns at once.
            loadFileInfos(if (reduced) data else data.withSizeFields())
        }
    }

    fun loadPermissions(areFolders: Boolean, vararg scFileIDs: Long) {
        logDebug("Loading permission for %s with ids: %s", if (areFolders) "folders" else "files", scFileIDs)
        launch {
            // Requests without size fields, in the background.
            loadFileInfos(CloudInfosData(scFileIDs.toSet(), areFolders))
        }
    }

    suspend fun loadSizes(areFolders: Boolean, scFileIDs: LongArray) {
        logDebug("Loading size for %s with ids: %s", if (areFolders) "folders" else "files", scFileIDs)
        // Suspends until the infos, including sizes, have been loaded and stored.
        loadFileInfos(CloudInfosData(scFileIDs.toSet(), areFolders).withSizeFields())
    }

    /**
     * Moves a given cloud node into a certain folder.
     *
     * @param fileID The file to move
     * @param newParent The identifier of the target folder
     * @return Resource with format boolean. True if moving was successful, false otherwise
     */
    fun moveFile(fileID: Long, isFolder: Boolean, newParent: Long): LiveData<Resource<Boolean>> =
        object : NetworkResultBoundAsLiveData<CloudService, ApiResponse<Any>, Boolean>(cloudService) {
            override fun shouldFetch(): Boolean {
                return true
            }

            // A folder id goes into the second list and a file id into the first, the same
            // positions that moveFiles fills with server ids.
            override suspend fun getFlow(): ApiResponse<Any> {
                if (isFolder) {
                    return service.moveFiles(listOf(), listOf(fileID), newParent)
                }
                return service.moveFiles(listOf(fileID), listOf(), newParent)
            }

            // No local row is changed after a move here.
            override suspend fun result(data: Any?) {
            }
        }.asLiveData()

    fun deleteLink(fileID: Long, scFileID: Long, isFolder: Boolean): LiveData<Resource<Boolean>> =
        object : NetworkResultBoundAsLiveData<CloudService, ApiResponse<Any>, Boolean>(cloudService) {

            override suspend fun getFlow(): ApiResponse<Any> {
                // The server call uses scFileID, while the local link row is deleted by the local
                // fileID in result.
                return service.deleteLink(scFileID, isFolder)
            }

            override fun shouldFetch(): Boolean {
                return true
            }

            override suspend fun result(data: Any?) {
                getEncryptedDatabaseOrDefault().shareLinkDao().deleteByFileId(fileID)
            }
        }.asLiveData()

    /**
     * Moves multiple given cloud nodes into a certain folder.
     *
     * @param files The files to move
     * @param newParent The identifier of the target folder
     * @return Resource with format boolean. True if moving was successful, false otherwise
     */
    fun moveFiles(files: Collection<File_Room>, newParent: Long): LiveData<Resource<Boolean>> {
        return object : NetworkResultBoundAsLiveData<CloudService, ApiResponse<Any>, Boolean>(cloudService) {
            override fun shouldFetch(): Boolean {
                return true
            }

            /**
             * Files without a server id are dropped from the request. An empty group is sent as an
             * empty list.
             */
            override suspend fun getFlow(): ApiResponse<Any> {
                val collector = files.groupBy { it.isFolder }
                return service.moveFiles(
                    collector[false]?.mapNotNull { it.zennolinID } ?: listOf(),
                    collector[true]?.mapNotNull { it.zennolinID } ?: listOf(),
                    newParent
                )
            }

            override suspend fun result(data: Any?) {
            }
        }.asLiveData()
    }

    @AnyThread
    fun deleteLocalFilesAsync(vararg files: File_Room) {
        // Removes only local copies and their CLOUD entries; the file rows stay.
        launch {
            deleteLocalFiles(*files)
        }
    }

    /**
     * Reactivates the link to the given cloud node (file or folder).
     *
     * @param fileId      the local id of the file or folder
     * @param isFolder    if true, a folder is activated, if false, a file will be activated
     * @return Resource with the reactivated link
     */
    fun reactivateLink(fileId: Long, scFileId: Long, isFolder: Boolean): Flow<Resource<ShareLink_Room>> {
        return object : NetworkAndDBBoundResource_Room<ShareLink_Room, ShareLink>() {
            /**
             * Stores the answer like createLink does, so a reactivated link that comes back as not
             * shared deletes the row.
             */
            override suspend fun fetchFromApi(): ApiResponse<ShareLink> =
                cloudService.reactivateShare(ShareData(scFileId, isFolder))

            override suspend fun saveRequestResult(item: ShareLink) {
                saveShareLink(fileId, item)
            }

            override suspend fun loadFromDB(): Flow<ShareLink_Room?> {
                return getEncryptedDatabaseOrDefault().shareLinkDao().observeByFileId(fileId)
            }
        }.asFlow()
    }

    /**
     * Same as getQuota, but marked as a user call.
     */
    fun getUserQuota(): Flow<Resource<Quota>> = getQuota(DataHolder.CallSource.USER)

    suspend fun getRoomsByMxcArray(vararg files: File_Room): List<File_Room> {
        return getRoomsByMxcUris(*files.mapNotNull { it.mxcUri }.toTypedArray())
    }

    suspend fun getRoomsByMxcUris(vararg mxcUris: String): List<File_Room> {
        // Copies the vararg into an Array<String>. A null result from the DAO becomes an empty
        // list.
        return getEncryptedDatabaseOrDefault().fileDao().fetchByMxcUris(arrayOf(*mxcUris)).orEmpty()
    }

    suspend fun getRoomsByFileIDs(vararg scFileIDs: Long): List<File_Room> {
        return getEncryptedDatabaseOrDefault().fileDao().getByZennolinIds(*scFileIDs)
    }

    /**
     * Renames the given cloud node (file or folder).
     *
     * @param file The cloud node that gets renamed
     * @param newName The new name the given cloud node gets
     * @return Resource with format boolean. True if name change was successful, false otherwise
     */
    fun rename(file: File_Room, newName: String): LiveData<Resource<Boolean>> = object :
        NetworkResultBoundAsLiveData<CloudService, ApiResponse<Boolean>, Boolean>(cloudService) {
        override fun shouldFetch(): Boolean {
            return true
        }

        // Throws if the file has no server id. The folder flag decides which rename endpoint is
        // called.
        override suspend fun getFlow(): ApiResponse<Boolean> {
            return if (file.isFolder) {
                service.renameFolder(file.zennolinID!!, newName)
            } else {
                service.renameFile(file.zennolinID!!, newName)
            }
        }

        override suspend fun result(data: Any?) {
            // The server answers with success only, so the new name is stored locally without a
            // reload.
            getEncryptedDatabaseOrDefault().fileDao().update(file.copy(name = newName))
        }
    }.asLiveData()

    suspend fun getRoomsMatchingFileIDs(vararg files: File_Room): List<File_Room> {
        // Rows without a server id are skipped.
        return getRoomsByFileIDs(*files.mapNotNull { it.zennolinID }.toLongArray())
    }

    /**
     * Revokes the link to the given cloud node (file or folder).
     *
     * @param fileId      the local id of the file or folder
     * @param isFolder    if true, a folder is revoked, if false, a file will be revoked
     * @return Resource with the revoked link
     */
    fun revokeLink(fileId: Long, scFileId: Long, isFolder: Boolean): Flow<Resource<ShareLink_Room>> {
        return object : NetworkAndDBBoundResource_Room<ShareLink_Room, ShareLink>() {

            override suspend fun fetchFromApi(): ApiResponse<ShareLink> =
                cloudService.revokeShare(ShareData(scFileId, isFolder))

            override suspend fun saveRequestResult(item: ShareLink) {
                saveShareLink(fileId, item)
            }

            override suspend fun loadFromDB(): Flow<ShareLink_Room?> {
                return getEncryptedDatabaseOrDefault().shareLinkDao().observeByFileId(fileId)
            }

        }.asFlow()
    }

    suspend fun getFileRoomByMxcUri(mxcUri: String): File_Room? =
        getEncryptedDatabaseOrDefault().fileDao().fetchByMxcUri(mxcUri)

    suspend fun tryDecryption(file: File_Room) {
        // Unencrypted files are left untouched.
        if (!file.isEncrypted) return
        val keys = FileCryptoRepository.findKeysForRoomFile(file)
        // The key is resolved from the keys found for this file, with its server id supplied
        // lazily. A null key ends the attempt without changes.
        val encryptionKey: AESEncryptionKey = ApiFileUtils.resolveEncryptionKey(
            { file.zennolinID },
            keys,
            EncryptionKeyCallerImpl(),
            false
        ) ?: return
        // The row is stored only when the key is ready and the preview decrypted. Failed attempts
        // change nothing in the database.
        if (!encryptionKey.isReady || !file.decryptPreview(encryptionKey)) return
        insertOrUpdateFileRooms(file)
    }

    fun getFileShares(
        scFileID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<List<FileShare_Room>>> {
        val type = TimeStorageType.FILE_SHARES
        // Freshness is keyed by FILE_SHARES and scFileID.
        return object : NetworkAndDBBoundResource_Room<List<FileShare_Room>, List<FileShare>>(callSource, type, scFileID) {

            override suspend fun fetchFromApi(): ApiResponse<List<FileShare>> {
                return cloudService.getFileShares(FileData(scFileID))
            }

            override suspend fun shouldFetch(data: List<FileShare_Room>?): Boolean {
                // A missing stored result always forces a fetch, whatever the time storage says.
                return data == null || super.shouldFetch(data)
            }

            override suspend fun saveRequestResult(item: List<FileShare>) {
                // singleOrNull gives null for zero or several matching rows. The shares are then
                // stored under scFileID itself instead of a local id.
                saveFileShares(getRoomsByFileIDs(scFileID).singleOrNull()?.id ?: scFileID, item)
            }

            override suspend fun loadFromDB(): Flow<List<FileShare_Room>> {
                return getEncryptedDatabaseOrDefault().fileShareDao().observeSharesByFileId(getRoomsByFileIDs(scFileID).singleOrNull()?.id ?: scFileID)
            }

            override val timeStorageType: TimeStorageType = type
        }.asFlow()
    }

    fun getFileWithShares(
        scFileID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<FileWithShares>> {
        val type = TimeStorageType.FILE_SHARES
        // Uses the same time-storage key as getFileShares, so a fresh fetch by either flow counts
        // for both.
        return object : NetworkAndDBBoundResource_Room<FileWithShares, List<FileShare>>(callSource, type, scFileID) {

            override suspend fun fetchFromApi(): ApiResponse<List<FileShare>> {
                return cloudService.getFileShares(FileData(scFileID))
            }

            override suspend fun shouldFetch(data: FileWithShares?): Boolean {
                return data == null || super.shouldFetch(data)
            }

            // The file and its shares are stored under the phone's id of the file.
            override suspend fun saveRequestResult(item: List<FileShare>) {
                // single() throws unless exactly one stored row has this server id. The file must
                // therefore already be stored once before this flow saves or loads.
                saveFileShares(getRoomsByFileIDs(scFileID).single().id, item)
            }

            override suspend fun loadFromDB(): Flow<FileWithShares?> {
                return getEncryptedDatabaseOrDefault().fileShareDao().observeFileWithShares(getRoomsByFileIDs(scFileID).single().id)
            }

            override val timeStorageType: TimeStorageType = type
        }.asFlow()
    }

    /**
     * Stores the chats the file is shared in: shares of other chats are removed, the given ones
     * are inserted or replaced.
     */
    private suspend fun saveFileShares(scFileID: Long, shares: List<FileShare>) {
        val dao = getEncryptedDatabaseOrDefault().fileShareDao()
        // The id given as scFileID is the key the shares are stored under; both callers pass the
        // local row id when they find one. Shares of chats missing from the list are deleted and
        // the rest are inserted, so an empty list removes all shares.
        dao.deleteByFileIdExcludingChats(scFileID, shares.map { it.chatID })
        dao.insert(*shares.map { it.fromFileShare(scFileID) }.toTypedArray())
        CloudRepository.logDebug("Stored ${shares.size} shares of file $scFileID")
    }

    suspend fun getRoomsByIds(vararg fileIDs: Long): List<File_Room> {
        return getEncryptedDatabaseOrDefault().fileDao().getByIds(*fileIDs)
    }

    fun observeRoomsByIds(vararg fileIDs: Long): Flow<List<File_Room>> {
        // A null emission from the DAO becomes an empty list.
        return getEncryptedDatabaseOrDefault().fileDao().observeByIds(*fileIDs).map { it.orEmpty() }
    }

    /**
     * Get files for folder.
     *
     * @param previousExisting Already existing files on which the list should be applied.
     * @param callSource The type of "lead" call of the method started from the user or the app background process
     * @param dataChanged A callback for whether the data changed or not.
     * @return A resource with a ChangeableCollection containing the returned files
     */
    fun getFilesInFolder(
        data: GetCloudData,
        previousExisting: Collection<File_Room>? = null,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
        dataChanged: ((File_Room, File_Room) -> Boolean)? = null
    ): Flow<Resource<ChangeableCollection<File_Room>>> {
        val type = TimeStorageType.FILES
        // Freshness is keyed by FILES and the request data, which resetFolderTimeStorage can
        // remove.
        return object : NetworkAndDBBoundChangeableResource_Room<File_Room, List<File>>(
            previousExisting,
            callSource,
            dataChanged,
            type,
            data
        ) {
            override suspend fun fetchFromApi(): ApiResponse<List<File>> =
                cloudService.getCloudFiles(data)

            override suspend fun saveRequestResult(item: List<File>) {
                insertOrUpdateCloudFiles(*item.toTypedArray())
            }

            override suspend fun loadFromDB(): Flow<List<File_Room>> {
                // Observes by folder id, the type's text and the type id.
                return getEncryptedDatabaseOrDefault().fileDao().observeByFolderAndType(data.folderID, data.type.text, data.typeID)
            }
        }.asChangeableFlow()
    }

    @Subscribe
    fun onFileOrFolderChanged(event: FileOrFolderChanged) {
        // Each event runs in its own launched coroutine, so this code does not order two quick
        // events for the same file.
        launch {
            val file = event.model
            if (event.event == FileOrFolderChanged.Event.DELETED) {
                // A deleted file removes its stored rows found by server id, along with their
                // direct children.
                deleteCloudFiles(arrayOf(file))
            } else {
                insertOrUpdateCloudFiles(file)
            }
        }
    }

    /**
     * Pairs the ids of one chunk with its outcome, so callers can tell which ids a result covers.
     */
    data class ChunkedResult<T, R>(
        val data: Collection<T>,
        val result: Result<R>
    )

    /**
     * Posted after the rows, shares and references were deleted. It includes children found by
     * parent id.
     */
    class FilesDeletedEvent(vararg val files: File_Room)

    /**
     * Posted after local copies and CLOUD entries were removed; the file rows may still exist.
     */
    class FilesDeletedLocalEvent(vararg val files: File_Room)
}
