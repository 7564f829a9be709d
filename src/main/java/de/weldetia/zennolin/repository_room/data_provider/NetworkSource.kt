/*
 * Base for data providers backed by a network request: get() converts the params with
 * toRequestData, passes them to fetch, and maps the response data with toResult. Subclasses supply
 * only these three steps.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException

internal abstract class NetworkSource<PARAMS, REQUEST_PARAMS, REQUEST_RESULT, DATA>: DataProvider<DATA, PARAMS> {
    // Converts the params, runs the request and maps a successful response to the data
    override suspend fun get(params: PARAMS): Result<DATA> {
        val response = fetch(toRequestData(params))
        // An error response becomes a ServerErrorException failure carrying the response's error,
        // and toResult is never reached.
        if (response is ApiErrorResponse) {
            return Result.failure(ServerErrorException("", response.error))
        }
        // A response with null data is also a failure, so success always holds converted, non-null
        // data.
        return response.data?.let { e -> Result.success(toResult(e)) } ?: Result.failure(RuntimeException("members is null"))
    }

    abstract suspend fun fetch(params: REQUEST_PARAMS): ApiResponse<REQUEST_RESULT>
    abstract suspend fun toRequestData(params: PARAMS): REQUEST_PARAMS
    abstract suspend fun toResult(params: REQUEST_RESULT): DATA
}
