/*
 * Loads the storage quota from the cloud service. The shared CloudRepository.quotaState flow is
 * returned as the cached side. Each fetched value is logged at debug level and emitted into that
 * same state flow, so readers of quotaState see every update.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.cloud.Quota
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.MutableStateFlow

class QuotaResource(source: DataHolder.CallSource, type: TimeStorageType) :
    NetworkAndDBBoundResource_Room<Quota, Quota>(source, type) {
    override suspend fun fetchFromApi(): ApiResponse<Quota> = CloudRepository.cloudService.getQuota()

    override suspend fun loadFromDB(): MutableStateFlow<Quota> = CloudRepository.quotaState

    override suspend fun saveCallResult(item: Quota) {
        CloudRepository.logDebug("quota loaded $item")
        CloudRepository.quotaState.emit(item)
    }
}
