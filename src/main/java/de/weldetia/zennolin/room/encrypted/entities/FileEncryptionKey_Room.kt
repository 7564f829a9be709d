package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey

/**
 * Room table for file keys; the unique index on fileID allows at most one stored key per file, so
 * a second insert for the same file conflicts.
 */
@Entity(
    tableName = "FileEncryptionKeys",
    // this ensures that the key has to be unique by the file ID
    indices = [Index("fileID", unique = true)]
)
data class FileEncryptionKey_Room(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    var key: AESEncryptionKey,
    var fileID: Long
){

}
