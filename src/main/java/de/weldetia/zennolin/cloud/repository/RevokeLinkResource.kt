package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin_api.model.cloud.ShareLink
import de.weldetia.zennolin_api.params.cloud.ShareData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * Revokes the share link for the given file
 */
class RevokeLinkResource(
    private val localId: Long,
    private val fileId: Long,
    private val isFolder: Boolean
) : NetworkAndDBBoundResource_Room<ShareLink, ShareLink_Room>() {

    override suspend fun fetchFromApi(): ApiResponse<ShareLink> {
        // The returned revoked link then overwrites the cached row.
        return CloudRepository.cloudService.revokeShare(ShareData(fileId, isFolder))
    }

    override suspend fun loadFromDB(): ShareLink_Room? {
        return BaseRepository.encryptedDatabase.shareLinkDao.getById(localId)
    }

    /**
     * Saving under localId replaces the old link locally, so the link shows as revoked.
     */
    override suspend fun saveRequestResult(item: ShareLink) {
        CloudRepository.saveShareLink(localId, item)
    }
}
