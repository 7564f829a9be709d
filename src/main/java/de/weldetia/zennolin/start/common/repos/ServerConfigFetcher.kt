/*
 * Streams a server config fetch into a flow collector. It first emits loading with no data, then
 * calls authService or authConn as the Retrofit flag chooses, and finally emits one result. On
 * success the config is applied to the repository; on error the error is logged and passed on.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AuthRepository.fetchServerConfigFlow(collector: FlowCollector<Resource<ServerConfig>>) {
    collector.emit(Resource.loadingWithData(null))
    val result = if (FeatureUtils.isRetrofitEnabled) {
        authService.getServerConfig()
    } else {
        authConn.fetchServerConfig()
    }
    // Responses that are neither success nor error are reported as a success with null data, not
    // as an error.
    val resource = when (result) {
        is ApiSuccessResponse -> {
            val data = result.data
            // Applying before the emit means collectors see the repository already updated when
            // the success arrives.
            applyServerConfig(data)
            Resource.successWithDataAndSource(data, DataSource.API)
        }
        is ApiErrorResponse -> {
            result.error.logApiError()
            Resource.errorWithDataAndSource(null, result.error, DataSource.API)
        }
        else -> Resource.successWithDataAndSource(null, DataSource.API)
    }
    collector.emit(resource)
}
