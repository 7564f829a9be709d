package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException

internal abstract class NetworkSource<DATA, PARAMS, REQUEST_PARAMS, REQUEST_RESULT>: DataProvider<DATA, PARAMS> {
    // Converts the params, runs the request and maps a successful response to the data
    override suspend fun get(params: PARAMS): Result<DATA> {
        // The request params are built before the request runs, and an error response is passed
        // through as the failure unchanged.
        return request(toRequestParams(params)).result(
            {
                // A successful response whose data is null still becomes a failure, so callers
                // never receive a success without a value.
                it.data?.let {e -> Result.success(toData(e)) } ?: Result.failure(RuntimeException("members is null"))
            },
            {e -> Result.failure(e) })
    }

    abstract suspend fun request(params: REQUEST_PARAMS): ApiResponse<REQUEST_RESULT>
    abstract suspend fun toRequestParams(params: PARAMS): REQUEST_PARAMS
    abstract suspend fun toData(result: REQUEST_RESULT): DATA
}
