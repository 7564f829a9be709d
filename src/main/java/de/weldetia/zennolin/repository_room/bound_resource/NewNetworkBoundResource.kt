package de.weldetia.zennolin.repository_room.bound_resource

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.LogUtils

/**
 * Resource that takes [createCall],
 * has a custom processor for that [processResponse],
 * saves it in [saveCallResult] and can execute some actions in [onFetchError]
 * on an error and in [onEmptyResult] on an empty result.
 */
@Deprecated(message = "Use ConfirmationNetworkBoundResource")
abstract class NewNetworkBoundResource<RequestType> @MainThread constructor(private val executors: AppExecutors = AppExecutors.getInstance()) {

    private val tag = NewNetworkBoundResource::class.java.simpleName

    private val result = MediatorLiveData<Resource<RequestType?>>()

    init {
        // Starts in loading state before the call is created, so observers see loading even if the
        // call answers at once.
        result.value = Resource.loadingWithData(null);
        observeSource()
    }

    private fun observeSource() {
        // createCall is abstract and called from init, so subclass fields are not yet initialised
        // when it runs.
        val apiResponse = createCall();
        result.addSource(apiResponse) { response ->
            if (response != null) {
                // Detached after the first non-null response, so only one response is handled;
                // later emissions from the same call are ignored.
                result.removeSource(apiResponse)
                // Each branch runs on the disk executor because the hooks and saveCallResult are
                // worker-thread work; results come back through postValue.
                when (response) {
                    is ApiSuccessResponse -> executors.diskIO().execute { handleSuccess(response) }
                    is ApiEmptyResponse -> executors.diskIO().execute { handleEmpty() }
                    is ApiErrorResponse -> executors.diskIO().execute { handleError(response) }
                }
            }
        }
    }

    private fun handleSuccess(response: ApiResponse<RequestType?>) {
        @Suppress("UNCHECKED_CAST") val item = processResponse(response as ApiSuccessResponse<RequestType>)
        // Saved before the success is posted, so observers reacting to success can already read
        // the stored item.
        saveCallResult(item)
        LogUtils.debugTag(tag, "SUCCESS: $item")
        postResult(Resource.successWithDataAndSource(item, DataSource.API));
    }

    private fun handleEmpty() {
        onEmptyResult()
        LogUtils.debugTag(tag, "Empty result")
        postResult(Resource.successWithDataAndSource(null, DataSource.NONE));
    }

    private fun handleError(response: ApiResponse<RequestType?>) {
        @Suppress("UNCHECKED_CAST") val errorResponse = response as ApiErrorResponse
        this.onFetchError(errorResponse.error)
        LogUtils.debugTag(tag, "ERROR " + errorResponse.errorMessage)
        postResult(Resource.errorWithData(null, errorResponse.error));
    }

    @AnyThread
    private fun postResult(newValue: Resource<RequestType?>) {
        // Skips posting when the value equals the current one; the check reads value off the main
        // thread, so a value still pending from an earlier postValue is not seen.
        if (result.value != newValue) {
            result.postValue(newValue)
        }
    }

    @MainThread
    private fun setResult(newValue: Resource<RequestType?>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    /**
     * Create a Call that can be processed
     *
     * @return the call to be run
     */
    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    /**
     * Allow custom handlers to handle response
     *
     * @return item used in [saveCallResult] and at the end in [result]
     */
    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.data
    }

    /**
     * Allow custom handlers to save result objects.
     *
     * @param item of [RequestType]
     */
    @ForOverride
    @WorkerThread
    protected open fun saveCallResult(item: RequestType) {
    }

    /**
     * Let concrete subclasses perform some action if an error occurs
     *
     * @param error [Error]
     */
    @ForOverride
    @WorkerThread
    protected open fun onFetchError(error: Error) {
    }

    /**
     * Let concrete subclasses perform some action if an empty result is given
     */
    @ForOverride
    @WorkerThread
    protected open fun onEmptyResult() {
    }

    /**
     * @return a LiveData of [Resource]
     */
    fun asLiveData(): LiveData<Resource<RequestType?>> {
        return result
    }

}
