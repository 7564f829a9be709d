/*
 * Configures the shared asynchronous file logger for push notifications, taking its folder and
 * current file from Config.
 */
package de.weldetia.zennolin.push_notifications.logging

import de.weldetia.zennolin.globals.Config
import de.zennolin.messenger.logger.AsyncFileLogger
import java.io.File

object PushLogger : AsyncFileLogger() {

    override fun logDirectory(): File = Config.getPushLoggingDir()

    override fun currentLogFile(): File = Config.createPushLogFile()

    /**
     * Four fields per entry: the first padded to 9 columns and the third to 40.
     */
    override fun logFormat() = "%-9s %s -- %-40s -- %s"
}
