/*
 * Appends formatted log lines to the file given by currentLogFile and deletes files from
 * logDirectory whose age exceeds retentionMillis. writeLog, writeDebug, scheduleCleanup and
 * postRunnable each pass their work to launchIn on one dispatcher that is backed by a single
 * thread. writeToFileSus does the actual write and returns early when there is no current file.
 * Subclasses supply currentLogFile and logDirectory. recentLogFiles and deleteOldFiles use the
 * same isExpired test, so between them they split the directory's files into kept and deleted.
 */
package de.zennolin.messenger.logger

import de.weldetia.zennolin.coroutines.launchIn
import de.weldetia.zennolin.utils.FileUtils
import de.jalvirio.zennolin.stashlog.LogLevel
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logWarning
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

@Suppress("EmptyMethod")
abstract class AsyncFileLogger : FileLogger {

    /**
     * Callback for tests, invoked after a runnable posted via [postRunnable] has run.
     */
    @TestOnly
    var onWriteCompleted: (() -> Unit)? = null

    /**
     * This executor has only one thread, so blocks posted here never run at the same time as each
     * other.
     */
    protected val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    override fun writeLog(logLevel: LogLevel, tag: String, message: String, vararg args: Any) {
        launchIn(dispatcher) {
            writeToFileSus(logLevel, tag, message, *args)
        }
    }

    override fun recentLogFiles(): List<File> {
        return logDirectory().listFiles()?.filter { !isExpired(it) } ?: listOf()
    }

    override fun scheduleCleanup() {
        launchIn(dispatcher) {
            deleteOldFiles()
        }
    }

    override suspend fun deleteOldFiles() {
        logDirectory().listFiles()?.filter {
            isExpired(it)
        }?.forEach {
            this.logDebug("Deleted old log file ${it.name} -> ${FileUtils.deleteFile(it)}")
        }
    }

    /**
     * With the default four weeks, retentionMillis is 2,419,200,000. A file last modified exactly
     * that long ago counts as expired because the test uses >=. A lastModified of 0 also makes a
     * file count as expired.
     */
    private fun isExpired(file: File): Boolean {
        // What's the current time?
        val now = System.currentTimeMillis()
        // Is the files age more than the retention time?
        return now - file.lastModified() >= retentionMillis()
    }

    override suspend fun writeToFileSus(
        logLevel: LogLevel,
        tag: String,
        message: String,
        vararg args: Any,
        ioDispatcher: CoroutineDispatcher,
    ) {
        val file = currentLogFile()
        if (file == null) {
            this.logWarning("Log file is null, cannot write logs into it.")
            return
        }
        // The entry goes to LogLevel.log before the file is opened, so it still shows up there if
        // the file write fails later.
        log(logLevel, tag, message, *args)
        var writer: FileOutputStream? = null
        try {
            // Only opening the file switches to ioDispatcher. The stream opens in append mode, so
            // earlier lines are kept.
            writer = withContext(ioDispatcher) {
                FileOutputStream(file, true)
            }

            val dateString =
                SimpleDateFormat("dd.MM.yyyy HH : mm : ss ", Locale.getDefault()).apply {
                    timeZone = TimeZone.getDefault()
                }
                    .format(
                        Date(System.currentTimeMillis()),
                    )

            val logLevelText = "[${logLevel.name}]"
            val formattedMessage = String.format(message, *args)
            // The default logFormat left-aligns the level in 9 characters and the tag in 30, so
            // "[DEBUG]" gets two trailing spaces.
            val logString =
                String.format(logFormat(), logLevelText, dateString, tag, formattedMessage)

            val bufferedWriter = BufferedWriter(OutputStreamWriter(writer, Charsets.UTF_8), 8192)
            bufferedWriter.use {
                it.write(logString)
                it.newLine()
            }
            writer.flush()

            // Log file gets written, update lastModified timestamp.
            file.setLastModified(System.currentTimeMillis())
        } catch (e: Exception) {
            // Exceptions stop here and are not rethrown. If the message is null, nothing is
            // logged.
            e.message?.let { this.logError(it) }
        } finally {
            writer?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    this.logError("Exception occurred when closing writer: ${e.message}")
                }
            }
        }
    }

    override suspend fun writeToFileSus(
        tag: String,
        message: String,
        args: Array<out Any>,
        ioDispatcher: CoroutineDispatcher,
    ) {
        // This forwards to the main writer with LogLevel.DEBUG and the caller's dispatcher.
        writeToFileSus(LogLevel.DEBUG, tag, message, *args, ioDispatcher = ioDispatcher)
    }

    override fun writeDebug(tag: String, message: String, vararg args: Any) {
        launchIn(dispatcher) {
            writeToFileSus(LogLevel.DEBUG, tag, message, *args)
        }
    }

    protected fun postRunnable(runnable: Runnable) {
        launchIn(dispatcher) {
            runnable.run()
            // The callback runs on the logger thread, and only after the runnable returns without
            // throwing.
            onWriteCompleted?.invoke()
        }
    }
}
