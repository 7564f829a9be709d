/*
 * Loads the blocked-user list from the API in one call and turns the response into a single
 * Resource emitted to the given collector, always tagged as coming from the API.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.params.user.ListBlockedUsersData
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

internal class BlockedUsersFlowLambda constructor(private val data: ListBlockedUsersData) {
    suspend operator fun invoke(collector: FlowCollector<Resource<ArrayList<User>>>) {
        // A success passes the returned list through, while an empty response is still a success
        // but carries null data, so collectors must handle a null value.
        when (val result = ConnectionUtils.getConnection().getUserConn().listBlockedUsers(data)) {
            is ApiSuccessResponse ->
                collector.emit(Resource.success(result.data, DataSource.API))
            is ApiEmptyResponse ->
                collector.emit(Resource.success(null, DataSource.API))
            is ApiErrorResponse -> {
                // The error is logged before it is emitted, and the emitted error resource carries
                // no data.
                result.error.logApiError()
                collector.emit(
                    Resource.errorWithDataAndSource(
                        null,
                        result.error,
                        DataSource.API
                    )
                )
            }
        }
    }
}
