/*
 * Declares the cloud file operations a screen can request: share links, file details and shares,
 * moving, renaming, refreshing and permission checks. Requests answer with LiveData of Resource,
 * while permission checks return a Flow. CloudFileViewModel implements it and hands most calls to
 * CloudRepository.
 */
package de.weldetia.zennolin.cloud.viewmodel

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin.room.encrypted.relations.FileWithShares
import kotlinx.coroutines.flow.Flow

interface CloudFileViewModelInterface {

    fun reactivateShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean
    ): LiveData<Resource<ShareLink_Room>>

    /**
     * Calls made without a callSource are tagged BACKGROUND, and infos, getFileShares and
     * getFileWithShares use the same default.
     */
    fun getShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<ShareLink_Room>>

    /**
     * The implementation wraps scFileID in a one-element set and calls the Set overload.
     */
    fun infos(
        scFileID: Long,
        areFolders: Boolean,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<File_Room>>>

    fun moveFiles(files: Collection<File_Room>, parentID: Long): LiveData<Resource<Boolean>>

    /**
     * The answer comes from LocalFileRepository checking whether a local copy of the file is
     * available.
     */
    fun isLocal(file: File_Room): LiveData<Boolean>

    fun infos(
        scFileIDs: Set<Long>,
        areFolders: Boolean,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<File_Room>>>

    fun getFileShares(
        scFileID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<FileShare_Room>>>

    fun revokeShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean
    ): LiveData<Resource<ShareLink_Room>>

    fun renameFile(file: File_Room, name: String): LiveData<Resource<Boolean>>

    fun getFileWithShares(
        scFileID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<FileWithShares>>

    /**
     * Starts CloudRepository.refreshFiles for the files and gives no result back to the caller.
     */
    fun updateFiles(files: Collection<File_Room>)

    /**
     * Each chunk pairs zennolin IDs with a Boolean result.
     */
    fun setFileFlags(files: Collection<File_Room>): Flow<CloudRepository.ChunkedResult<Long, Boolean>>

    /**
     * The id is checked as a folder, because the implementation passes true to
     * CloudRepository.getPermission.
     */
    fun downloadFolder(folder: Long): Flow<Result<Boolean>>

    fun deleteShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean
    ): LiveData<Resource<Boolean>>

    /**
     * Works like setFileFlags, but sends only folder ids and no file list.
     */
    fun checkFolders(folders: Collection<Long>): Flow<CloudRepository.ChunkedResult<Long, Boolean>>

    /**
     * A null password is passed on unchanged to CloudRepository.createLink.
     */
    fun createShareLink(
        fileID: Long,
        scFileID: Long,
        isFolder: Boolean,
        password: String?
    ): LiveData<Resource<ShareLink_Room>>
}
