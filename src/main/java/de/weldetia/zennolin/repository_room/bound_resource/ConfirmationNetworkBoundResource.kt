/*
 * Runs one network call as a cold Flow of Resource values, with no local storage. Each collection
 * emits loading, runs createCall on the IO dispatcher and turns a success, empty or error reply
 * into a final Resource tagged with the API source. The matching overridable hook runs before that
 * value is emitted. The companion functions build anonymous subclasses from lambdas, so callers
 * get the flow without declaring a class.
 */
package de.weldetia.zennolin.repository_room.bound_resource

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

import com.google.errorprone.annotations.ForOverride

import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logDebug

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Base class for a task that loads a response without any local data handling.
 */

@Suppress("UNCHECKED_CAST")
abstract class ConfirmationNetworkBoundResource<ResultType> : CoroutineScope {

    /**
     * Backs coroutineContext, so flowOn in asFlow runs the call and every hook on the IO pool
     * while collectors keep their own context.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    @WorkerThread
    @ForOverride
    protected open suspend fun onEmptyResponse() {
    }

    @AnyThread
    @ForOverride
    protected open suspend fun onFetchFailed(errorResponse: Resource<out ResultType>) {
        // The base version logs only when the resource carries an API error; asFlow has already
        // logged the raw error before calling this.
        errorResponse.apiError?.logApiError()
    }

    @WorkerThread
    @ForOverride
    protected open suspend fun onSuccessfullyResponse(successRes: Resource<out ResultType>) {
    }

    /**
     * The default passes the data through unchanged; a null return becomes a success with no data.
     */
    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<ResultType>): ResultType? = response.data

    /**
     * A null return, or a reply of any other kind, ends the flow after the loading value with no
     * final result.
     */
    protected abstract suspend fun createCall(): ApiResponse<ResultType>?

    fun asFlow(): Flow<Resource<ResultType>> = flow {
        // Loading is emitted before the call, so collectors see progress while createCall
        // suspends.
        emit(Resource.loading())
        when (val response = createCall()) {
            is ApiSuccessResponse<*> -> {
                logDebug("SUCCESS: $response")
                // The cast restores the generic type lost by the star-projected check; the
                // resource is built before the hook, so the hook sees exactly what is emitted.
                val resource = Resource.successWithDataAndSource(processResponse(response as ApiSuccessResponse<ResultType>), DataSource.API)
                onSuccessfullyResponse(resource)
                emit(resource)
            }
            is ApiEmptyResponse -> {
                logDebug("EMPTY result")
                onEmptyResponse()
                // An empty reply still counts as success, with null data, so collectors don't
                // treat it as an error.
                emit(Resource.successWithDataAndSource(null, DataSource.API))
            }
            is ApiErrorResponse -> {
                response.error.logApiError()
                // Error resources carry no data, only the error and the API source.
                val resource = Resource.errorWithDataAndSource(null, response.error, DataSource.API)
                onFetchFailed(resource)
                emit(resource)
            }
            else -> {}
        }
    }.flowOn(coroutineContext)

    override val coroutineContext: CoroutineDispatcher
        get() = dispatcher

    companion object {
        fun <ResultType> confirmationNetBoundOf(
            onSuccessfullyResponse: suspend (Resource<out ResultType>) -> Unit = { },
            onFetchFailed: suspend (Resource<out ResultType>) -> Unit = { },
            onEmptyResponse: suspend () -> Unit = { },
            processResponse: (ApiSuccessResponse<ResultType>) -> ResultType = :: unwrapResponse,
            onCreateCall: suspend () -> ApiResponse<ResultType>?,
        ): Flow<Resource<ResultType>> {
            // Each call creates a new instance and returns its cold flow, so nothing runs until it
            // is collected; the hook lambdas do nothing by default, and processResponse defaults
            // to unwrapResponse.
            return object : ConfirmationNetworkBoundResource<ResultType>() {
                override suspend fun createCall() = onCreateCall()

                override suspend fun onEmptyResponse() {
                    super.onEmptyResponse()
                    onEmptyResponse()
                }

                override suspend fun onFetchFailed(errorResponse: Resource<out ResultType>) {
                    super.onFetchFailed(errorResponse)
                    onFetchFailed(errorResponse)
                }

                override suspend fun onSuccessfullyResponse(successRes: Resource<out ResultType>) {
                    super.onSuccessfullyResponse(successRes)
                    onSuccessfullyResponse(successRes)
                }

                override fun processResponse(response: ApiSuccessResponse<ResultType>) =
                    processResponse(response)
            }.asFlow()
        }

        /**
         * Runs [onCreateCall] and hands the data of a successful response to [onSuccess].
         */
        fun <ResultType> create(
            onSuccess: suspend (ResultType & Any) -> Unit = { },
            onCreateCall: suspend () -> ApiResponse<ResultType>?,
        ): Flow<Resource<ResultType>> = confirmationNetBoundOf(
            onSuccessfullyResponse = { res -> res.data?.let { onSuccess(it) } },
            onCreateCall = onCreateCall,
        )

        /**
         * Returns the data as is, the same as the base processResponse default.
         */
        private fun <T> unwrapResponse(response: ApiSuccessResponse<T>) = response.data
    }
}
