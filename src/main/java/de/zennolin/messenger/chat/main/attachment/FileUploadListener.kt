/*
 * Receives the outcome of an upload: a File, an ID and an optional message on success, or a
 * nullable provider and error on failure.
 */
package de.zennolin.messenger.chat.main.attachment

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.connection.Error
import de.zennolin.messenger.file_handling.file_provider.FileProvider

interface FileUploadListener {
    fun onUploadSucceeded(file: File, id: String, message: String?)
    fun onUploadFailed(provider: FileProvider<*>?, error: Error?)
}
