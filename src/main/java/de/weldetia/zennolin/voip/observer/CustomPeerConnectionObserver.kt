package de.weldetia.zennolin.voip.observer

import de.weldetia.zennolin.voip.logger.LoggingTag
import de.weldetia.zennolin.voip.logger.VoIPLogger
import de.jalvirio.zennolin.stashlog.LogLevel
import de.zennolin.messenger.logger.FileLogger
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.IceCandidateErrorEvent
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

/**
 * A custom implementation class of the native [PeerConnection.Observer] interface
 *
 * @property [subTag] The suffix of the tag to be used for various log outputs
 * @property [logger] The logger used for the log outputs
 */
open class CustomPeerConnectionObserver() : PeerConnection.Observer, LoggingTag {

    /**
     * Constructs a new observer with a specific tag suffix for the logger
     *
     * @param [tagSuffix] The suffix of the tag the observer's output should be placed in
     */
    constructor(tagSuffix: String) : this() {
        // Without a suffix subTag stays null and only the tag name is used for the logging tag.
        this.tagSuffix = tagSuffix
    }

    /**
     * Defaults to the shared VoIP logger; subclasses or callers may swap it to direct the output
     * elsewhere.
     */
    var logger: FileLogger = VoIPLogger
        set(value) {
            // Assigning the same logger again does not write the field.
            if (field != value) {
                field = value
            }
        }

    /**
     * Set only by the secondary constructor; the no-argument constructor leaves it null.
     */
    private var tagSuffix: String? = null

    /**
     * The tag name is fixed even for subclasses, so the suffix is what tells different instances
     * apart in the logs.
     */
    override val tagName: String
        get() = "CustomPeerConnectionObserver"

    override val subTag: String?
        get() = tagSuffix

    /**
     * Will be called when a new [MediaStream] has been received.
     *
     * @param [mediaStream] The received [MediaStream].
     */
    override fun onAddStream(mediaStream: MediaStream) {
        // All callbacks here only log; subclasses override the ones they need to act on.
        logger.writeLog(LogLevel.INFO, loggingTag, "onAddStream")
    }

    /**
     * Will be called when a new track has been added.
     *
     * @param [receiver] The [RtpReceiver] of the new track.
     * @param [mediaStreams] The [MediaStream] array provided by the call.
     */
    override fun onAddTrack(receiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
        logger.writeLog(LogLevel.INFO, loggingTag, "onAddTrack")
    }

    /**
     * Will be called when a native [PeerConnection.PeerConnectionState] has been changed.
     *
     * @param [newState] The possible new connection state.
     */
    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        logger.writeLog(LogLevel.INFO, loggingTag, "onConnectionChange")
    }

    /**
     * Will be called when the peerconnection object received a new [DataChannel].
     *
     * @param dataChannel The new established [DataChannel]
     */
    override fun onDataChannel(dataChannel: DataChannel) {
        logger.writeLog(LogLevel.INFO, loggingTag, "onDataChannel")
    }

    /**
     * Will be called when a new ice candidate received locally.
     *
     * @param iceCandidate The new local ice candidate.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        // The full candidate is written to the log, including its SDP text.
        logger.writeLog(LogLevel.INFO, loggingTag, "onIceCandidate: [ $iceCandidate ]")
    }

    /**
     * Will be called when an exception occurs when generating a new ice candidate.
     *
     * @param event The [IceCandidateErrorEvent] with all information about the exception
     */
    override fun onIceCandidateError(event: IceCandidateErrorEvent) {
        // Logged at INFO like the other callbacks, even though it reports an error.
        logger.writeLog(
            LogLevel.INFO,
            loggingTag,
            "onIceCandidateError: code: ${event.errorCode} message: ${event.errorText} address: ${event.address} port: ${event.port} url: ${event.url}"
        )
    }

    /**
     * Will be called when new ice candidates have been removed.
     *
     * @param removedCandidates The marked candidates to be removed.
     */
    override fun onIceCandidatesRemoved(removedCandidates: Array<out IceCandidate>) {
        // Only the number of removed candidates is logged, not their contents.
        logger.writeLog(
            LogLevel.INFO,
            loggingTag,
            "onIceCandidatesRemoved: [ size: ${removedCandidates.size} ]"
        )
    }

    /**
     * Will be called when the connection state of the ice connection changed.
     *
     * @param iceConnectionState The new [PeerConnection.IceConnectionState].
     */
    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        logger.writeLog(
            LogLevel.INFO,
            loggingTag,
            "onIceConnectionChange: [ $iceConnectionState ]"
        )
    }

    /**
     * Will be called when the receiving state of the ice connection is changed.
     *
     * @param receiving Is ice connection receiving
     */
    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        logger.writeLog(
            LogLevel.INFO,
            loggingTag,
            "onIceConnectionReceivingChange: [ $receiving ]"
        )
    }

    /**
     * Will be called when an ice candidate changed its state.
     *
     * @param iceGatheringState The new [PeerConnection.IceGatheringState].
     */
    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        // name gives the enum constant text, which matches the toString output used by the other
        // state callbacks.
        logger.writeLog(
            LogLevel.INFO,
            loggingTag,
            "onIceGatheringChange: [ ${iceGatheringState.name} ]"
        )
    }


    /**
     * Will be called when a stream has been terminated.
     *
     * @param mediaStream The terminated [MediaStream].
     */
    override fun onRemoveStream(mediaStream: MediaStream) {
        logger.writeLog(LogLevel.INFO, loggingTag, "onRemoveStream")
    }

    /**
     * Will be called when a media track has been terminated.
     *
     * @param receiver The [RtpReceiver] of the terminated track.
     */
    override fun onRemoveTrack(receiver: RtpReceiver?) {
        logger.writeLog(LogLevel.INFO, loggingTag, "onRemoveTrack")
    }

    /**
     * Will be called when a renegotiation request has been received.
     */
    override fun onRenegotiationNeeded() {
        // Logging only; no new offer is created here, so renegotiation happens only if a subclass
        // handles it.
        logger.writeLog(LogLevel.INFO, loggingTag, "onRenegotiationNeeded")
    }

    /**
     * Will be called after a ice candidate pair was changed.
     *
     * @param event The [CandidatePairChangeEvent] the [PeerConnection] was connected
     */
    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
        // The event may be null, so it is not dereferenced here.
        logger.writeLog(LogLevel.INFO, loggingTag, "onSelectedCandidatePairChanged")
    }

    /**
     * Will be called when a new signaling state was set.
     *
     * @param signalingState The new [PeerConnection.SignalingState].
     */
    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        logger.writeLog(
            LogLevel.INFO,
            loggingTag,
            "onSignalingChange: [ $signalingState ]"
        )
    }

    /**
     * Will be called when a rtp transceiver has been changed
     *
     * @param transceiver The changed transceiver
     */
    override fun onTrack(transceiver: RtpTransceiver?) {
        // The transceiver may be null and is not used.
        logger.writeLog(LogLevel.INFO, loggingTag, "onTrack")
    }
}
