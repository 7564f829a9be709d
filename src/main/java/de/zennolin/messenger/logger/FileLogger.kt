package de.zennolin.messenger.logger

import de.jalvirio.zennolin.stashlog.LogLevel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * Logger with async output into a textfile and a symbolic log level
 */
@Suppress("EmptyMethod")
interface FileLogger {

    /**
     * Returns the current Log File or null if it doesn't exist.
     */
    fun currentLogFile(): File?

    /**
     * Returns the log files that are not older than the retention time.
     */
    fun recentLogFiles(): List<File>

    /**
     * Schedules the deletion of old log files.
     */
    fun scheduleCleanup()

    /**
     * Delete all log files that are older than a predefined retention time
     */
    suspend fun deleteOldFiles()

    /**
     * saves a [message] with an additional [logLevel] to the log file
     */
    fun writeLog(logLevel: LogLevel, tag: String, message: String, vararg args: Any)

    /**
     * saves a [message] with the [LogLevel] [LogLevel.ERROR] to the log file
     */
    fun error(tag: String, message: String, vararg args: Any) {
        // Each of these shortcuts goes through writeLog, so an implementation that overrides
        // writeLog changes all of them.
        writeLog(LogLevel.ERROR, tag, message, *args)
    }

    /**
     * saves a [message] with the [LogLevel] [LogLevel.WARNING] to the log file
     */
    fun warning(tag: String, message: String, vararg args: Any) {
        writeLog(LogLevel.WARNING, tag, message, *args)
    }

    /**
     * saves a [message] with the [LogLevel] [LogLevel.DEBUG] to the log file
     */
    fun debug(tag: String, message: String, vararg args: Any) {
        writeLog(LogLevel.DEBUG, tag, message, *args)
    }

    /**
     * saves a [message] with the [LogLevel] [LogLevel.INFO] to the log file
     */
    fun info(tag: String, message: String, vararg args: Any) {
        writeLog(LogLevel.INFO, tag, message, *args)
    }

    /**
     * saves a [message] with the [LogLevel] [LogLevel.DEBUG] to the log file
     */
    fun writeDebug(tag: String, message: String, vararg args: Any)

    /**
     * Writes a formatted line with the [logLevel] into the current log file.
     */
    suspend fun writeToFileSus(
        logLevel: LogLevel,
        tag: String,
        message: String,
        vararg args: Any,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    )

    /**
     * Writes a [message] with the [LogLevel] [LogLevel.DEBUG] into the current log file.
     */
    suspend fun writeToFileSus(
        tag: String,
        message: String,
        args: Array<out Any>,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    )

    /**
     * Sends the entry to the regular log output only; writing to the file is a separate step.
     */
    fun log(logLevel: LogLevel, tag: String, message: String, vararg args: Any) {
        logLevel.log(tag, message, *args)
    }

    /**
     * Every file in this directory is treated as a log file by recentLogFiles and by the cleanup.
     */
    fun logDirectory(): File

    /**
     * Implementations can return a different value; expiry checks call this rather than reading
     * the constant.
     */
    fun retentionMillis(): Long = RETENTION_MILLIS

    fun logFormat(): String {
        // Level is left-aligned in 9 columns and tag in 30, so "[DEBUG]" becomes "[DEBUG]  ".
        // Longer values are not cut.
        return "%-9s %s -- %-30s -- %s"
    }

    companion object {
        /**
         * Log files should be kept for approximately 4 weeks. After that, remove them.
         */
        const val RETENTION_MILLIS = 4 * 7 * 24 * 60 * 60 * 1000L // 4 weeks in millis.
    }
}
