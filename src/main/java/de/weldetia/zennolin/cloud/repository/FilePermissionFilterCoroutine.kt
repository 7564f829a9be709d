package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.params.cloud.CloudInfosData
import kotlinx.coroutines.flow.first

/**
 * Checks whether the cached file permissions of the given ids are still valid and reloads
 * the file infos of all given ids from the server if any of them is not.
 */
suspend fun filterPermissionIds(ids: LongArray, isFolder: Boolean) {
    var currentId: Long
    val missingIds = mutableSetOf<Long>()
    for (i in ids.indices) {
        currentId = ids[i]

        // Each id is checked on its own; one expired entry is enough to trigger a reload.
        if (!TimeStorageType.FILE_PERMISSION.isValid(currentId).first()) {
            missingIds.add(currentId)
        }
    }

    // If every permission is still valid, no network request is made.
    if (missingIds.isEmpty()) {
        return
    }

    // Reloads every given id, not just missingIds, so the whole batch gets refreshed together.
    val cloudData = CloudInfosData(ids.toList(), isFolder).withPermissionFields()
    CloudRepository.loadFileInfos(cloudData)
}
