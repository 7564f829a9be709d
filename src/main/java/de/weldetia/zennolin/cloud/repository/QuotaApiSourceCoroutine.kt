package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.cloud.Quota

/**
 * Checks whether the given resource was loaded successfully from the API.
 */
suspend fun isApiQuotaSuccess(resource: Resource<Quota>): Boolean {
    // A success served from cache does not count; only a fresh result from the API returns true.
    return resource.isSuccess && resource.source == DataSource.API
}
