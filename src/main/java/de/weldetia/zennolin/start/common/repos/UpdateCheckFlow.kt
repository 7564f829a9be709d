/*
 * Checks whether an app update is available and reports it through a collector in exactly two
 * emissions: loading first, then the result. The request goes to the Retrofit service or to the
 * authConn connection, depending on the feature flag, and both receive a default CheckUpdateData.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.Update
import de.weldetia.zennolin_api.params.auth.CheckUpdateData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
class UpdateCheckFlow() {
    suspend operator fun invoke(collector: FlowCollector<Resource<Update>>) {
        collector.emit(Resource.loading())

        val data = CheckUpdateData()
        val response = if (FeatureUtils.isRetrofitEnabled) {
            AuthRepository.authService.checkUpdateAvailable(data)
        } else {
            AuthRepository.authConn.fetchUpdateAvailable(data)
        }

        val resource: Resource<Update> = when (response) {
            is ApiSuccessResponse -> {
                Resource.successWithDataAndSource(response.data, DataSource.API)
            }
            is ApiErrorResponse -> {
                // API errors are logged before being wrapped in an error resource with no data.
                response.error.logApiError()
                Resource.errorWithDataAndSource(null, response.error, DataSource.API)
            }
            else -> {
                Resource.successWithDataAndSource(null, DataSource.API)
            }
        }

        collector.emit(resource)
    }
}
