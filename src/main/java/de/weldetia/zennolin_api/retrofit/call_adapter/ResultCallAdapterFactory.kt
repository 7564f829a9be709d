/*
 * A Retrofit call adapter factory for service methods whose call yields a Kotlin Result. The
 * converter parses the type inside Result, and ResultCall wraps each call so that success and
 * failure both arrive as a successful Retrofit response holding a Result. A body with a 2xx status
 * becomes Result.success. Any other response becomes a failure carrying an HttpException.
 */
package de.weldetia.zennolin_api.retrofit.call_adapter

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service calls return [Result]: a failed request or HTTP error status becomes a failure.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // Result must carry a type argument, because that argument is the body type handed to the
        // converter.
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            // The converter parses the inner body type, not Result; ResultCall adds the wrapping.
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call)
        }
    }

    private class ResultCall(private val delegate: Call<Any>) : Call<Result<Any>> {

        private fun toResult(response: Response<Any>): Result<Any> {
            val body = response.body()
            // A 2xx answer with a null body, e.g. 204 No Content, is also a failure with an
            // HttpException.
            return if (response.isSuccessful && body != null) Result.success(body) else Result.failure(HttpException(response))
        }

        override fun enqueue(callback: Callback<Result<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Transport and conversion failures become a failed Result delivered through
                    // onResponse.
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            })
        }

        override fun execute(): Response<Result<Any>> = try {
            Response.success(toResult(delegate.execute()))
        } catch (e: IOException) {
            Response.success(Result.failure(e))
        }

        /**
         * The clone wraps a clone of the delegate, so it maps results the same way.
         */
        override fun clone(): Call<Result<Any>> = ResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
