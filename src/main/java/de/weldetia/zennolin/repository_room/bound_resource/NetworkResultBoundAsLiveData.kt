package de.weldetia.zennolin.repository_room.bound_resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import kotlinx.coroutines.Dispatchers

/**
 * Runs one request on [service] ([getFlow]) and hands its answer to [result].
 * [asLiveData] emits loading, then success with true once the request succeeded (or gave an
 * empty answer), success with false when the server answered false, or error with false;
 * without [shouldFetch] it emits success with false.
 */
abstract class NetworkResultBoundAsLiveData<Service, Response : ApiResponse<*>, ResultType>(val service: Service) {

    abstract fun shouldFetch(): Boolean

    abstract suspend fun getFlow(): Response

    /** Receives the answer's data (null for an empty answer) after a successful request. */
    abstract suspend fun result(data: Any?)

    @Suppress("UNCHECKED_CAST")
    fun asLiveData(): LiveData<Resource<ResultType>> = liveData(Dispatchers.IO) {
        emit(Resource.loading())
        if (!shouldFetch()) {
            emit(Resource.success(false as ResultType))
            return@liveData
        }
        when (val response = getFlow()) {
            // An answer of false (e.g. "success": false) is a refusal: nothing is stored, false is handed on.
            is ApiSuccessResponse<*> -> if (response.data == false) {
                emit(Resource.success(false as ResultType))
            } else {
                result(response.data)
                emit(Resource.success(true as ResultType))
            }
            is ApiEmptyResponse<*> -> {
                result(null)
                emit(Resource.success(true as ResultType))
            }
            is ApiErrorResponse<*> -> emit(Resource.errorWithData(false as ResultType, response.error))
            else -> emit(Resource.errorWithDataAndMessage(false as ResultType, null))
        }
    }
}
