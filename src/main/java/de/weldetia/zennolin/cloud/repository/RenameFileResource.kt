/*
 * Sends a rename request for one file or folder. When the server reports success, a copy of the
 * local row with the new name is written back through CloudRepository.
 */
package de.weldetia.zennolin.cloud.repository

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.params.cloud.CloudRenameData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.launch

/**
 * Renames a single file or folder and stores the new name locally on success.
 */
class RenameFileResource(private val room: File_Room, private val newName: String) :
    NewNetworkBoundResource<Boolean>() {

    override fun createCall(): LiveData<ApiResponse<Boolean>> {
        // The non-null assertion throws for a row without a zennolin id, so only files known to
        // the server can be renamed.
        return CloudRepository.cloudService.renameFile(
            CloudRenameData(
                room.getZennolinIdLong()!!,
                room.isFolder,
                newName
            )
        )
    }

    override fun saveCallResult(item: Boolean) {
        onRenamed(item)
    }

    protected fun onRenamed(item: Boolean) {
        if (item) {
            // The database write runs in a coroutine launched on CloudRepository, so it may finish
            // after this method returns.
            CloudRepository.launch {
                // The copy keeps every other column, including the ids, so the upsert targets the
                // same row, and appendExtension is applied to the new name first.
                val newRoom = room.copy(
                    name = room.appendExtension(newName)
                )
                CloudRepository.insertOrUpdateFileRooms(newRoom)
            }
        }
    }
}
