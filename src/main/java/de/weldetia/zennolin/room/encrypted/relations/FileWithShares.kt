/*
 * Room loads a File_Room row plus all FileShare_Room rows whose file_id equals its id, giving an
 * empty list when none match.
 */
package de.weldetia.zennolin.room.encrypted.relations

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room

data class FileWithShares(
    @Embedded val file: File_Room,
    @Relation(
        parentColumn = "id",
        entityColumn = "file_id"
    )
    val shares: List<FileShare_Room>
)
