package de.weldetia.zennolin.cloud.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.CloudConn
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.FileShare
import de.weldetia.zennolin_api.model.cloud.Quota
import de.weldetia.zennolin_api.model.cloud.ShareLink
import de.weldetia.zennolin_api.params.cloud.CloudDeleteData
import de.weldetia.zennolin_api.params.cloud.CloudInfosData
import de.weldetia.zennolin_api.params.cloud.CloudMoveData
import de.weldetia.zennolin_api.params.cloud.CloudRenameData
import de.weldetia.zennolin_api.params.cloud.FileData
import de.weldetia.zennolin_api.params.cloud.FolderCreateData
import de.weldetia.zennolin_api.params.cloud.GetCloudData
import de.weldetia.zennolin_api.params.cloud.GetUploadedFilesData
import de.weldetia.zennolin_api.params.cloud.ShareData
import de.weldetia.zennolin_api.params.cloud.ShareDataPasswordProtected
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CloudService : BaseService<CloudConn>(ConnectionUtils.getConnection().cloudConn) {

    /**
     * Share responses arrive through a dedicated ShareListener rather than the generic data
     * listener, so this adapter resumes the coroutine with the returned link.
     */
    private fun getShareListener(continuation: Continuation<ApiResponse<ShareLink>>) =
        CloudConn.ShareListener { shareLink ->
            continuation.resumeWithData(shareLink)
        }

    /**
     * Each suspend call here bridges a callback API: exactly one of the data listener or the error
     * listener resumes the continuation.
     */
    suspend fun getCloudFiles(data: GetCloudData): ApiResponse<List<File>> = suspendCoroutine {
        connection.getFolderContent(data, { data -> it.resumeWithData(data) }, it.continuationErrorListener())
    }

    /**
     * Get all shares for an item (file or folder)
     * @param data params for the request
     * @param myUserID the ID of current user
     * @return List of FileShares
     */
    suspend fun getFileShares(data: FileData, myUserID: Long = currentUserId): ApiResponse<List<FileShare>> = suspendCoroutine {
        // The current user's ID is sent along with the item; callers may pass another ID in place
        // of the default.
        connection.getFileShares(data, myUserID, { data -> it.resumeWithData(data) }, it.continuationErrorListener())
    }

    /**
     * Gets the share of a given cloud item.
     * @param[params] Parameters containing eg. the cloud item and the "with" value (may be userId, chatId).
     * @return the item's ShareLink.
     */
    suspend fun getShare(params: ShareData): ApiResponse<ShareLink> = suspendCoroutine {
        connection.getShare(params, getShareListener(it), it.continuationErrorListener())
    }

    /**
     * Get the shared objects of the current user.
     * @param[params] Parameters of the request.
     * @return List of shared items.
     */
    suspend fun getUploadedFiles(params: GetUploadedFilesData): ApiResponse<List<File>> = suspendCoroutine {
        // The user ID is always taken from the current session, so only the current user's uploads
        // are requested.
        connection.getUploadedFiles(params, currentUserId, { data -> it.resumeWithData(data) }, it.continuationErrorListener())
    }

    /**
     * Get the cloud infos for given cloud ids.
     * @param[params] Parameters of the request as a list of cloud ids.
     * @return List of cloud items as files
     */
    suspend fun getCloudInfos(params: CloudInfosData): ApiResponse<List<File>> = suspendCoroutine {
        connection.getCloudInfos(params, { data -> it.resumeWithData(data) }, it.continuationErrorListener())
    }

    /**
     * Move a folder to another location in the cloud.
     * @param params parameters for the request.
     * @return LiveData of the API call response
     */
    fun moveFile(params: CloudMoveData): LiveData<ApiResponse<Boolean>> {
        // The LiveData is returned before the request finishes; it is filled later by either the
        // success or the error listener.
        val result = MutableLiveData<ApiResponse<Boolean>>()
        connection.moveCloudItem(params, result.successListener(), result.liveDataErrorListener())
        return result
    }

    /**
     * Get the quota for the current user.
     * @return Returns the quota for the current user.
     */
    suspend fun getQuota(): ApiResponse<Quota> = suspendCoroutine {
        connection.getQuota({ data -> it.resumeWithData(data) }, it.continuationErrorListener())
    }

    /**
     * Reactivate a share.
     * @param[params] Parameters of the request containing the position of the share.
     * @return The reactivated ShareLink
     */
    suspend fun reactivateShare(params: ShareData): ApiResponse<ShareLink> = suspendCoroutine {
        // Reactivation reuses ShareData and yields the updated link through the same share
        // listener as creation.
        connection.reactivateShare(params, getShareListener(it), it.continuationErrorListener())
    }

    /**
     * Rename a folder.
     * @param params parameters for the request.
     * @return LiveData of the API call response
     */
    fun renameFile(params: CloudRenameData): LiveData<ApiResponse<Boolean>> {
        val result = MutableLiveData<ApiResponse<Boolean>>()
        connection.renameCloudItem(params, result.successListener(), result.liveDataErrorListener())
        return result
    }

    /**
     * Revoke a shared link.
     * @param[params] Parameters of the request.
     * @return The revoked ShareLink
     */
    suspend fun revokeShare(params: ShareData): ApiResponse<ShareLink> = suspendCoroutine {
        // This calls revokeShare on the connection; the returned link is passed through as the
        // result.
        connection.revokeShare(params, getShareListener(it), it.continuationErrorListener())
    }

    /**
     * Creates a folder.
     * @param params parameters for the request.
     */
    suspend fun createFolder(params: FolderCreateData): ApiResponse<File> = suspendCoroutine {
        connection.createFolder(params, { data -> it.resumeWithData(data) }, it.continuationErrorListener())
    }

    /**
     * Create a password protected shared link.
     * @param[params] Parameters of the request.
     * @return The password protected ShareLink
     */
    suspend fun createPasswordProtectedShare(params: ShareDataPasswordProtected): ApiResponse<ShareLink> =
        suspendCoroutine {
            connection.createShare(params, getShareListener(it), it.continuationErrorListener())
        }

    /**
     * Delete a file.
     * @param params parameters for the request.
     * @return Result of the API call
     */
    suspend fun deleteFile(params: CloudDeleteData) : Result<Boolean> = suspendCoroutine {
        // Unlike the other calls, errors are not wrapped in an ApiResponse but returned as a
        // failed Result carrying a ServerErrorException built from the error's URL.
        connection.deleteCloudItem(params, { successResult ->
            it.resume(Result.success(successResult))
        },{ errorResult ->
            it.resume(Result.failure<Boolean>(ServerErrorException(errorResult.url, errorResult)))
        })
    }

    /**
     * Deletes a user share for a given cloud item.
     * @param[params] Parameters containing eg. the cloud item and the "with" value (may be userId, chatId).
     * @return [true] if the request was successful.
     */
    fun deleteShareLiveData(params: ShareData): LiveData<ApiResponse<Boolean>> {
        val data = MutableLiveData<ApiResponse<Boolean>>()
        // The success value is wrapped directly with ApiResponse.of and posted, so observers on
        // any thread receive it on the main thread via LiveData.
        connection.deleteShare(params, { data.postValue(ApiResponse.of(it)) }, data.liveDataErrorListener())
        return data
    }

    /**
     * Moves the given files and folders into [newParent], one request per item.
     * @return the first error, else the success of the last request.
     */
    suspend fun moveFiles(fileIDs: List<Long>, folderIDs: List<Long>, newParent: Long): ApiResponse<Boolean> {
        var response: ApiResponse<Boolean> = ApiResponse.of(true)
        val items = fileIDs.map { it to false } + folderIDs.map { it to true }
        for ((id, isFolder) in items) {
            response = suspendCoroutine {
                connection.moveCloudItem(CloudMoveData(id, isFolder, newParent), it.continuationSuccessListener(), it.continuationErrorListener())
            }
            if (response is ApiErrorResponse) return response
        }
        return response
    }

    suspend fun renameFile(fileID: Long, newName: String): ApiResponse<Boolean> = rename(fileID, false, newName)

    suspend fun renameFolder(folderID: Long, newName: String): ApiResponse<Boolean> = rename(folderID, true, newName)

    private suspend fun rename(fileID: Long, isFolder: Boolean, newName: String): ApiResponse<Boolean> = suspendCoroutine {
        connection.renameCloudItem(CloudRenameData(fileID, isFolder, newName), it.continuationSuccessListener(), it.continuationErrorListener())
    }

    /**
     * Deletes the share link of a cloud item.
     */
    suspend fun deleteLink(fileID: Long, isFolder: Boolean): ApiResponse<Boolean> = suspendCoroutine {
        connection.deleteShare(ShareData(fileID, isFolder), { result -> it.resumeWithData(result) }, it.continuationErrorListener())
    }

}
