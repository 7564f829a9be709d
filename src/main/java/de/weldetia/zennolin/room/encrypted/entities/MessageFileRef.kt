package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Entity

/**
 * The composite key makes each message and file pair unique, so one message can reference many
 * files and one file many messages.
 */
@Entity(primaryKeys = ["messageID", "fileID"])
data class MessageFileRef(
    val messageID: Long,
    val fileID: Long
) {
    companion object {
        fun refsForFiles(messageID: Long, files: Collection<File_Room>): List<MessageFileRef> {
            // The reference uses the file's local id, not a server ID; an empty collection gives an
            // empty list.
            return files.map { MessageFileRef(messageID, it.id) }
        }
        fun refsForFileIds(messageID: Long,fileIDs: Collection<Long>): List<MessageFileRef> {
            return fileIDs.map { MessageFileRef(messageID, it) }
        }
    }
}
