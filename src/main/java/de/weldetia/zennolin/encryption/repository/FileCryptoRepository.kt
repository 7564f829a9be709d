package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.room.encrypted.entities.FileEncryptionKey_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.MgFileEncryptionKey
import kotlinx.coroutines.runBlocking

/**
 * Repository mit Hilfsmethoden fÃ¼r FileEncryption
 */
object FileCryptoRepository : BaseRepository() {

    /**
     * Gibt bestehende Daten zurÃ¼ck, falls diese gespeichert wurden und somit keine weiteren API
     * Aufrufe benÃ¶tigt werden
     * @param file Die Datei, deren Keys geladen werden sollen
     */
    @JvmStatic
    fun getEncryptionKeysForRoomFile(file: File_Room) = runBlocking { findKeysForRoomFile(file) }

    /**
     * Gibt bestehende Daten zurÃ¼ck, falls diese gespeichert wurden und somit keine weiteren API
     * Aufrufe benÃ¶tigt werden
     * @param file Die Datei, deren Keys geladen werden sollen
     */
    @JvmStatic
    fun getEncryptionKeysForFile(file: File) = runBlocking { findKeysForFile(file) }

    /**
     * Speichert den Mg FileEncryption Key
     * @param fileID Die ID der Datei
     * @param mgFileEncryptionKey Der Mg Key
     */
    suspend fun saveFileKey(fileID: Long, mgFileEncryptionKey: MgFileEncryptionKey) {
        // The key is stored under the given fileID. findFileKeyRoom later looks it up by that same
        // ID, and findKeysForRoomFile passes File_Room.id. A key saved under a different ID
        // is not found by that lookup.
        getEncryptedDatabaseOrDefault().fileEncryptionKeyDao().insert(
            FileEncryptionKey_Room(
                fileID = fileID,
                key = mgFileEncryptionKey
            )
        )
    }

    /**
     * Gibt den gespeicherten Schlüssel der Datei mit der gleichen ID zurück, falls gefunden
     * @param fileID Die ID der Datei
     */
    suspend fun findFileKeyRoom(fileID: Long) =
        getEncryptedDatabaseOrDefault().fileEncryptionKeyDao().getByFileId(fileID)

    /**
     * Gibt bestehende Daten zurÃ¼ck, falls diese gespeichert wurden und somit keine weiteren API
     * Aufrufe benÃ¶tigt werden
     * @param file Die Datei, deren Keys geladen werden sollen
     */
    suspend fun findKeysForRoomFile(file: File_Room) =
        findFileKeyRoom(file.id)?.let {
            // A locally saved key always takes precedence over the keys carried on the file
            // itself. It is wrapped in a one-element list so that both branches return a list. The
            // file's own encryptionKeys are used only when no saved key exists, and they may be
            // null.
            listOf(it.key)
        } ?: file.encryptionKeys

    /**
     * Gibt bestehende Daten zurÃ¼ck, falls diese gespeichert wurden und somit keine weiteren API
     * Aufrufe benÃ¶tigt werden
     * @param file Die Datei, deren Keys geladen werden sollen
     */
    suspend fun findKeysForFile(file: File) =
        CloudRepository.getRoomsByFileIDs(file.getIDPrimitive()).firstOrNull()?.let {
            // Only the first stored room file that matches the primitive file ID is used. If no
            // room file exists, or its lookup yields null, the keys delivered with the API file
            // are returned instead. The room lookup is consulted first so that saved data can
            // avoid further API calls.
            findKeysForRoomFile(it)
        } ?: file.encryptionKeys
}
