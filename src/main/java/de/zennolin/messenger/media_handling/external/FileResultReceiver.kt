/*
 * Defines what a receiver of picked files must provide. It registers a launcher that takes no
 * input and can clear it again. It accepts providers one at a time or as a collection with a flag
 * for a reached limit, and its fileLimit defaults to FILE_LIMIT (20) unless overridden.
 */
package de.zennolin.messenger.media_handling.external

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider

interface FileResultReceiver {

    val fileLimit: Int
        get() = FILE_LIMIT

    var fileLauncher: ActivityResultLauncher<Unit>?

    /**
     * @return true if there are files.
     */
    val hasFiles: Boolean

    fun registerFileLauncher(resultCaller: ActivityResultCaller)
    /**
     * Only drops the reference. It does not unregister the launcher from the ActivityResultCaller.
     */
    fun resetFileLauncher() {
        fileLauncher = null
    }
    fun addFile(provider: FileProvider<*>?)
    fun addFiles(providers: Collection<FileProvider<*>>, fileLimitReached: Boolean)

    abstract class FileResultReceiverImpl : FileResultReceiver {
        override var fileLauncher: ActivityResultLauncher<Unit>? = null
    }

    companion object {
        const val FILE_LIMIT = 20
    }
}
