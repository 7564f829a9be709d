/*
 * Periodically sends the local ICE candidates as a CANDIDATE signal, scheduled by the
 * TimerSignalSender base with a 100 ms start delay and a repeat interval from a static field. Each
 * run snapshots the CandidateProvider's map, converts every IceCandidate into the API Candidate
 * type under the same key, and builds one signal holding all of them. When the provider has no
 * candidates, the timer is stopped and null is returned, which the base sendSignal skips.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.model.CandidateProvider;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.Candidate;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.IceCandidate;

public class CandidateSignalSender extends TimerSignalSender {
    public static final String LOG_TAG = "VoIP_" + CandidateSignalSender.class.getSimpleName();
    /**
     * Static and settable from tests, so a change affects all instances; it defaults to 1000 ms.
     */
    private static long checkInterval = 1000;
    private static final long CANDIDATE_INTERVAL = 100;
    @NonNull
    private final CandidateProvider candidateProvider;

    public CandidateSignalSender(@Nullable AESEncryptionKey encryptionKey, long callId, long fromId, long toId, @NonNull CandidateProvider candidateProvider, @Nullable OnTimerEventListener onTimerFinishedListener) {
        super(encryptionKey, callId, fromId, toId, onTimerFinishedListener);
        this.candidateProvider = candidateProvider;
    }

    public static long getCheckInterval() {
        return checkInterval;
    }

    @VisibleForTesting
    public static void setCheckInterval(long checkInterval) {
        CandidateSignalSender.checkInterval = checkInterval;
    }

    @Override
    public RTCSignal buildSignal() {
        // Copies the map first, so the loop works on a fixed set even if the provider's map
        // changes meanwhile.
        Map<String, IceCandidate> localCandidateCopy = new HashMap<>(candidateProvider.getLocalCandidates());
        if(localCandidateCopy.isEmpty()){
            VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "No local candidates to send");
            // The timer is stopped on the first run that finds the map empty, and the null return
            // makes sendSignal skip this tick.
            stopTimer();
            return null;
        }
        Map<String, Candidate> candidates = new HashMap<>();
        for (Map.Entry<String, IceCandidate> entry : localCandidateCopy.entrySet()) {
            // Keys pass through unchanged, so each map entry becomes one Candidate under the same
            // key.
            String receiverId = entry.getKey();
            IceCandidate iceCandidate = entry.getValue();
            candidates.put(receiverId, new Candidate(iceCandidate.sdp, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex));
            VoIPLogger.INSTANCE.writeDebug(LOG_TAG, String.format("Prepare local candidate: %s", iceCandidate));
        }
        return createBuilder()
                .setCandidates(candidates)
                .build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.CANDIDATE;
    }

    @NonNull
    @Override
    String getTag() {
        return LOG_TAG;
    }

    @Override
    long getInterval() {
        return checkInterval;
    }

    @Override
    long getStartDelay() {
        return CANDIDATE_INTERVAL;
    }
}
