/*
 * Wraps a downstream collector so that a missing folder gets created. Each resource passes through
 * unchanged until loading has finished with no folder. Then the folder is created from the
 * container id, name, type and company id, and the creation flow is forwarded instead.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.enums.Type
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FolderOrCreateCollector<T>(
    private val collector: FlowCollector<Resource<File_Room>>,
    private val containerId: Long,
    private val folderName: String,
    private val containerType: Type,
    private val companyID: Long
) : FlowCollector<T> {
    override suspend fun emit(resource: T) {
        // Unchecked cast: T must be Resource<File_Room>, or this line throws ClassCastException.
        resource as Resource<File_Room>
        val foundFolder = resource.value
        // Once loading is done without a folder, create it and pass on its flow
        if (resource.isLoading.not() && foundFolder == null) {
            val creator = CloudRepository.createFolder(
                containerId,
                folderName,
                containerType,
                companyID
            )
            // emitAll suspends until the creation flow completes, so this emit returns only after
            // every creation result has been forwarded.
            collector.emitAll(creator)
        } else {
            collector.emit(resource)
        }
    }
}
