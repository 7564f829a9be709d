package de.weldetia.zennolin_api.APIUtils

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.CloudConn
import de.weldetia.zennolin_api.connection.Connection
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.base.PublicKeyEncryptedKey
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.FileData
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FileUtils {


    class ErrorCallback(private val caller : EncryptionKeyCaller, private val continuation : Continuation<AESEncryptionKey?>) :
        OnErrorListener {
        /**
         * Reports the error to the caller first, then resumes the suspended lookup with null, so
         * the continuation never stays pending when the key request fails.
         */
        override fun onError(error : Error) {
            caller.onError(error)
            continuation.resume(null)
        }
    }


    class KeysListenerCallback(private val caller : EncryptionKeyCaller, private val continuation : Continuation<AESEncryptionKey?>) :
        CloudConn.FileEncryptionKeysListener {
        override fun onResult(
            userKeys : ArrayList<FileEncryptionKey>?,
            channelKeys : ArrayList<FileEncryptionKey>?,
            conversationKeys : ArrayList<FileEncryptionKey>?
        ) {
            // Sized up front to the sum of the three lists, counting a null list as 0; e.g. 2
            // user, 1 channel and no conversation keys give capacity 3.
            val encryptionKeys = ArrayList<FileEncryptionKey>((userKeys?.size ?: 0) + (channelKeys?.size ?: 0) + (conversationKeys?.size ?: 0))
            if (userKeys != null) encryptionKeys.addAll(userKeys)
            if (channelKeys != null) encryptionKeys.addAll(channelKeys)
            if (conversationKeys != null) encryptionKeys.addAll(conversationKeys)

            // User keys are merged in too; findMatchingKey skips any key whose source is not a
            // channel or conversation.
            val fileKey = findMatchingKey(encryptionKeys, caller::getEncryptionKey)
            // Resumes with null when no key matched; the continuation must be resumed exactly
            // once, and the listener is the only place that does it on success.
            continuation.resume(fileKey)
        }
    }


    /**
     * Gets the keys from the API or cache, any will try to resolve the keys async.
     *
     * @param getSCFileID       Provides the ID of the file that belongs to the keys.
     * @param encryptionKeys    The known encryption keys of the file.
     * @param resultListener    Receives the decryption key or null.
     */
    @JvmStatic
    fun resolveKeyAsync(
        getSCFileID : () -> Long?,
        encryptionKeys : Collection<AESEncryptionKey>?,
        resultListener : (fileKey : AESEncryptionKey?) -> Unit,
        caller : EncryptionKeyCaller,
        forceOnlineCheck : Boolean
    ) {
        // Runs on a fresh scope with no parent job, so nothing cancels it; resultListener is
        // called from a Default dispatcher thread, not the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            val fileKey = resolveEncryptionKey(getSCFileID, encryptionKeys, caller, forceOnlineCheck)
            resultListener(fileKey)
        }
    }

    /**
     * Returns the first FileEncryptionKey that becomes ready once its channel or conversation
     * source key is attached, or null if none does.
     */
    private fun findMatchingKey(encryptionKeys : Collection<AESEncryptionKey>, getDecryptionKey : (type: Type, id: Long) -> AESEncryptionKey?): AESEncryptionKey? {
        var fileKey : AESEncryptionKey? = null
        // Now find a valid key
        for (encryptionKey in encryptionKeys) {
            if (encryptionKey !is FileEncryptionKey)
                continue
            val fileEncryptionKey = encryptionKey

            // Only channel and conversation sources are supported
            if (fileEncryptionKey.getSourceType() != Type.CHANNEL && fileEncryptionKey.getSourceType() != Type.CONVERSATION) {
                continue
            }

            val sourceKey = getDecryptionKey(fileEncryptionKey.getSourceType(), fileEncryptionKey.getSourceID())

            if (sourceKey != null && sourceKey.isReady) {
                // Mutates the key in the passed collection, so the source key stays attached even
                // when this key is still not ready afterwards.
                encryptionKey.setSourceKey(sourceKey as? PublicKeyEncryptedKey)
                // If the file key is ready, use it
                if (encryptionKey.isReady) {
                    fileKey = encryptionKey
                    break
                }
            }
        }

        return fileKey
    }

    /**
     * Gets the keys from the API or cache, any will try to resolve the keys in a suspended context.
     *
     * @param getSCFileID       Provides the ID of the file that belongs to the keys.
     * @param encryptionKeys    The known encryption keys for the metadata. If null, HTTPRequest will be done for the keys.
     * @param caller            Resolves source keys and receives errors.
     * @return                  The decryption key
     */
    suspend fun resolveEncryptionKey(
        getSCFileID : () -> Long?,
        encryptionKeys : Collection<AESEncryptionKey>?,
        caller : EncryptionKeyCaller,
        forceOnlineCheck : Boolean,
    ) : AESEncryptionKey? {
        // With forceOnlineCheck set, the known keys are ignored entirely and the server is always
        // asked, provided a file ID exists.
        if (encryptionKeys != null && !forceOnlineCheck) {
            // Search for a key that is ready
            for (encryptionKey in encryptionKeys) {
                // An already-ready key wins over any key that would need its source key resolved
                // first.
                if (encryptionKey.isReady) {
                    return encryptionKey
                }
            }

            // We didn't find a ready key
            val fileKey = findMatchingKey(encryptionKeys, caller::getEncryptionKey)

            if (fileKey != null) {
                return fileKey
            }
        }

        // Without a file ID the keys can't be requested
        val fileId = getSCFileID() ?: return null

        val fileData = FileData(fileId)

        // Else search on the server
        return suspendCoroutine { cont ->


            val cloudConn = Connection.getInstance()?.cloudConn
            if (cloudConn == null) {
                cont.resume(null)
                return@suspendCoroutine
            }
            cloudConn.getFileKeys(
                fileData,
                KeysListenerCallback(caller, cont),
                ErrorCallback(caller, cont))
        }
    }

    /**
     * Get download link to the file server.
     * @param fileID The file id of the file, which should be downloaded.
     * @return The file download link.
     */
    fun getDownloadUrl(fileID: Long? = null): String {
        // Without an ID the bare endpoint is returned; e.g. ID 42 gives apiUrl +
        // "/file/download?id=42".
        return APIConfig.apiUrl + "/file/download" + (if (fileID != null) "?id=" + fileID else "")
    }
}
