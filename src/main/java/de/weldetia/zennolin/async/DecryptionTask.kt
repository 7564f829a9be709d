/*
 * Runs one file decryption as a CoroutineAsyncTask. It starts FileCryptoUtils.decryptFile in
 * doInBackground and reports to ProgressManager and to a set of finished listeners. Progress from
 * decryptFile goes through progressListener and publishProgress to onProgressUpdate on the main
 * side. The result callback records the outcome in state and then notifies the listeners.
 * addFinishedListener uses the same lock, so a listener added after the outcome is known is called
 * at once rather than stored.
 */
package de.weldetia.zennolin.async

import com.google.common.collect.Sets
import de.weldetia.zennolin.file_management.FileCryptoUtils
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.model.enums.TransferType
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException

class DecryptionTask(private val fileToDecrypt: File, private val fileSource: FileSource) :
    CoroutineAsyncTask<Unit, Int, Boolean>(DecryptionTask::class.java.name) {

    companion object {
        /**
         * state starts at STATE_NOT_STARTED and is set to STATE_FAILED or STATE_SUCCEEDED by
         * onDecryptionResult.
         */
        private const val STATE_FAILED = 0
        private const val STATE_NOT_STARTED = -1
        private const val STATE_SUCCEEDED = 1
    }

    private var progressListener: ProgressListener
    /**
     * The concurrent set lets the notify loops iterate while another thread adds a listener. It is
     * also the lock object for state.
     */
    private val finishedListeners: MutableSet<DecryptionFinishedListener> = Sets.newConcurrentHashSet()
    private var state = STATE_NOT_STARTED
    private val progressSource: FileSource
    private fun relayProgress(task: DecryptionTask, progress: Int) {
        task.publishProgress(progress)
    }

    private fun notifyFailed() {
        for (listener in finishedListeners) {
            listener.onFailed()
        }
    }

    private fun notifySucceeded() {
        for (listener in finishedListeners) {
            listener.onSucceeded()
        }
    }

    /**
     * Only the state write is locked. A listener added before the write is already in the set and
     * gets notified; one added after sees the new state in addFinishedListener.
     */
    private fun onDecryptionResult(task: DecryptionTask, success: Boolean) {
        if (success) {
            synchronized(task.finishedListeners) { task.state = STATE_SUCCEEDED }
            task.notifySucceeded()
        } else {
            synchronized(task.finishedListeners) { task.state = STATE_FAILED }
            task.notifyFailed()
        }
    }

    override fun onPostExecute(result: Boolean?) {
        // Reports 100 of 100 and marks the transfer done whatever the result, including false.
        ProgressManager.getInstance().updateTransferProgress(progressSource, 100L, 100L, true)
    }

    protected fun updateProgress(progress: Int) {
        // The progress value is taken as a percentage out of 100.
        ProgressManager.getInstance().updateTransferProgress(progressSource, progress.toLong(), 100, false)
    }

    override fun onPreExecute() {
        ProgressManager.getInstance().startTransfer(progressSource, TransferType.DECRYPT)
    }

    override fun onProgressUpdate(progress: Int) {
        updateProgress(progress)
    }

    /**
     * Returns true only when the listener was stored. If the outcome is already known, the
     * listener is called directly and false is returned.
     */
    fun addFinishedListener(listener: DecryptionFinishedListener): Boolean {
        val current = synchronized(finishedListeners) {
            if (state == STATE_NOT_STARTED) return finishedListeners.add(listener)
            state
        }
        return when (current) {
            STATE_FAILED -> {
                listener.onFailed()
                false
            }
            STATE_NOT_STARTED -> finishedListeners.add(listener)
            STATE_SUCCEEDED -> {
                listener.onSucceeded()
                false
            }
            else -> false
        }
    }

    override fun doInBackground(vararg param: Unit): Boolean {
        try {
            FileCryptoUtils.getInstance().decryptFile(
                fileToDecrypt,
                fileSource,
                { success: Boolean -> onDecryptionResult(this, success) },
                progressListener
            )
            // True only if the result callback set STATE_SUCCEEDED before decryptFile returned.
            return state == STATE_SUCCEEDED
        } catch (e: GeneralSecurityException) {
            logErrorWithException("Exception while starting decryption: ", e)
        } catch (e: IOException) {
            logErrorWithException("Exception while starting decryption: ", e)
        }
        // Exceptions while starting decryption yield false and notify the finished listeners
        // of failure.
        if (state == STATE_NOT_STARTED) onDecryptionResult(this, false)
        // When decryptFile throws, the failure is reported to the listeners only if no result was
        // recorded yet, so listeners are not told twice.
        return false
    }

    fun interface ProgressListener {
        fun onProgress(progress: Int)
    }

    interface DecryptionFinishedListener {
        fun onSucceeded()
        fun onFailed()
    }

    /**
     * progressListener forwards each value from decryptFile to publishProgress on this task.
     */
    init {
        progressListener = ProgressListener { progress: Int ->
            relayProgress(
                this,
                progress
            )
        }
        progressSource = fileSource
    }
}
