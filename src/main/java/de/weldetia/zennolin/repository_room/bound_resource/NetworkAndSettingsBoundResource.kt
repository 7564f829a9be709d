/*
 * Builds a cold flow that serves data first from an in-memory cache, then from local storage, then
 * from the network, emitting a Resource at each step. Subclasses supply createCall, saveCallResult
 * and loadFromDb, and may override hooks that decide whether to fetch, whether a response is
 * usable and whether new data differs from what is stored. Every collection of asFlow runs the
 * whole sequence again on Dispatchers.Default. Each final emit re-reads storage through
 * loadFromDb, so storage, not the raw response, is what collectors finally receive.
 */
package de.weldetia.zennolin.repository_room.bound_resource

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.other.extensions.isNotFalse
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logDebugTagged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/**
 * Stores an in-memory cache of the data and persists it in settings memory.
 *
 * The class also handles where the Resource should load the data from in its callbacks.
 */
abstract class NetworkAndSettingsBoundResource<ResultType : Any, RequestType : Any>() :
    CoroutineScope {

    private val logTag = NetworkAndSettingsBoundResource::class.java.simpleName

    /**
     * The getter returns Dispatchers.Default on each access; flowOn uses it, so loading, saving
     * and the network call all run off the collector's dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * The flow to observe this bound resource. It is a cold flow of @see [de.weldetia.zennolin.repository.Resource]
     * Flow starts with the in-memory cached data or a loading Resource,
     * subsequent emits are e.g. Resource.loading() or Resource.success()
     */
    fun asFlow(): Flow<Resource<ResultType>> = flow {
        // A cache hit emits success tagged REALTIME_CACHE; a miss emits loading with null data, so
        // collectors always get a first value before storage is read.
        val cachedResult = loadCachedData()?.let {
            Resource.success(it, DataSource.REALTIME_CACHE)
        } ?: Resource.loadingWithData(null)
        emit(cachedResult)
        // Read local data
        tag.logDebugTagged("Load first from DB...")
        val fromSettings: ResultType? = loadFromDb()
        // A stored value is handed to cacheResult, so a later asFlow call can start from it if
        // loadCachedData is overridden to return it.
        fromSettings?.let { cacheResult(it) }

        tag.logDebugTagged("Should fetch? Value from DB $fromSettings")
        // Check if we have already fetched the data and if it is needed to reload it
        if (!shouldFetch(fromSettings)) {
            tag.logDebugTagged("Cached data is valid, no API call applied.")
            // Storage is read again rather than reusing fromSettings, so the emitted value
            // reflects storage at this moment and may be null.
            emit(Resource.success(loadFromDb(), source = DataSource.SETTINGS))
            return@flow
        }

        tag.logDebugTagged("Fetching data from network...")
        // Fetch from network and save it to local DB
        if (fromSettings != null && (fromSettings as? Collection<*>)?.isNotEmpty().isNotFalse()) {
            emit(Resource.loading(fromSettings, source = DataSource.SETTINGS))
        }
        // The pre-fetch stored value is passed on for change detection and for choosing the error
        // source.
        fetchAndEmit(data = fromSettings)
    }.flowOn(coroutineContext)

    private suspend fun FlowCollector<Resource<ResultType>>.fetchAndEmit(
        data: ResultType?,
    ) {
        logTag.logDebugTagged("[Fetch] create call")
        val apiResponse = createCall()
        logTag.logDebugTagged("[Fetch] Call response $apiResponse")
        // When this returns false the call repeats recursively with no retry limit, so an override
        // must eventually return true for the flow to complete.
        if (shouldProcessResponse(apiResponse)) {
            when (apiResponse) {
                is ApiSuccessResponse -> {
                    val newValue = extractResponseData(apiResponse)
                    logTag.logDebugTagged("[Fetch] process response $newValue")
                    // With the default hasChanges every successful response is saved; an override
                    // returning false skips the save but still emits from storage.
                    if (hasChanges(data, newValue)) {
                        logTag.logDebugTagged("[Fetch] SUCCESS, changes exists: old: $data new: $newValue")
                        saveCallResult(newValue)
                    }
                    logTag.logDebugTagged("[Fetch] emit DB")
                    emit(Resource.success(loadFromDb(), source = DataSource.API))
                }
                is ApiEmptyResponse -> {
                    onEmptyResponse(data)
                    logTag.logDebugTagged("[Fetch] Empty result, get cache...")
                    emit(Resource.success(loadFromDb(), source = DataSource.SETTINGS))
                }
                is ApiErrorResponse -> {
                    val error = apiResponse.error
                    onErrorResponse(data, error)
                    logTag.logDebugTagged("[Fetch] ERROR, get old from DB: $data")
                    // The source depends on the pre-fetch value: nothing stored gives NONE, while
                    // any stored value, even an empty list, gives SETTINGS.
                    emit(Resource.error(
                        loadFromDb(),
                        error = error,
                        source = if (data == null) DataSource.NONE else DataSource.SETTINGS
                    ))
                }
            }
        } else {
            logTag.logDebugTagged("[Fetch] Not enough, fetch again")
            fetchAndEmit(data)
        }
    }

    /**
     * Subclasses log under the abstract class's simple name, not their own.
     */
    protected val tag: String
        get() = logTag

    @ForOverride
    protected open fun hasChanges(oldData: ResultType?, newData: RequestType): Boolean {
        return true
    }

    protected abstract suspend fun createCall(): ApiResponse<RequestType>

    /**
     * Maps a RequestType to a ResultType.
     */
    @ForOverride
    protected open fun mapRequest(requestType: RequestType): ResultType? {
        return null
    }

    /**
     * Load data from cache.
     */
    @ForOverride
    protected open fun loadCachedData(): ResultType? {
        return null
    }

    /**
     * Save the response data in the db.
     */
    @WorkerThread
    protected abstract suspend fun saveCallResult(item: RequestType)

    /**
     * The default accepts every response on the first call, so no retry happens unless this is
     * overridden.
     */
    @WorkerThread
    @ForOverride
    protected open fun shouldProcessResponse(response: ApiResponse<RequestType>): Boolean {
        return true
    }

    /**
     * Runs before storage is re-read, so an override that writes to storage changes the emitted
     * value.
     */
    @WorkerThread
    @ForOverride
    protected open suspend fun onEmptyResponse(cachedData: ResultType?) {
    }

    @WorkerThread
    @ForOverride
    protected open suspend fun onErrorResponse(cachedData: ResultType?, error: Error) {
    }

    /**
     * The default passes the response body through unchanged to hasChanges and saveCallResult.
     */
    @WorkerThread
    protected open fun extractResponseData(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.data
    }

    @ForOverride
    protected open fun cacheResult(data: ResultType) {
    }

    /**
     * Called twice per completed collection: once before the fetch decision and once for the final
     * emit.
     */
    protected abstract suspend fun loadFromDb(): ResultType?

    @MainThread
    @ForOverride
    protected open suspend fun shouldFetch(data: ResultType?): Boolean {
        return true
    }
}
