package de.weldetia.zennolin.cloud.repository

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin_api.params.cloud.CloudMoveData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * Moves a single file or folder into the target folder and updates its local parent on success.
 */
class MoveFileResource(
    private val fileId: Long,
    private val isFolder: Boolean,
    private val targetFolderId: Long,
) : NewNetworkBoundResource<Boolean>() {

    override fun createCall(): LiveData<ApiResponse<Boolean>> {
        return CloudRepository.cloudService.moveFile(CloudMoveData(fileId, isFolder, targetFolderId))
    }

    override fun saveCallResult(item: Boolean) {
        onMoved(item)
    }

    /**
     * The item keeps its zennolin id across the move, so the row is found by that id and only its
     * parent column changes.
     */
    protected fun onMoved(item: Boolean) {
        if (item) {
            // Runs only when the server reports true; a false result leaves the cached parent
            // unchanged, so the local tree keeps showing the item where it was.
            BaseRepository.encryptedDatabase.fileDao.updateParentByZennolinId(fileId, targetFolderId)
        }
    }

}
