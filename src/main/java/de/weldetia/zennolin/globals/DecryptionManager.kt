/*
 * Deduplicates file decryptions by file id. A request for a file already being decrypted adds its
 * listener to the running task and gets that task's shared result, rather than starting a second
 * one. Each new task stays in a concurrent map until its deferred result completes, and then a
 * launched coroutine removes it. The instance subscribes itself to the progress event bus when it
 * is built, so cancel events can stop and drop the matching task.
 */
package de.weldetia.zennolin.globals

import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.async.DecryptionTask
import de.weldetia.zennolin.async.UploadChunked
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import kotlinx.coroutines.Deferred
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DecryptionManager {
    private val tasksById = ConcurrentHashMap<Long, DecryptionTask>()

    val activeTaskCount: Int
        get() = tasksById.size

    init {
        ProgressManager.getEventBus().register(this)
    }

    fun enqueueDecryption(
        targetFile: File,
        fileSource: FileSource,
        decryptFinishedListener: DecryptionTask.DecryptionFinishedListener
    ): Deferred<Boolean> {
        val fileId = fileSource.fileID
        val task = tasksById[fileId]
        if (task != null) {
            task.addFinishedListener(decryptFinishedListener)
            return task.getResult()
        }
        val newTask = DecryptionTask(targetFile, fileSource)
        newTask.addFinishedListener(decryptFinishedListener)
        // The task is stored before it starts, so a repeat request made while it runs joins it.
        tasksById[fileId] = newTask
        val deferred = newTask.execute()
        launchMainShortcut {
            deferred.await()
            // Removal follows completion whatever the Boolean result, so a later request for the
            // same id starts a fresh task.
            tasksById.remove(fileId)
            this@DecryptionManager.logDebug("Decryption finished, remaining tasks: %d", tasksById.size)
        }
        return deferred
    }

    /**
     * The decrypted content of a source may be used unless it is encrypted without a key.
     */
    fun canAccess(fileSource: FileSource): Boolean = !fileSource.properties.isUnavailable

    @Subscribe
    fun onProgressCanceled(event: ProgressManagerEvents.ProgressCanceledEvent) {
        if (event.tag is UploadChunked.UploadTag) {
            logInfo("Got ProgressCanceledEvent from upload, ignore this.")
            return
        }
        // A tag that is not a FileSource is ignored by the safe cast.
        try {
            (event.tag as? FileSource)?.fileID?.also { id ->
                tasksById[id]?.cancel(true)
                tasksById.remove(id)
            }
        } catch (e: Exception) {
            logErrorWithException("Failed to cancel decryption", e)
        }
    }

}
