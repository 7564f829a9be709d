package de.weldetia.zennolin.voip.observer

import de.weldetia.zennolin.voip.logger.LoggingTag
import de.weldetia.zennolin.voip.logger.VoIPLogger
import de.jalvirio.zennolin.stashlog.LogLevel
import de.zennolin.messenger.logger.FileLogger
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * A custom implementation class of the native [SdpObserver] interface
 *
 * @property [subTag] The suffix of the tag to be used for various log outputs
 * @property [logger] The logger used for the log outputs
 */
open class CustomSdpObserver() : SdpObserver, LoggingTag {

    /**
     * Constructs a new observer with a specific tag suffix for the logger
     *
     * @param [tagSuffix] The suffix of the tag the observer's output should be placed in
     */
    constructor(tagSuffix: String) : this() {
        // Without a suffix subTag stays null and only the tag name is used for the logging tag.
        this.tagSuffix = tagSuffix
    }

    override val tagName: String
        get() = "CustomSdpObserver"

    /**
     * Set only by the secondary constructor; the no-argument constructor leaves it null.
     */
    private var tagSuffix: String? = null

    override val subTag: String?
        get() = tagSuffix

    var logger: FileLogger = VoIPLogger
        set(value) {
            // Assigning the same logger again does not write the field.
            if (field != value) {
                field = value
            }
        }

    /**
     * Will be called when creating a new session description fails
     *
     * @param error The error cause as a [String]
     */
    override fun onCreateFailure(error: String) {
        // Failures are logged at INFO level; nothing else reacts to them unless a subclass
        // overrides this.
        logger.writeLog(LogLevel.INFO, loggingTag, "onCreateFailure: $error")
    }

    /**
     * Will be called when a new [SessionDescription] has been created successfully
     *
     * @param sdp The new [SessionDescription]
     */
    override fun onCreateSuccess(sdp: SessionDescription) {
        // The created description is not applied here; a subclass has to set it on the peer
        // connection.
        logger.writeLog(LogLevel.INFO, loggingTag, "onCreateSuccess")
    }

    /**
     * Will be called when setting a successfully created session description as local or remote description failed
     *
     * @param error The error cause as a [String]
     */
    override fun onSetFailure(error: String) {
        // Failures are logged at INFO level, so they don't stand out from normal output.
        logger.writeLog(LogLevel.INFO, loggingTag, "onSetFailure: $error")
    }

    /**
     * Will be called when a session description has been set as local or remote description
     */
    override fun onSetSuccess() {
        logger.writeLog(LogLevel.INFO, loggingTag, "onSetSuccess")
    }
}
