/*
 * Room loads a File_Room row together with the ShareLink_Room whose share_id column equals the
 * file's file_id value.
 */
package de.weldetia.zennolin.room.encrypted.relations

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room

data class FileWithLink(
    @Embedded val file: File_Room,
    @Relation(
        parentColumn = "file_id",
        entityColumn = "share_id"
    )
    val link: ShareLink_Room
)
