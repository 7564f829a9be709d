/*
 * A Retrofit call adapter factory for service methods whose call yields ApiResponse. It wraps each
 * such call in ApiResultCall, which delivers every outcome as a successful Retrofit response. That
 * response holds the parsed ApiResponse when there is a body. An answer without a body becomes an
 * ApiErrorResponse with the status code, message and request URL. A failed request becomes an
 * ApiErrorResponse built from the exception.
 */
package de.weldetia.zennolin_api.retrofit.call_adapter

import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service calls return [ApiResponse] without throwing: a failed request or an unreadable
 * answer becomes an [ApiErrorResponse] holding the error.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its next factory; only parameterised Call types are
        // taken here.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        // The check is on the raw type of Call's type argument, so any ApiResponse<T> matches.
        if (getRawType(responseType) != ApiResponse::class.java) return null
        return object : CallAdapter<ApiResponse<Any>, Call<ApiResponse<Any>>> {
            /**
             * The converter parses the body as the full ApiResponse type, and ApiResultCall passes
             * that object on as it is.
             */
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<ApiResponse<Any>>): Call<ApiResponse<Any>> = ApiResultCall(call)
        }
    }

    private class ApiResultCall(private val delegate: Call<ApiResponse<Any>>) : Call<ApiResponse<Any>> {

        /**
         * An Exception is kept in the error; any other Throwable becomes an unknown error naming
         * the request URL.
         */
        private fun toError(t: Throwable): ApiResponse<Any> = ApiErrorResponse(
            if (t is Exception) Error(t) else UnknownError(delegate.request().url.toString())
        )

        override fun enqueue(callback: Callback<ApiResponse<Any>>) {
            delegate.enqueue(object : Callback<ApiResponse<Any>> {
                override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
                    // HTTP error statuses are reported as success too; the error lives inside the
                    // ApiResponse.
                    callback.onResponse(this@ApiResultCall, Response.success(toApiResponse(response)))
                }

                override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                    // Network and conversion failures also go to onResponse, so the caller's
                    // onFailure is never called from here.
                    callback.onResponse(this@ApiResultCall, Response.success(toError(t)))
                }
            })
        }

        /**
         * Only Exception is caught; an Error thrown by the delegate still propagates.
         */
        override fun execute(): Response<ApiResponse<Any>> = try {
            Response.success(toApiResponse(delegate.execute()))
        } catch (e: Exception) {
            Response.success(toError(e))
        }

        /**
         * An HTTP error status or a missing body is an error naming the request's URL.
         */
        private fun toApiResponse(response: Response<ApiResponse<Any>>): ApiResponse<Any> =
            response.body() ?: ApiErrorResponse(
                Error(response.code(), response.message(), "", delegate.request().url.toString())
            )

        /**
         * The clone wraps a clone of the delegate, so the copy keeps the same error mapping.
         */
        override fun clone(): Call<ApiResponse<Any>> = ApiResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
