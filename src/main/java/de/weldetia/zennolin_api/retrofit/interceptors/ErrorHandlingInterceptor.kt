/*
 * Base interceptor that rewrites failed calls as successful-looking JSON error responses. Network
 * exceptions, non-2xx replies, missing bodies and problems the subclass finds in a 2xx body each
 * become an Error. That Error is serialised with ConnectionExtensions.toJson and returned with
 * status 299 instead of an exception. Subclasses implement only interceptBody, which inspects a
 * copy of the body and signals trouble by throwing.
 */
package de.weldetia.zennolin_api.retrofit.interceptors

import de.weldetia.zennolin_api.APIUtils.ApiConnectionUtils
import de.weldetia.zennolin_api.APIUtils.ConnectionExtensions
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.Error.JSONError
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logErrorWithException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import java.io.IOException
import java.net.UnknownHostException

abstract class ErrorHandlingInterceptor : Interceptor {

    /**
     * Thrown by interceptBody to replace the response; errorCode and shortMessage go into the
     * Error, and message becomes its long text.
     */
    protected class ErrorHandlingException(
        val errorCode: ErrorCode,
        val shortMessage: String,
        message: String
    ) :
        Exception(message)


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = ApiConnectionUtils.appendQuery(request.url.toString())
        val response: Response = try {
            chain.proceed(request)
        } catch (e: UnknownHostException) {
            this.logErrorWithException("UnknownHostException occurred:\nConn path: $url\n", e)
            val noNetwork = ApiConnectionUtils.noNetworkError(url)
            return ConnectionExtensions.asJsonResponse(
                ConnectionExtensions.toJson(noNetwork),
                noNetwork.message,
                code = 299,
                protocol = Protocol.HTTP_1_1,
                request = request
            )
        } catch (e: IOException) {
            this.logErrorWithException("IOException occurred:\nConn path: $url\n", e)
            val unknownError = Error(
                ErrorCode.UNKNOWN_ERROR,
                "unknow_error_occurred",
                "An unknown server error occurred while processing the request",
                url
            )
            return ConnectionExtensions.asJsonResponse(
                ConnectionExtensions.toJson(unknownError),
                unknownError.message,
                code = 299,
                protocol = Protocol.HTTP_1_1,
                request = request
            )
        }
        /**
         * Only a 2xx reply with a body is inspected. Anything else, e.g. a 404 with reason "Not
         * Found", becomes Error(code=404, shortMessage="", message="Not Found") below and is still
         * sent as 299.
         */
        return if (response.isSuccessful && response.body != null) {

            try {
                // peekBody copies the whole body without consuming it, so the untouched response
                // can be returned when interceptBody throws nothing.
                interceptBody(response.peekBody(Long.MAX_VALUE))
                //Body is fine, return default response
                response
            } catch (e: JSONException) {
                this.logErrorWithException("Json parse error: \nConn path: $url\n", e)
                // The original body is closed before a substitute response replaces it, releasing
                // its resources.
                response.body?.close()
                val jsonError: Error = JSONError(url)
                ConnectionExtensions.asJsonResponse(
                    ConnectionExtensions.toJson(jsonError),
                    jsonError.message,
                    code = 299,
                    protocol = response.protocol,
                    request = request
                )
            } catch (e: ErrorHandlingException) {
                // Throwable.message is nullable in Kotlin, so a missing message becomes an empty
                // string.
                val error = Error(e.errorCode, e.shortMessage, e.message ?: "", url)
                response.body?.close()
                ConnectionExtensions.asJsonResponse(
                    ConnectionExtensions.toJson(error),
                    error.message,
                    code = 299,
                    protocol = response.protocol,
                    request = request
                )
            }

        } else {
            val errorResult = createErrorResult(response, request)
            response.body?.close()
            ConnectionExtensions.asJsonResponse(
                ConnectionExtensions.toJson(errorResult),
                errorResult.message,
                code = 299,
                protocol = Protocol.HTTP_1_1,
                request = request
            )
        }
    }

    /**
     * Keeps the real HTTP status and reason phrase inside the Error, since the substitute response
     * itself always carries 299.
     */
    private fun createErrorResult(response: Response, request: Request): Error {
        return Error(
            code = response.code,
            shortMessage = "",
            message = response.message,
            url = ApiConnectionUtils.appendQuery(request.url.toString())
        )
    }

    /**
     * Returning normally keeps the original response. Throwing ErrorHandlingException or
     * JSONException replaces it with a 299 JSON error, while other exceptions propagate out of
     * intercept.
     */
    @Throws(ErrorHandlingException::class, JSONException::class)
    abstract fun interceptBody(body: ResponseBody)


}
