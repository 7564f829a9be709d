/*
 * Reactivates a share link by sending the file id and folder flag to the server's update-share
 * call. It reads the cached link row by its local id and stores the link the server returns under
 * that same local id.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin_api.model.cloud.ShareLink
import de.weldetia.zennolin_api.params.cloud.ShareData
import de.weldetia.zennolin_api.response.ApiResponse

class ReactivateLinkResource(
    private val localId: Long,
    private val fileId: Long,
    private val isFolder: Boolean
) : NetworkAndDBBoundResource_Room<ShareLink, ShareLink_Room>() {

    override suspend fun fetchFromApi(): ApiResponse<ShareLink> {
        return CloudRepository.cloudService.updateShare(ShareData(fileId, isFolder))
    }

    override suspend fun loadFromDB(): ShareLink_Room? {
        return BaseRepository.encryptedDatabase.shareLinkDao.getById(localId)
    }

    override suspend fun saveRequestResult(item: ShareLink) {
        // Passing localId ties the returned link to the same row that loadFromDB reads.
        CloudRepository.saveShareLink(localId, item)
    }

}
