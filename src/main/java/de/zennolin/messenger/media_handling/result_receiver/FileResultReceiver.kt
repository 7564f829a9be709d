/*
 * Opens the system content picker and wraps the chosen URIs in UriFileProvider objects for
 * onFilesReceived. registerForFileResult, which must come first, picks the contract from
 * allowsMultipleSelection: GetMultipleContents when it returns true (the default), GetContent
 * otherwise. It stores the launcher through setFileLauncher, kept in FileResultReceiverImpl's
 * private field. launchFilePicker checks a settings flag before launching with a MIME filter.
 * Multiple selections are capped before delivery, and a flag tells the receiver whether the cap
 * dropped any.
 */
package de.zennolin.messenger.media_handling.result_receiver

import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider
import de.zennolin.messenger.settings.Settings
import java.util.UUID

interface FileResultReceiver {
    fun onFilesReceived(providers: Collection<FileProvider<*>>, fileLimitExceeded: Boolean)
    fun setFileLauncher(launcher: ActivityResultLauncher<String>?)
    fun getFileLauncher(): ActivityResultLauncher<String>?
    fun allowsMultipleSelection(): Boolean = true

    abstract class FileResultReceiverImpl : FileResultReceiver {
        private var fileLauncher: ActivityResultLauncher<String>? = null
        override fun setFileLauncher(launcher: ActivityResultLauncher<String>?) {
            fileLauncher = launcher
        }

        override fun getFileLauncher(): ActivityResultLauncher<String>? {
            return fileLauncher
        }
    }
}

fun FileResultReceiver.launchFilePicker() {
    if (!Settings.getInstance().companySettings.isFileImportEnforced) {
        logError("Tried to get external files, even though it's not allowed.")
        return
    }

    getFileLauncher()?.launch("*/*")
}

fun FileResultReceiver.registerForFileResult(activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
    val externalFileResultTag = "${javaClass.simpleName}-FileTag${UUID.randomUUID()}"

    // allowsMultipleSelection is read only once, at registration, so a later change in its result
    // does not switch an already registered contract.
    val launcher = if (allowsMultipleSelection()) {
        activity.activityResultRegistry.register(externalFileResultTag, lifecycleOwner, ActivityResultContracts.GetMultipleContents()) {
            handleMultipleFiles(it)
        }
    } else {
        activity.activityResultRegistry.register(externalFileResultTag, lifecycleOwner, ActivityResultContracts.GetContent()) {
            handleSingleFile(it)
        }
    }

    setFileLauncher(launcher)
}

private fun FileResultReceiver.handleSingleFile(it: Uri?) {
    // A cancelled pick yields null, which still calls onFilesReceived with an empty list, unlike
    // the multiple-selection path.
    val urisToUpload = (if (it == null) listOf() else listOf(it)).map { uri -> UriFileProvider(uri) }
    onFilesReceived(urisToUpload, false)
}

// Only the first 30 selected files are passed on; the flag tells the receiver that more were picked.
private fun FileResultReceiver.handleMultipleFiles(it: List<Uri>) {
    // An empty list, as after a cancel, returns without calling onFilesReceived at all.
    if (it.isEmpty()) return

    if (it.size > 30) {
        // Example: 45 picked URIs are sliced to indices 0 through 29, so 30 providers go out with
        // the flag true and the remaining 15 are dropped.
        val cutUrisToUpload = it.slice(0 until 30).map { uri -> UriFileProvider(uri) }
        onFilesReceived(cutUrisToUpload, true)
    } else {
        val urisToUpload = it.map { uri -> UriFileProvider(uri) }
        onFilesReceived(urisToUpload, false)
    }
}
