/*
 * Builds a CloudInfosData request for the given ids, optionally turns on second-loading fields,
 * and passes it to CloudRepository.loadFileInfos.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin_api.params.cloud.CloudInfosData

suspend fun updateCloudInfos(
    ids: MutableSet<Long>,
    withSizes: Boolean,
    withSecondLoadingFields: Boolean
) {

    val getInfosData = CloudInfosData(ids, withSizes).apply {
        if (withSecondLoadingFields) {
            withSecondLoadingFields()
        }
    }
    CloudRepository.loadFileInfos(getInfosData)
}
