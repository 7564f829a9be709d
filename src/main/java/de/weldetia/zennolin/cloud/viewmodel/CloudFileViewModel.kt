package de.weldetia.zennolin.cloud.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin_api.params.cloud.GetCloudData
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.LocalFileRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin.room.encrypted.relations.FileWithShares
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.params.cloud.CloudDeleteData
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CloudFileViewModel : BaseViewModel(), CloudFileViewModelInterface {
    override fun reactivateShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean
    ): LiveData<Resource<ShareLink_Room>> {
        return CloudRepository.reactivateLink(fileID, scFileID, isFolder).asLiveData()
    }

    override fun getShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<ShareLink_Room>> {
        return CloudRepository.getLink(fileID, scFileID, isFolder, callSource).asLiveData()
    }

    /**
     * Wraps the single ID in a one-element set and uses the set overload, so both return the same
     * list shape.
     */
    override fun infos(
        scFileID: Long,
        areFolders: Boolean,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<List<File_Room>>> = infos(setOf(scFileID), areFolders, callSource)

    override fun moveFiles(
        files: Collection<File_Room>,
        parentID: Long
    ): LiveData<Resource<Boolean>> {
        // moveFiles, renameFile and deleteShareLink return the repository's LiveData directly,
        // without asLiveData.
        return CloudRepository.moveFiles(files, parentID)
    }

    override fun isLocal(file: File_Room): LiveData<Boolean> {
        return LocalFileRepository.isFileAvailable(FileSource(file)).asLiveData()
    }

    override fun infos(
        scFileIDs: Set<Long>,
        areFolders: Boolean,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<List<File_Room>>> {
        return CloudRepository.infos(scFileIDs, areFolders, callSource).asLiveData()
    }

    override fun getFileShares(
        scFileID: Long,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<List<FileShare_Room>>> {
        return CloudRepository.getFileShares(scFileID, callSource).asLiveData()
    }

    override fun revokeShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean
    ): LiveData<Resource<ShareLink_Room>> {
        // Delegates to CloudRepository.revokeLink, not a lookup.
        return CloudRepository.revokeLink(fileID, scFileID, isFolder).asLiveData()
    }

    override fun renameFile(file: File_Room, name: String): LiveData<Resource<Boolean>> {
        return CloudRepository.rename(file, name)
    }

    override fun getFileWithShares(
        scFileID: Long,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<FileWithShares>> {
        return CloudRepository.getFileWithShares(scFileID, callSource).asLiveData()
    }

    /**
     * Delegates to CloudRepository.refreshFiles with the given files.
     */
    override fun updateFiles(files: Collection<File_Room>) {
        CloudRepository.refreshFiles(*files.toTypedArray())
    }

    /**
     * Deletes the given files on the server, folders and files in one request each, and emits the
     * result of each request. Deleted entries are removed from the database; files without a
     * server id are skipped.
     */
    fun deleteFiles(files: Collection<File_Room>): Flow<Resource<Boolean>> = flow {
        files.groupBy { it.isFolder }.forEach { (areFolders, group) ->
            val scFileIDs = group.mapNotNull { it.zennolinID }.toSet()
            if (scFileIDs.isEmpty()) return@forEach
            CloudRepository.cloudService.deleteFile(CloudDeleteData(scFileIDs, areFolders)).fold(
                onSuccess = { deleted ->
                    if (deleted) CloudRepository.deleteFileRoomsAsync(*group.filter { it.zennolinID != null }.toTypedArray())
                    emit(Resource.success(deleted))
                },
                onFailure = { e ->
                    emit(
                        if (e is ServerErrorException) Resource.error(e.error)
                        else Resource.errorWithMessage(e.message)
                    )
                }
            )
        }
    }

    /**
     * Loads the listing of the folder with the server id [folderID] from the server into the
     * database. The folder's storage is read from its stored entry. The listing is always asked
     * from the server, so [reload] needs no further handling.
     */
    fun loadFolder(
        folderID: Long,
        reload: Boolean,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<ChangeableCollection<File_Room>>> = liveData {
        val folder = CloudRepository.getRoomsByFileIDs(folderID).firstOrNull { it.isFolder }
        if (folder == null) {
            emit(Resource.errorWithMessage(App.context.getString(R.string.server_short_unknown_error)))
            return@liveData
        }
        val data = GetCloudData(folderID, folder.fileType, folder.typeID, false)
        emitSource(CloudRepository.getFilesInFolder(data, null, callSource).asLiveData())
    }

    /**
     * Removes the local copies of the given files.
     */
    fun removeLocalFiles(files: Collection<File_Room>) {
        CloudRepository.deleteLocalFilesAsync(*files.toTypedArray())
    }

    /**
     * Splits the selection by isFolder into file IDs and folder IDs and passes both lists to
     * getPermissions. Each entry must have a non-null zennolinID, or the !!
     * throws before anything is sent.
     */
    override fun setFileFlags(files: Collection<File_Room>): Flow<CloudRepository.ChunkedResult<Long, Boolean>> {
        val folders = mutableListOf<Long>()
        val fileIds = mutableListOf<Long>()
        files.groupBy(
            keySelector = { it.isFolder },
            valueTransform = { it.zennolinID!! }
        ).also {
            // A selection without files or without folders gives null for that key; orEmpty turns
            // it into an empty list.
            fileIds.addAll(it[false].orEmpty())
            folders.addAll(it[true].orEmpty())
        }
        return CloudRepository.getPermissions(folders, fileIds)
    }

    /**
     * Passes true as the second argument to getPermission, as the id is a folder.
     */
    override fun downloadFolder(folder: Long): Flow<Result<Boolean>> {
        return CloudRepository.getPermission(folder, true)
    }

    override fun deleteShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean
    ): LiveData<Resource<Boolean>> {
        return CloudRepository.deleteLink(fileID, scFileID, isFolder)
    }

    override fun checkFolders(folders: Collection<Long>): Flow<CloudRepository.ChunkedResult<Long, Boolean>> {
        return CloudRepository.getPermissions(scFolderIDs = folders)
    }

    override fun createShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean,
        password: String?
    ): LiveData<Resource<ShareLink_Room>> {
        return CloudRepository.createLink(fileID, scFileID, isFolder, password).asLiveData()
    }
}
