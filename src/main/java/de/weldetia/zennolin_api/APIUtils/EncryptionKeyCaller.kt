package de.weldetia.zennolin_api.APIUtils

import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type

/**
 * Supplies the chat keys that file keys are encrypted with, and hears of failed key requests.
 */
interface EncryptionKeyCaller {
    fun onError(error: Error)

    /**
     * @return the key of the given chat or storage, or null if it is not known
     */
    fun getEncryptionKey(storageType: Type, storageId: Long): AESEncryptionKey?
}
