/*
 * Adapts the API library's key callback to the app: errors go to the logging extension, and key
 * lookups are delegated to the shared ChatDataManager instance, keyed by storage type and id.
 */
package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin_api.APIUtils.EncryptionKeyCaller
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type

/**
 * [EncryptionKeyCaller] that logs errors and provides encryption keys from the [ChatDataManager].
 */
class EncryptionKeyCallerImpl : EncryptionKeyCaller {

    override fun onError(error: Error) {
        error.logApiError()
    }

    override fun getEncryptionKey(storageType: Type, storageId: Long): AESEncryptionKey? {
        // The nullable result is passed through unchanged, so a missing key reaches the caller as
        // null.
        return ChatDataManager.INSTANCE.getEncryptionKey(storageType, storageId)
    }
}
