/*
 * Stand-in for stream-webrtc-android's org.webrtc (its native library does not load on a desktop
 * JVM): the members the app calls, without media.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A peer connection without a network or media: offers and answers carry an m-line per kind of
 * media (audio, and video where asked or sent), each local description gathers one loopback host
 * candidate per m-line, and once the offer and the answer are both set and a remote candidate came
 * in, the ICE connection goes CHECKING then CONNECTED. The observers are called on the
 * connection's own signalling thread, in order.
 */
public class PeerConnection {
    public enum IceGatheringState {NEW, GATHERING, COMPLETE}

    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public enum PeerConnectionState {NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED}

    public enum SignalingState {STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED}

    public enum TcpCandidatePolicy {ENABLED, DISABLED}

    public enum ContinualGatheringPolicy {GATHER_ONCE, GATHER_CONTINUALLY}

    public enum SdpSemantics {PLAN_B, UNIFIED_PLAN}

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        default void onIceCandidateError(IceCandidateErrorEvent event) {
        }

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onRemoveTrack(RtpReceiver receiver) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final String HOST_CANDIDATE = "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host";

    private final Observer observer;
    private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> new Thread(r, "signaling_thread"));
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("The peer connection is closed");
                return;
            }
            boolean audio = "true".equals(constraints.valueOf("OfferToReceiveAudio")) || sends(true);
            boolean video = "true".equals(constraints.valueOf("OfferToReceiveVideo")) || sends(false);
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(audio, video)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
                return;
            }
            String offer = remoteDescription.description;
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    sdp(offer.contains("m=audio"), offer.contains("m=video"))));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> {
            SignalingState next = next(sdp.type, SignalingState.HAVE_LOCAL_OFFER, SignalingState.HAVE_REMOTE_OFFER);
            if (next == null) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp in state " + signalingState);
                return;
            }
            localDescription = sdp;
            changeSignaling(next);
            sdpObserver.onSetSuccess();
            gather(sdp.description);
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> {
            SignalingState next = next(sdp.type, SignalingState.HAVE_REMOTE_OFFER, SignalingState.HAVE_LOCAL_OFFER);
            if (next == null || sdp.description == null) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp in state " + signalingState);
                return;
            }
            remoteDescription = sdp;
            changeSignaling(next);
            if (remoteStream == null) {
                remoteStream = new MediaStream(PeerConnectionFactory.newId());
                if (sdp.description.contains("m=audio")) {
                    remoteStream.addTrack(new AudioTrack(PeerConnectionFactory.newId()));
                }
                if (sdp.description.contains("m=video")) {
                    remoteStream.addTrack(new VideoTrack(PeerConnectionFactory.newId()));
                }
                // Only onAddStream is called, once per connection and whatever sdpSemantics says;
                // the library under Unified Plan reports remote media through onTrack and
                // onAddTrack instead.
                observer.onAddStream(remoteStream);
            }
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (signalingState == SignalingState.CLOSED) {
            return false;
        }
        // Candidates are queued even before any remote description is set, and their content is
        // never checked, unlike the library, which rejects such calls.
        signaling.execute(() -> {
            remoteCandidates.add(candidate);
            connectIfReady();
        });
        return true;
    }

    public boolean addStream(MediaStream stream) {
        synchronized (localStreams) {
            return localStreams.add(stream);
        }
    }

    public void removeStream(MediaStream stream) {
        synchronized (localStreams) {
            localStreams.remove(stream);
        }
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public void close() {
        // Closing is queued, so the state getters still show the old states until the signalling
        // thread runs it, whereas the library closes before returning.
        signaling.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            changeIce(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
            changeSignaling(SignalingState.CLOSED);
        });
    }

    public void dispose() {
        close();
        // Once shut down, the executor rejects further work, so a later call that queues a task
        // throws RejectedExecutionException.
        signaling.shutdown();
    }

    /** The state after setting a description of this type, or null where it may not be set now. */
    private SignalingState next(SessionDescription.Type type, SignalingState afterOffer, SignalingState answersIn) {
        if (type == SessionDescription.Type.OFFER) {
            return signalingState == SignalingState.STABLE ? afterOffer : null;
        }
        // Any type but OFFER, including PRANSWER and ROLLBACK, counts as an answer and returns to
        // STABLE; the library instead enters a provisional-answer state or rolls back.
        return signalingState == answersIn ? SignalingState.STABLE : null;
    }

    private boolean sends(boolean audio) {
        synchronized (localStreams) {
            for (MediaStream stream : localStreams) {
                if (!(audio ? stream.audioTracks : stream.videoTracks).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The text lacks the ICE credentials, DTLS fingerprint and direction lines the library writes.
     */
    private static String sdp(boolean audio, boolean video) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs(PeerConnectionFactory.newId().hashCode())
                + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (audio) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\n")
                    .append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n");
        }
        if (video) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:video\r\na=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }

    /**
     * Candidates come from the a=mid lines rather than from the network or the configured ICE
     * servers, and gathering runs only once per connection.
     */
    private void gather(String description) {
        if (iceGatheringState != IceGatheringState.NEW) {
            return;
        }
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(iceGatheringState);
        int index = 0;
        for (String line : description.split("\r\n")) {
            if (line.startsWith("a=mid:")) {
                observer.onIceCandidate(new IceCandidate(line.substring("a=mid:".length()), index++, HOST_CANDIDATE));
            }
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(iceGatheringState);
    }

    private void connectIfReady() {
        if (iceConnectionState == IceConnectionState.NEW && signalingState == SignalingState.STABLE
                && localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty()) {
            // No connectivity checks run: CONNECTED follows CHECKING at once, whatever the
            // candidates say, and onSelectedCandidatePairChanged and
            // onIceConnectionReceivingChange are never called.
            changeIce(IceConnectionState.CHECKING);
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            changeIce(IceConnectionState.CONNECTED);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        }
    }

    private void changeSignaling(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void changeIce(IceConnectionState state) {
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }
}
