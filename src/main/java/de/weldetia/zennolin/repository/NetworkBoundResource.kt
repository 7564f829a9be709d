package de.weldetia.zennolin.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse

/**
 * Resource backed by the database and the server: the stored data is shown while loading, the
 * server's answer is stored and then shown. On an error the stored data stays with the error.
 *
 * [load] starts the work; subclasses call it once they are set up.
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread protected constructor(
    private val appExecutors: AppExecutors
) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    @MainThread
    protected fun load() {
        result.value = Resource(Resource.Status.LOADING, null, DataSource.NONE)
        val dbSource = loadFromDb()
        result.addSource(dbSource) { stored ->
            result.removeSource(dbSource)
            val storedResult = stored?.let(::toResultType)
            onResourceLoaded(MutableLiveData(storedResult))
            setValue(Resource(Resource.Status.LOADING, storedResult, DataSource.ROOM_DB))
            fetchFromNetwork(stored, storedResult)
        }
    }

    private fun fetchFromNetwork(stored: RequestType?, storedResult: ResultType?) {
        val apiResponse = createCall()
        if (apiResponse == null) {
            setValue(Resource(Resource.Status.SUCCESS, storedResult, DataSource.ROOM_DB))
            return
        }
        result.addSource(apiResponse) { response ->
            if (response == null) return@addSource
            result.removeSource(apiResponse)
            when (response) {
                is ApiSuccessResponse -> appExecutors.diskIO().execute {
                    val item = response.data
                    saveCallResult(item)
                    val newResult = toResultType(item)
                    if (hasDataChanged(stored, item)) {
                        appExecutors.mainThread().execute { onResourceChanged(MutableLiveData(newResult)) }
                    }
                    result.postValue(Resource(Resource.Status.SUCCESS, newResult, DataSource.API))
                }
                is ApiEmptyResponse -> setValue(Resource(Resource.Status.SUCCESS, storedResult, DataSource.ROOM_DB))
                is ApiErrorResponse -> setValue(
                    Resource(Resource.Status.ERROR, storedResult, if (storedResult != null) DataSource.ROOM_DB else DataSource.NONE, response.error)
                )
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    /** The stored data; its first value is shown while the server is asked. */
    @MainThread
    protected abstract fun loadFromDb(): LiveData<RequestType?>

    /** The server call, or null when there is nothing to ask. */
    @MainThread
    protected abstract fun createCall(): LiveData<out ApiResponse<RequestType>?>?

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun toResultType(item: RequestType): ResultType

    /** Whether the server's data differs from the stored data. */
    protected abstract fun hasDataChanged(oldItem: RequestType?, newItem: RequestType?): Boolean

    /** Called with the stored data once it is read. */
    protected abstract fun onResourceLoaded(resource: LiveData<ResultType>?)

    /** Called with the server's data when it differs from the stored data. */
    protected abstract fun onResourceChanged(resource: LiveData<ResultType>?)
}
