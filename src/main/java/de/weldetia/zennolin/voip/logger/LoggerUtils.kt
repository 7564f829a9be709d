/*
 * Formats RTC signals into VoIPLogger lines: the public RECV methods describe incoming signals,
 * while logSignal describes outgoing ones and picks a candidate-aware form by signal type.
 * Candidate payloads come either as a list of confirmed candidate strings or as a map keyed by
 * candidate ID; each has a joiner that renders it comma-separated, and a null payload is logged at
 * ERROR level instead of INFO.
 */
package de.weldetia.zennolin.voip.logger

import de.weldetia.zennolin_api.model.voip.Candidate
import de.weldetia.zennolin_api.model.voip.RTCSignal
import de.weldetia.zennolin_api.model.voip.RTCSignalType
import de.jalvirio.zennolin.stashlog.LogLevel

object LoggerUtils {

    /**
     * Puts ", " only between items, so ["a","b","c"] gives "a, b, c" and an empty list gives an
     * empty builder.
     */
    private fun joinConfirmedCandidates(candidateList: List<String>): StringBuilder {
        val builder = StringBuilder()
        for (i in candidateList.indices) {
            builder.append(candidateList[i])
            if (i < candidateList.size - 1)
                builder.append(", ")
        }
        return builder
    }

    /**
     * Only the map's keys are written, in the map's iteration order; hasNext decides the
     * separator, so a single key gets none.
     */
    private fun joinCandidateIds(candidateMap: Map<String, Candidate>): StringBuilder {
        val builder = StringBuilder()
        val it = candidateMap.keys.iterator()
        // Loops exactly size times, so next() is never called on an exhausted iterator.
        for (i in 0 until candidateMap.size) {
            builder.append(it.next())
            if (it.hasNext())
                builder.append(", ")
        }
        return builder
    }

    @JvmStatic
    fun logConfirmedCandidates(tag: String, signal: RTCSignal) {
        val candidateList = signal.receivedCandidates
        if (candidateList == null) {
            VoIPLogger.log(
                LogLevel.ERROR,
                tag,
                "RECV NULL confirmed candidates"
            )
            return
        }
        VoIPLogger.log(
            LogLevel.INFO,
            tag,
            "RECV %d confirmed candidates: [%s]",
            candidateList.size,
            joinConfirmedCandidates(candidateList)
        )
    }

    /**
     * Logs only the candidate IDs, not the Candidate values.
     */
    @JvmStatic
    fun logCandidates(tag: String, signal: RTCSignal) {
        val candidateMap = signal.candidates
        if (candidateMap == null) {
            VoIPLogger.log(
                LogLevel.ERROR,
                tag,
                "RECV NULL candidates"
            )
            return
        }
        VoIPLogger.log(
            LogLevel.INFO,
            tag,
            "RECV %d candidates: [%s]",
            candidateMap.size,
            joinCandidateIds(candidateMap)
        )
    }

    @JvmStatic
    fun logSignalReceived(tag: String, signal: RTCSignal) {
        VoIPLogger.log(
            LogLevel.INFO,
            tag,
            "RECV signal %s from %d",
            signal.signalType,
            signal.fromUserId
        )
    }

    /**
     * Outgoing counterpart of logConfirmedCandidates that also names the signal type and
     * recipient.
     */
    private fun logSendConfirmedCandidates(tag: String, signal: RTCSignal) {
        val candidateList = signal.receivedCandidates
        if (candidateList == null) {
            VoIPLogger.log(
                LogLevel.ERROR, tag,
                "SEND signal %s to %d with NULL confirmed candidates",
                signal.signalType, signal.toUserId
            )
            return
        }
        VoIPLogger.log(
            LogLevel.INFO, tag,
            "SEND signal %s to %d with %d confirmed candidates: [%s]",
            signal.signalType, signal.toUserId,
            candidateList.size,
            joinConfirmedCandidates(candidateList)
        )
    }

    private fun logSendCandidates(tag: String, signal: RTCSignal) {
        val candidateMap = signal.candidates
        if (candidateMap == null) {
            VoIPLogger.log(
                LogLevel.ERROR, tag,
                "SEND signal %s to %d with NULL candidates",
                signal.signalType, signal.toUserId
            )
            return
        }
        VoIPLogger.log(
            LogLevel.INFO, tag,
            "SEND signal %s to %d with %d candidates: [%s]",
            signal.signalType, signal.toUserId,
            candidateMap.size,
            joinCandidateIds(candidateMap)
        )
    }

    @JvmStatic
    fun logSignal(tag: String, signal: RTCSignal) {
        // CANDIDATE signals carry the candidate map and CANDIDATE_RECEIVED ones the confirmed
        // list, so each goes to the logger that reads that field; every other type logs only type
        // and recipient.
        when (signal.signalType) {
            RTCSignalType.CANDIDATE -> logSendCandidates(tag, signal)
            RTCSignalType.CANDIDATE_RECEIVED -> logSendConfirmedCandidates(tag, signal)
            else -> VoIPLogger.log(
                LogLevel.INFO, tag,
                "SEND signal %s to %d",
                signal.signalType, signal.toUserId
            )
        }
    }

}
