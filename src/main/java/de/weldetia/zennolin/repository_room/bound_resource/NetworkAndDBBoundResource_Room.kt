package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.config.BoundResourceConfig
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logDebugTagged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/**
 * Resource backed by the memory cache, the Room database and the server.
 *
 * [asFlow] emits, in this order: loading with the cached data (source [DataSource.REALTIME_CACHE]),
 * loading with the stored data ([DataSource.ROOM_DB]), then one result:
 * * no request needed ([shouldFetch] false): success with the stored data;
 * * server success: the answer is saved ([saveRequestResult]) and the data read again from the
 *   database is emitted as success ([DataSource.API]);
 * * empty answer: [onEmptyResponse], success without data;
 * * error (also no network): [onRequestError], error that still carries the stored or cached data.
 *
 * [loadFromDB] may return the data itself or a [Flow] of it; the first value of the flow is used.
 * [fetchFromApi] returns an [ApiResponse].
 */
abstract class NetworkAndDBBoundResource_Room<ResultType, RequestType>(
    val callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
    private val storageType: TimeStorageType? = null,
    val timeStorageKey: Any? = null
) : CoroutineScope {

    constructor(config: BoundResourceConfig) : this(config.callSource, config.storageType, config.timeStorageKey)

    @Suppress("PropertyName")
    protected val TAG: String = this::class.java.simpleName

    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /** Type under which the time of the last request is kept; null keeps none. */
    open val timeStorageType: TimeStorageType?
        get() = storageType

    abstract suspend fun fetchFromApi(): Any?

    open suspend fun loadFromDB(): Any? = null

    open fun loadCachedData(): ResultType? = null

    abstract suspend fun saveRequestResult(item: RequestType)

    /** Receives the data that is emitted as the result, e.g. to put it into a cache. */
    open fun saveCallResult(resultType: ResultType?) {}

    open suspend fun onEmptyResponse(cachedData: ResultType?) {}

    open suspend fun onRequestError(cachedData: ResultType?, error: Error) {}

    /** Whether there is anything to request at all. */
    open fun isRequestValid(): Boolean = true

    open fun shouldFetch(): Boolean = isRequestValid()

    /**
     * A user's request always goes to the server; other requests only when the last one is
     * older than its time storage allows.
     */
    open suspend fun shouldFetch(data: ResultType?): Boolean {
        val type = timeStorageType
        val stillValid = type != null && checkTimeStorage(type, timeStorageKey)
        if (stillValid && callSource != DataHolder.CallSource.USER) return false
        return shouldFetch()
    }

    /** True while the last request for [params] is still valid. */
    open suspend fun checkTimeStorage(timeStorageType: TimeStorageType, params: Any?): Boolean =
        TimeStorageRepository.checkValid(timeStorageType, params)

    /** Notes the time of a successful request. */
    open fun updateTimeStorage() {
        timeStorageType?.let { TimeStorageRepository.refresh(it, timeStorageKey) }
    }

    /** Whether the stored data and the answer differ. */
    open fun calculateDatabaseChanges(oldData: ResultType?, newData: RequestType): Boolean = true

    /** False asks the server again, e.g. for the next page. */
    open fun isValidResponse(response: ApiResponse<RequestType>): Boolean = true

    open fun extractRequestData(response: ApiSuccessResponse<RequestType>): RequestType = response.data

    @Suppress("UNCHECKED_CAST")
    private suspend fun readDatabase(): ResultType? {
        val stored = loadFromDB()
        return if (stored is Flow<*>) stored.firstOrNull() as ResultType? else stored as ResultType?
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun request(): ApiResponse<RequestType>? {
        var response = fetchFromApi() as ApiResponse<RequestType>?
        while (response != null && !isValidResponse(response)) {
            response = fetchFromApi() as ApiResponse<RequestType>?
        }
        return response
    }

    fun asFlow(): Flow<Resource<ResultType>> = flow {
        val cached = loadCachedData()
        if (cached != null) emit(Resource(Resource.Status.LOADING, cached, DataSource.REALTIME_CACHE))

        val stored = readDatabase()
        val known = stored ?: cached
        if (stored != null) emit(Resource(Resource.Status.LOADING, stored, DataSource.ROOM_DB))

        if (!shouldFetch(known)) {
            saveCallResult(known)
            emit(Resource(Resource.Status.SUCCESS, known, if (stored != null) DataSource.ROOM_DB else DataSource.REALTIME_CACHE))
            return@flow
        }

        when (val response = request()) {
            is ApiSuccessResponse -> {
                val data = extractRequestData(response)
                if (calculateDatabaseChanges(known, data)) saveRequestResult(data)
                updateTimeStorage()
                val result = readDatabase() ?: known
                saveCallResult(result)
                TAG.logDebugTagged("loaded from api: $result")
                emit(Resource(Resource.Status.SUCCESS, result, DataSource.API))
            }
            is ApiErrorResponse -> {
                onRequestError(known, response.error)
                emit(Resource(Resource.Status.ERROR, known, if (known != null) DataSource.ROOM_DB else DataSource.NONE, response.error))
            }
            is ApiEmptyResponse, null -> {
                onEmptyResponse(known)
                emit(Resource(Resource.Status.SUCCESS, null, DataSource.API))
            }
        }
    }.flowOn(coroutineContext)
}
