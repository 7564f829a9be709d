package de.zennolin.messenger.media_handling.result_receiver

import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider

/**
 * Receives picked files; fileLimitExceeded is true when the selection was cut down before
 * delivery.
 */
interface FileResultReceiver {
    fun onFilesReceived(providers: Collection<FileProvider<*>>, fileLimitExceeded: Boolean)
    fun setFileLauncher(launcher: ActivityResultLauncher<String>?)
    fun getFileLauncher(): ActivityResultLauncher<String>?
    fun allowsMultipleSelection(): Boolean = true

    abstract class FileResultReceiverImpl : FileResultReceiver {
        /**
         * Null until registerForFileResult stores a launcher.
         */
        private var fileLauncher: ActivityResultLauncher<String>? = null
        override fun setFileLauncher(launcher: ActivityResultLauncher<String>?) {
            fileLauncher = launcher
        }

        override fun getFileLauncher(): ActivityResultLauncher<String>? {
            return fileLauncher
        }
    }
}
