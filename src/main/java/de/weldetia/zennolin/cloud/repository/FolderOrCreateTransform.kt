/*
 * Wraps the current FlowCollector in a FolderOrCreateCollector that holds the parent id, type,
 * typeId and path as folder name, then collects the given resource flow into it.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.enums.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<out File_Room>>.collectFolderOrCreate(
    flow: Flow<Resource<File_Room>>,
    parentId: Long,
    path: String,
    type: Type,
    typeId: Long
) {
    val collector = FolderOrCreateCollector(
        downstreamFlow = this,
        parentFolderId = parentId,
        folderName = path,
        folderType = type,
        folderTypeId = typeId
    )
    flow.collect(collector)
}
