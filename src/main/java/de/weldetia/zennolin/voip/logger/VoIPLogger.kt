/*
 * Writes VoIP logs through AsyncFileLogger into a file chosen by the current call ID; while no ID
 * is set, currentLogFile returns null.
 */
package de.weldetia.zennolin.voip.logger

import de.weldetia.zennolin.coroutines.launchIn
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.other.extensions.unsetLong
import de.jalvirio.zennolin.stashlog.LogLevel
import de.zennolin.messenger.logger.AsyncFileLogger
import kotlinx.coroutines.withContext
import java.io.File

object VoIPLogger : AsyncFileLogger() {
    const val LOG_TAG = "VoIPLogger"

    private var _currentCallId: Long = unsetLong()
    val currentCallId: Long
        get() = _currentCallId

    override fun logDirectory(): File = Config.getVoipLoggingDir()

    override fun currentLogFile(): File? {
        if (currentCallId == unsetLong()) return null
        return Config.createVoipLogFile(currentCallId)
    }

    fun resetCurrentCallIdAsync() {
        launchIn(dispatcher) {
            resetCurrentCallId()
        }
    }

    /**
     * The reset line is written before the ID is cleared, so it is logged while the old call ID is
     * still current.
     */
    suspend fun resetCurrentCallId() {
        writeToFileSus(
            LogLevel.INFO,
            LOG_TAG,
            "Reset the currentCallID back to ${unsetLong()}"
        )

        withContext(dispatcher) {
            setCurrentCallId(unsetLong())
        }
    }

    /**
     * Assigns on the calling thread, unlike the reset path, which assigns on the dispatcher.
     */
    fun setCurrentCallId(id: Long) {
        this._currentCallId = id
    }
}
