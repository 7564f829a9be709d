/*
 * Loads a paged list by asking for fixed-size pages until one comes back short, then gathers every
 * page into one list for the list resource base class. fetchFromApi reads the offset that
 * isValidResponse moves forward, and extractRequestData returns the list that isValidResponse has
 * been filling. The offset and the gathered list belong to the instance and only grow.
 */
package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse

abstract class LoopNetworkAndDBBoundResource_Room<ResultType : RoomEntity<*>, RequestType>(
    private val limit: Int,
    previousExisting: Collection<ResultType>? = null,
    callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
    timeStorageType: TimeStorageType? = null,
    timeStorageKey: Any? = null
) : NetworkAndDBBoundListResource_Room<ResultType, RequestType>(previousExisting, callSource, timeStorageType, timeStorageKey) {

    private var offset: Int = 0
    /**
     * extractRequestData returns this same mutable list, not a copy.
     */
    private var results = mutableListOf<RequestType>()

    protected abstract suspend fun requestPage(offset: Int, limit: Int): ApiResponse<List<RequestType>>?

    override fun extractRequestData(response: ApiSuccessResponse<List<RequestType>>): List<RequestType> {
        // Adds the last, short page to the earlier full ones; with limit 50 and pages of 50, 50
        // and 20 items, the offsets are 0, 50 and 100 and the list holds 120.
        @Suppress("UNCHECKED_CAST")
        results.addAll(response.data)
        return results
    }

    /**
     * Each call asks for the page at the current offset.
     */
    override suspend fun fetchFromApi(): ApiResponse<List<RequestType>>? = requestPage(offset, limit)

    override fun isValidResponse(response: ApiResponse<List<RequestType>>): Boolean {
        if (response is ApiSuccessResponse) {
            // A full page means more data may follow, so the next page is requested
            if (response.data.size == limit) {
                @Suppress("UNCHECKED_CAST")
                results.addAll(response.data)
                offset += limit
                return false
            } else {
                return true
            }
        }
        // Empty and error replies end the loop at once.
        return true
    }
}
