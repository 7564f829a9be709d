/*
 * Adapts connection callbacks into two delivery channels: posting to a MutableLiveData, or
 * resuming a coroutine Continuation. Each extension function builds an OnErrorListener,
 * RequestListener or SuccessListener whose callback forwards to a private companion helper. That
 * helper wraps the value with ApiResponse.of or ApiResponse.errorOf. Subclasses keep the typed
 * connection and hand these listeners to its calls.
 */
package de.weldetia.zennolin.repository

import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin_api.connection.BaseConn
import de.weldetia.zennolin_api.connection.BaseConn.SuccessListener
import de.weldetia.zennolin_api.connection.RegisterConn.RequestListener
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlin.coroutines.Continuation

abstract class BaseService<T: BaseConn>(protected val connection: T) {

    protected fun <U> MutableLiveData<ApiResponse<U>>.liveDataErrorListener(): OnErrorListener {
        // The error argument is nullable, and the !! throws NullPointerException if the connection
        // reports a null error.
        return OnErrorListener { postError(this@liveDataErrorListener, it!!) }
    }

    protected fun <U> Continuation<ApiResponse<U>>.continuationErrorListener(): OnErrorListener {
        // Same null rule as above; the resume goes through resumeWithError, so a late error after
        // the continuation already finished is only logged.
        return OnErrorListener { resumeWithError(this@continuationErrorListener, it!!) }
    }

    protected fun MutableLiveData<ApiResponse<Boolean>>.requestListener(): RequestListener {
        // The RequestListener and SuccessListener variants post the same thing: the Boolean
        // wrapped with ApiResponse.of.
        return RequestListener { postRequestResult(this@requestListener, it) }
    }

    protected fun MutableLiveData<ApiResponse<Boolean>>.successListener(): SuccessListener {
        return SuccessListener { postSuccess(this@successListener, it) }
    }

    protected fun Continuation<ApiResponse<Boolean>>.continuationSuccessListener(): SuccessListener {
        // Mirrors successListener for suspend callers; the result arrives through the Continuation
        // instead of LiveData observers.
        return SuccessListener { resumeWithSuccess(this@continuationSuccessListener, it) }
    }

    /**
     * Resumes this [Continuation] with the [data] in an [ApiResponse].
     *
     * If it was already resumed, the resulting [IllegalStateException] is caught
     * and logged instead of crashing the app.
     *
     * @param data the [data]-objects
     */
    protected fun <U> Continuation<ApiResponse<U>>.resumeWithData(data: U) {
        try {
            this@resumeWithData.resumeWith(Result.success(ApiResponse.of(data)))
        } catch (e: IllegalStateException) {
            this@resumeWithData.logWarningWithException(
                "Already resumed, ignore callback call from ConnectionTaskManaged.",
                e
            )
        }
    }

    private companion object {

        /**
         * Resumes the given [continuation] with the [error] in an [ApiResponse]
         * @param continuation the [Continuation] to resume with([ApiResponse.errorResponse])
         * @param error the [error]
         */
        private fun <U> resumeWithError(
            continuation: Continuation<ApiResponse<U>>,
            error: Error
        ) {
            try {
                continuation.resumeWith(Result.success(ApiResponse.errorOf(error)))
            } catch (e: IllegalStateException) {
                continuation.logWarningWithException(
                    "Already resumed, ignore callback call from ConnectionTaskManaged.",
                    e
                )
            }
        }

        private fun <U> postError(liveData: MutableLiveData<ApiResponse<U>>, error: Error) {
            // postValue can be called from a background callback thread; if several posts happen
            // before the main thread dispatches, observers see only the last one.
            liveData.postValue(ApiResponse.errorOf(error))
        }

        private fun postRequestResult(
            liveData: MutableLiveData<ApiResponse<Boolean>>,
            result: Boolean
        ) {
            liveData.postValue(ApiResponse.of(result))
        }

        private fun resumeWithSuccess(
            continuation: Continuation<ApiResponse<Boolean>>,
            success: Boolean
        ) {
            // Same guard as resumeWithData, so success and error callbacks firing for one
            // continuation cannot crash on the second resume.
            try {
                continuation.resumeWith(Result.success(ApiResponse.of(success)))
            } catch (e: IllegalStateException) {
                continuation.logWarningWithException(
                    "Already resumed, ignore callback call from ConnectionTaskManaged.",
                    e
                )
            }
        }

        private fun postSuccess(liveData: MutableLiveData<ApiResponse<Boolean>>, success: Boolean) {
            liveData.postValue(ApiResponse.of(success))
        }
    }
}
