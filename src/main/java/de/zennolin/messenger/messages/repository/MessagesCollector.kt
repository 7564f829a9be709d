/*
 * Compares the locally known messages with a successful server result and deletes local file
 * records for files the server's copy of a message no longer carries. Resources that are not
 * successful are ignored.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.messages.Message
import kotlinx.coroutines.flow.FlowCollector

class MessagesCollector(
    private val messages: List<Message>
) : FlowCollector<Resource<List<Message>>> {

    override suspend fun emit(value: Resource<List<Message>>) = handleResource(value)

    suspend fun handleResource(resource: Resource<List<Message>>) {
        if (resource.isSuccess) {

            // A successful resource without a value ends handling, and nothing is deleted.
            val serverMessages = resource.value ?: return

            // Files no longer attached to the server's version of a message are removed locally
            val rooms = mutableListOf<File_Room>()
            messages
                .filter { it.hasFiles() }
                .forEach { message ->
                    val files = message.files.toMutableList()
                    // Messages are matched by primitive ID. If no server message matches, no files
                    // are subtracted, so all of that message's local files are deleted.
                    val serverMessage = serverMessages.firstOrNull { it.getIDPrimitive() == message.getIDPrimitive() }
                    // Worked example: local files A and B against server files B leave only A to
                    // delete.
                    serverMessage?.files?.let { files.removeAll(it) }

                    for (file in files) {
                        rooms.add(File_Room.fromFile(file!!))
                    }
                }

            // The QUOTA time-storage entry is cleared only when at least one file record was
            // deleted.
            if (rooms.isNotEmpty()) {
                CloudRepository.deleteFileRoomsAsync(*rooms.toTypedArray())
                TimeStorageRepository.deleteType(TimeStorageType.QUOTA)
            }
        }
    }
}
