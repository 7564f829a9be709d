/*
 * Answers requests without touching the network when NetworkConnectionInfo reports no connection,
 * returning a JSON no-network error with code 299; otherwise the request passes on unchanged.
 */
package de.weldetia.zennolin_api.retrofit.interceptors

import de.weldetia.zennolin_api.APIUtils.ApiConnectionUtils
import de.weldetia.zennolin_api.APIUtils.ConnectionExtensions
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import java.io.IOException

class ConnectivityInterceptor(private val networkInformation: NetworkConnectionInfo) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = ApiConnectionUtils.appendQuery(request.url.toString())
        if (!networkInformation.isConnected()) {
            val noNetwork = ApiConnectionUtils.noNetworkError(url)
            // 299 lies inside OkHttp's 200–299 success range, so the substitute looks like a
            // successful reply whose body holds the error.
            return ConnectionExtensions.asJsonResponse(
                ConnectionExtensions.toJson(noNetwork),
                noNetwork.message,
                code = 299,
                protocol = Protocol.HTTP_1_1,
                request = request
            )
        } else
            return chain.proceed(chain.request())
    }


    interface NetworkConnectionInfo {
        fun isConnected(): Boolean
    }
}
