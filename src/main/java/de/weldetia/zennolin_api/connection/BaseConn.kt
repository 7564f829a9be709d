/*
 * Base for API connection classes. It adds APIConfig.apiUrl in front of each endpoint and passes
 * the request to the shared ConnectionManager. Requests take three forms: callback sends with a
 * ListenerModel, suspending calls that return ApiResponse, and success-flag calls that read one
 * boolean field from the response. connectForSuccess turns the callback form into a coroutine by
 * wrapping one continuation in both a SuccessContinuation and an ErrorContinuation. The helpers at
 * the end build error objects that carry the full request URL and pass them to optional error
 * listeners.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.Error.JSONError
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * Protected constructor: only subclasses create instances, and each is bound to one
 * ConnectionManager.
 */
open class BaseConn protected constructor(manager: ConnectionManager) {
    val connectionManager: ConnectionManager = manager

    /**
     * Receives the boolean read from a response; false also stands for a logged error when no
     * error listener was given.
     */
    fun interface SuccessListener {
        fun onResult(success: Boolean)
    }

    protected fun sendRequest(
        endpoint: String,
        connectionData: ConnectionData?,
        listenerModel: ConnectionTaskManaged.ListenerModel
    ) {
        // The URL is plain concatenation, so endpoint "/register/auth" becomes APIConfig.apiUrl
        // followed by "/register/auth", with no slash added or removed.
        connectionManager.connectWithListener(APIConfig.apiUrl + endpoint, connectionData, listenerModel)
    }

    protected fun sendEmptyRequest(endpoint: String, listenerModel: ConnectionTaskManaged.ListenerModel) {
        // Sends a fresh, empty ConnectionData rather than null.
        sendRequest(endpoint, ConnectionData(), listenerModel)
    }

    /**
     * The receiver string is the endpoint, so "/x".connect(data) is the same as connectURL("/x",
     * data); apiUrl can be overridden to reach another base URL.
     */
    suspend fun String.connect(data: ConnectionData? = null, apiUrl: String = APIConfig.apiUrl): ApiResponse<ServerJsonObject> {
        return connectURL(this, data, apiUrl)
    }

    suspend fun connectURL(endpoint: String, data: ConnectionData? = null, apiUrl: String = APIConfig.apiUrl): ApiResponse<ServerJsonObject> {
        return connectionManager.connectURL(apiUrl + endpoint, data)
    }

    /**
     * Suspends until one of the two wrappers resumes it. Both share the same continuation, so the
     * first callback decides the result and any later one is logged and ignored.
     */
    suspend fun connectForSuccess(endpoint: String, connectionData: ConnectionData?): ApiResponse<Boolean> = suspendCoroutine {
        connectForSuccessListeners(endpoint, connectionData, SuccessContinuation(it, this), ErrorContinuation(it, this))
    }

    protected fun connectForSuccessListeners(endpoint: String, connectionData: ConnectionData?, successListener: SuccessListener, errorListener: OnErrorListener?) {
        connectURLForSuccessResult(endpoint, "success", connectionData, successListener, errorListener)
    }

    protected fun connectURLForSuccessResult(endpoint: String, field: String, connectionData: ConnectionData?, successListener: SuccessListener, errorListener: OnErrorListener? = null) {
        connectionManager.connectWithListener(
            APIConfig.apiUrl + endpoint,
            connectionData,
            ConnectionTaskManaged.ListenerModel(
                {
                    // The default false is used when the field cannot be read as a boolean, so
                    // {"success": true} yields true and {} yields false.
                    val success = it.optBoolean(field, false)
                    successListener.onResult(success)
                },
                {
                    // With a listener, the error goes only there and successListener is not
                    // called.
                    if (errorListener != null) {
                        errorListener.onError(it)
                    } else {
                        // Without a listener, the error is logged and turned into a plain false
                        // result, so the caller cannot tell a failure from a false flag.
                        logWarning(
                            "Endpoint: %s \nCode: %d \nShort: %s \nMessage: %s",
                            endpoint, it.code, it.shortMessage, it.message
                        )
                        successListener.onResult(false)
                    }
                }
            )
        )
    }

    /**
     * Suspending form for endpoint strings, which delegates straight to connectForSuccess.
     */
    @JvmName("connectURLForSuccessResultJVM")
    suspend fun String.connectURLForSuccessResult(connectionData: ConnectionData? = null): ApiResponse<Boolean> {
        return connectForSuccess(this, connectionData)
    }

    /**
     * Error for a response that came back empty, tagged with the full URL.
     */
    protected fun createEmptyResponseError(endpoint: String): Error {
        return Error(ErrorCode.EMPTY_RESPONSE_OBJECT, "empty_response_object", "Der Server hat ein Leeres Object zurückgegeben", APIConfig.apiUrl + endpoint)
    }

    protected fun createJsonError(endpoint: String): JSONError {
        return JSONError(APIConfig.apiUrl + endpoint)
    }

    /**
     * Same as createJsonError, but it also keeps the raw response text for diagnosis.
     */
    protected fun getJsonError(endpoint: String, responsePayload: String? = null): JSONError {
        return JSONError(APIConfig.apiUrl + endpoint, responsePayload = responsePayload)
    }

    /**
     * Runs the callback with conData in a coroutine, then passes a successful result to the listener, else informs the errorListener
     * @param conData The ConnectionData which contains all information to send to the server
     * @param callback the suspending request that is run with conData
     * @param listener When the call was successful
     * @param errorListener When the call returned an error
     */
    fun launchConnection(conData: ConnectionData, callback: suspend (ConnectionData) -> ApiResponse<Boolean>, listener: SuccessListener, errorListener: OnErrorListener?) {
        // Each call starts a new scope on Dispatchers.Default, so both listeners run on a
        // background thread and the job is not tied to the caller's lifecycle.
        CoroutineScope(Dispatchers.Default).launch {
            val response = callback(conData)
            if (response is ApiSuccessResponse) {
                listener.onResult(response.data)
            } else if (response is ApiErrorResponse) {
                // Errors are dropped when errorListener is null.
                errorListener?.onError(response.error)
            }
        }
    }

    /**
     * Does nothing when errorListener is null.
     */
    protected fun notifyJsonError(errorListener: OnErrorListener?, endpoint: String) {
        errorListener?.onError(
            createJsonError(endpoint)
        )
    }

    protected fun notifyJsonErrorWithPayload(errorListener: OnErrorListener?, endpoint: String, responsePayload: String) {
        errorListener?.onError(
            getJsonError(endpoint, responsePayload)
        )
    }
}
