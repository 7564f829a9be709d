package de.weldetia.zennolin.voip.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.model.CallDirection;
import de.weldetia.zennolin.voip.model.CandidateProvider;
import de.weldetia.zennolin.voip.signaling.outgoing.CandidateReceivedSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.CandidateSignalSender;
import de.weldetia.zennolin.voip.util.Constants;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.Candidate;
import de.jalvirio.zennolin.stashlog.LogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Exchanges the ICE candidates of a call. Local candidates are kept until the peer confirms them
 * and are sent again by a {@link CandidateSignalSender} until then; the caller holds them back
 * until the answer has set the remote description ({@link #sendConfirmedCandidates()}), the
 * callee sends them at once. Remote candidates are handed to the peer connection once each and
 * confirmed to the peer.
 */
public class CandidatesController implements CandidateProvider {
    private static final String TAG = Constants.TAG_PREFIX + CandidatesController.class.getSimpleName();

    /** The side of the call that owns the peer connection. */
    public interface RTCAdapter {
        void addIceCandidate(@NonNull org.webrtc.IceCandidate iceCandidate);

        @Nullable
        Call getCall();
    }

    @Nullable
    private final AESEncryptionKey encryptionKey;
    private final CallDirection callDirection;
    private final RTCAdapter adapter;
    /** Local candidates not yet confirmed by the peer, keyed by their SDP line. */
    private final Map<String, org.webrtc.IceCandidate> localCandidates = new ConcurrentHashMap<>();
    private final Set<String> receivedRemoteCandidates = ConcurrentHashMap.newKeySet();
    private final ExecutorService confirmExecutor = Executors.newSingleThreadExecutor();
    private boolean sendingAllowed;
    @Nullable
    private CandidateSignalSender candidateSignalSender;

    public CandidatesController(@Nullable AESEncryptionKey encryptionKey, CallDirection callDirection, @NonNull RTCAdapter adapter) {
        this.encryptionKey = encryptionKey;
        this.callDirection = callDirection;
        this.adapter = adapter;
        this.sendingAllowed = callDirection == CallDirection.INCOMING;
    }

    @Override
    public Map<String, org.webrtc.IceCandidate> getLocalCandidates() {
        return localCandidates;
    }

    public synchronized void addLocalCandidate(@NonNull org.webrtc.IceCandidate iceCandidate) {
        localCandidates.put(iceCandidate.sdp, iceCandidate);
        if (sendingAllowed) {
            startSending();
        }
    }

    /** Lets the held-back local candidates go out, once the remote description is set. */
    public synchronized void sendConfirmedCandidates() {
        sendingAllowed = true;
        if (!localCandidates.isEmpty()) {
            startSending();
        }
    }

    /** The peer has received these local candidates: they are no longer sent. */
    public void processConfirmedCandidates(@NonNull List<String> confirmedCandidates) {
        for (String key : confirmedCandidates) {
            localCandidates.remove(key);
        }
    }

    public void addRemoteCandidates(@NonNull Map<String, Candidate> candidates) {
        for (Map.Entry<String, Candidate> entry : candidates.entrySet()) {
            if (receivedRemoteCandidates.add(entry.getKey())) {
                Candidate candidate = entry.getValue();
                adapter.addIceCandidate(new org.webrtc.IceCandidate(candidate.getSdpMid(), candidate.getSdpMLineIndex(), candidate.getCandidate()));
            }
        }
        Call call = adapter.getCall();
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Call is null, cannot confirm the received candidates");
            return;
        }
        confirmExecutor.execute(new CandidateReceivedSignalSender(encryptionKey, call.getId(), getFromId(call), getToId(call), new ArrayList<>(candidates.keySet())));
    }

    public synchronized void cancelSending() {
        if (candidateSignalSender != null) {
            candidateSignalSender.stopTimer();
            candidateSignalSender = null;
        }
    }

    public void release() {
        cancelSending();
        confirmExecutor.shutdown();
        localCandidates.clear();
        receivedRemoteCandidates.clear();
    }

    /** A sender stops itself once every candidate is confirmed, so each new batch gets a new one. */
    private void startSending() {
        Call call = adapter.getCall();
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Call is null, cannot send candidates");
            return;
        }
        cancelSending();
        candidateSignalSender = new CandidateSignalSender(encryptionKey, call.getId(), getFromId(call), getToId(call), this, null);
        candidateSignalSender.run();
    }

    private long getFromId(@NonNull Call call) {
        return callDirection == CallDirection.OUTGOING ? call.getCallerId() : call.getCalleeId();
    }

    private long getToId(@NonNull Call call) {
        return callDirection == CallDirection.OUTGOING ? call.getCalleeId() : call.getCallerId();
    }
}
