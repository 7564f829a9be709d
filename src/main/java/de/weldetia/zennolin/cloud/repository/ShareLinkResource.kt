/*
 * Fetches or creates a share link for a file. The cached side looks up the share link DAO by id.
 * The network side sends fileId and the shared flag to createShare. The result is saved under id
 * through CloudRepository, and id is also handed to the base class.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.cloud.ShareLink
import de.weldetia.zennolin_api.params.cloud.ShareData
import de.weldetia.zennolin_api.response.ApiResponse

class ShareLinkResource(
    callSource: DataHolder.CallSource,
    private val id: Long,
    private val fileId: Long,
    private val shared: Boolean,
    type: TimeStorageType
) : NetworkAndDBBoundResource_Room<ShareLink, ShareLink>(callSource, type, id) {
    override suspend fun fetchFromApi(): ApiResponse<ShareLink> =
        CloudRepository.cloudService.createShare(ShareData(fileId, shared))

    override suspend fun loadFromDB(): ShareLink? = BaseRepository.database.shareLinkDao().getById(id)

    override suspend fun saveCallResult(item: ShareLink) {
        CloudRepository.saveShareLink(id, item)
    }

}
