package de.weldetia.zennolin.voip.controller;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.voip.logger.LoggerUtils;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.model.CallDirection;
import de.weldetia.zennolin.voip.model.CameraCapturer;
import de.weldetia.zennolin.voip.model.CustomSessionDescription;
import de.weldetia.zennolin.voip.model.VideoRendererProvider;
import de.weldetia.zennolin.voip.model.WebRTCListener;
import de.weldetia.zennolin.voip.observer.CustomPeerConnectionObserver;
import de.weldetia.zennolin.voip.observer.CustomSdpObserver;
import de.weldetia.zennolin.voip.signaling.outgoing.AcceptSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.AnswerReceivedSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.AnswerSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.BusySignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.DeclineSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.OfferSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.QuitSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.RingingSignalSender;
import de.weldetia.zennolin.voip.signaling.outgoing.TimerSignalSender;
import de.weldetia.zennolin.voip.util.CameraUtils;
import de.weldetia.zennolin_api.model.auth.VoIPConfig;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.Candidate;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalExtensionKt;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.zennolin.messenger.settings.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * This class takes care of the handling between WebRTC and the application code. It creates the peer
 * connection, video renderers etc. It offers the timers and tracks when receiving, sending or
 * looking for confirmed candidates.
 */
public class WebRTCController implements CandidatesController.RTCAdapter {
    ////////////////////////////////////////////// Variables ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Output TAG used by logger
    public static final String TAG = "VoIP_" + WebRTCController.class.getSimpleName();

    //ids used to create tracks
    public static final String AUDIO_TRACK_ID = "local_audio_track";

    public static final String VIDEO_TRACK_ID = "local_video_track";

    public static final String MEDIA_STREAM_ID = "local_media_stream";

    // used to check if connection was closed
    private boolean connectionClosed = false;

    // is the preview that shows the local stream in the main view
    private boolean localOnPrimary = true;

    //shows if the local video is enabled or disabled
    private boolean localVideoEnabled = true;

    // shows if the local audio is enabled or disabled
    private boolean localAudioEnabled = true;

    // shows if this is a video or an audio call
    private final boolean isVideoCall;

    //to create Weak reference of the view context
    private final WeakReference<Context> contextRef;

    // holds the timer that tracks the ringing sending attempts
    @Nullable
    private RingingSignalSender ringingSignalSender;

    // holds the timer that tracks the offer sending attempts
    @Nullable
    private OfferSignalSender offerSignalSender;

    // holds the timer that tracks the answer sending attempts
    @Nullable
    private AnswerSignalSender answerSignalSender;

    // helps to track if and answer was ever created
    private AtomicBoolean answerCreated = new AtomicBoolean(false);

    // helps to track if an answer was ever received
    private AtomicBoolean answerReceived = new AtomicBoolean(false);

    // used to track if there is a pending answer creation, that will be later resolved after receiving other signal
    private volatile boolean createAnswerPending = false;

    // The call object containing data about the caller and receiver
    @Nullable
    private Call call;

    // Containing the data of a offer signal to be used while creating answer
    @Nullable
    private RTCSignal remoteOffer;

    // the callback which is notified when something happens
    @NonNull
    private final WebRTCListener listener;

    // used to collect candidates and send them to the receiver
    @NonNull
    private final CandidatesController candidatesController;
    // executor service which will handle the signals to be sent to remote party
    private final ExecutorService signalExecutor;
    // encryption key used to encrypt our signals
    @Nullable
    private final AESEncryptionKey encryptionKey;

    // CallDirection defines whether it is incoming or outgoing call
    private final CallDirection callDirection;

    @Nullable
    private PeerConnection peerConnection;

    private PeerConnectionFactory peerConnectionFactory;
    @Nullable
    private VideoTrack localVideoTrack;
    @Nullable
    private VideoTrack remoteVideoTrack;
    private AudioTrack localAudioTrack;
    // local stream holding the local audio and video tracks
    private MediaStream localMediaStream;

    private EglBase eglBase;

    private AudioSource audioSource;
    private VideoSource videoSource;
    private SurfaceTextureHelper surfaceTextureHelper;
    @Nullable
    private CameraCapturer videoCapturer;
    @Nullable
    private VideoRendererProvider videoRendererProvider;

    ////////////////////////////////////////////// Private Methods //////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates the peer connection factory, optionally initializes video capture, sets and enables Android
     * Audio features that can be configured through WebRtcAudioUtils.
     */
    private synchronized void initPeerConnectionFactory() {
        // start may run more than once; the factory and its audio track are built once per
        // controller.
        if (peerConnectionFactory != null) {
            VoIPLogger.INSTANCE.debug(TAG, "webRTC already initialized");
            return;
        }

        // The context is only weakly held; if it was collected, the call is failed rather than
        // built without one.
        if (contextRef.get() == null) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "! -------- Context is NULL -------- ! -------- END CALL  -------- !");
            listener.onConnectionFailed();
            return;
        }

        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(contextRef.get())
                .setEnableInternalTracer(true)
                .createInitializationOptions();

        // The global WebRTC initialization has to happen before any factory is built.
        PeerConnectionFactory.initialize(initializationOptions);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // The encoder and decoder factories share the EGL context from the constructor, which
        // exists only for video calls, so this branch relies on eglBase being non-null.
        if (isVideoCall) {

            VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
            VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

            logEncoderCodecs(encoderFactory);
            logDecoderCodecs(decoderFactory);

            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory();
            // Video capture needs the factory to create its source, so it runs only after the
            // factory is assigned.
            initVideoCapture();
        } else {
            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .createPeerConnectionFactory();
        }

        MediaConstraints audioConstraints = new MediaConstraints();
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, audioSource);

        // These switches are global WebRTC audio settings, not tied to this factory.
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
    }

    /**
     * Attaches the remote video from the provided media stream to the renderer.
     */
    private void attachRemoteVideo(MediaStream mediaStream) {
        // Only the first video track of the remote stream is used; handleRemoteStream has already
        // checked that the list is not empty.
        remoteVideoTrack = mediaStream.videoTracks.get(0);
        try {
            if (videoRendererProvider == null) {
                VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onRemoteStream: videoRendererProvider is null");
                return;
            }
            if (videoRendererProvider.getRemoteRenderer() == null) {
                VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onRemoteStream: remote video is null");
                return;
            }

            videoRendererProvider.getRemoteRenderer().setVideoVisible(true);
            if (remoteVideoTrack != null) {
                videoRendererProvider.getRemoteRenderer().setVideoTrack(remoteVideoTrack);
            } else {
                VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onRemoteStream: RemoteVideoTrack is null.");
            }
        } catch (Exception e) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "onRemoteStream: exception occurred", e);
        }
    }

    private void logDecoderCodecs(VideoDecoderFactory decoderFactory) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\nSupported decoder codecs:\n");
        for (VideoCodecInfo codecInfo : decoderFactory.getSupportedCodecs()) {
            stringBuilder.append("name: ").append(codecInfo.name).append(", params: ");
            for (Map.Entry<String, String> map : codecInfo.params.entrySet()) {
                stringBuilder.append("[ ").append(map.getKey()).append(", ").append(map.getValue()).append(" ]");
            }
            stringBuilder.append("\n");
        }
        VoIPLogger.INSTANCE.debug(TAG, stringBuilder.toString());
    }

    private void logEncoderCodecs(VideoEncoderFactory encoderFactory) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\nSupported encoder codecs:\n");
        for (VideoCodecInfo codecInfo : encoderFactory.getSupportedCodecs()) {
            stringBuilder.append("name: ").append(codecInfo.name).append(", params: ");
            for (Map.Entry<String, String> map : codecInfo.params.entrySet()) {
                stringBuilder.append("[ ").append(map.getKey()).append(", ").append(map.getValue()).append(" ]");
            }
            stringBuilder.append("\n");
        }
        VoIPLogger.INSTANCE.debug(TAG, stringBuilder.toString());
    }

    /**
     * Sends this local candidate to the CandidateController
     *
     * @param iceCandidate to add to the controller
     */
    private void addLocalCandidate(@NonNull IceCandidate iceCandidate) {
        candidatesController.addLocalCandidate(iceCandidate);
    }

    /**
     * Transfers the video track to the renderer provider.
     *
     * @param stream containing a videoTrack to provide
     */
    private void handleRemoteStream(MediaStream stream) {
        // Audio-only calls never render remote video, so remote streams are ignored here.
        if (!isVideoCall) return;

        if (stream.videoTracks == null || stream.videoTracks.isEmpty()) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onRemoteStream: No video tracks");
            return;
        }

        // Renderers are UI objects, so the remote track is attached on the UI thread, not on the
        // WebRTC callback thread.
        GUIUtils.runOnUiThread(() -> attachRemoteVideo(stream));

    }

    /**
     * Sends ANSWER_RECEIVED signal to remote.
     */
    private void sendAnswerReceived() {
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "sendAnswerConfirmation: Call is null, cannot send ANSWER_RECEIVED");
            return;
        }
        signalExecutor.execute(new AnswerReceivedSignalSender(call.getId(), call.getCallerId(), call.getCalleeId()));
    }

    /**
     * Takes and sends the list of confirmed candidates from the CandidatesController
     */
    private void flushPendingCandidates() {
        candidatesController.sendConfirmedCandidates();
    }

    /**
     * Sets the microphone to enabled.
     */
    private void enableLocalAudio() {
        // Only the first audio track of the local stream is changed; this needs attachLocalStream
        // to have run, or localMediaStream is null.
        AudioTrack audioTrack = localMediaStream.audioTracks.get(0);
        if (audioTrack == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "audioTrack is null");
            return;
        }
        audioTrack.setEnabled(true);
        localAudioEnabled = true;
    }

    /**
     * Starts the video capturer used to get local video stream.
     */
    private void startCapture() {
        if (videoCapturer != null) {
            videoCapturer.start();
        } else {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "videoCapturer is null, cannot start capture");
        }
    }

    /**
     * Sets the camera to enabled.
     */
    private void enableLocalVideo() {
        VideoTrack videoTrack = localMediaStream.videoTracks.get(0);
        if (videoTrack == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "videoTrack is null");
            return;
        }
        videoTrack.setEnabled(true);
        localVideoEnabled = true;
    }

    /**
     * Mutes local microphone for audio transmission.
     */
    private void disableLocalAudio() {
        AudioTrack audioTrack = localMediaStream.audioTracks.get(0);
        if (audioTrack == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "audioTrack is null");
            return;
        }
        audioTrack.setEnabled(false);
        localAudioEnabled = false;
    }

    /**
     * Stops local video capturer.
     */
    private void stopCapture() {
        if (videoCapturer != null) {
            videoCapturer.stop();
        } else {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "videoCapturer is null, cannot stop capture");
        }
    }

    /**
     * Mutes local camera for video transmission.
     */
    private void disableLocalVideo() {
        VideoTrack videoTrack = localMediaStream.videoTracks.get(0);
        if (videoTrack == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "videoTrack is null");
            return;
        }
        videoTrack.setEnabled(false);
        localVideoEnabled = false;
    }

    /**
     * Adds required tracks to the MediaStream that will be attached to the PeerConnection.
     */
    private void attachLocalStream() {
        localMediaStream = peerConnectionFactory.createLocalMediaStream(MEDIA_STREAM_ID);
        localMediaStream.addTrack(localAudioTrack);
        if (isVideoCall && localVideoTrack != null) localMediaStream.addTrack(localVideoTrack);
        if (peerConnection != null) peerConnection.addStream(localMediaStream);
    }

    /**
     * Creates the peer connection with given IceServer containing the stun/turn servers with given credentials.
     */
    private void createPeerConnection() {
        // Both startCall and createAnswer reach this method; the guard makes the second call a
        // no-op, so each controller builds one connection.
        if (peerConnection != null) {
            VoIPLogger.INSTANCE.debug(TAG, "createPeerConnection(): peerConnection is already initialized !!");
            return;
        }

        // The field is read once into a local variable so a concurrent release that clears it
        // cannot change it between the check and its use.
        Call call = this.call;

        if (call == null) {
            VoIPLogger.INSTANCE.debug(TAG, "createPeerConnection(): call is null, WTF it was just set!?");
            listener.onConnectionFailed();
            return;
        }

        VoIPConfig voIPConfig = call.getTurnServer();

        if (voIPConfig == null) {
            VoIPLogger.INSTANCE.debug(TAG, "createPeerConnection(): voIPConfig is null, WTF it was already checked before!?");
            listener.onConnectionFailed();
            return;
        }

        // Only the second server entry of the config is used, formed as "url:port", for example
        // "turn.example:3478". Empty user or password values are left unset rather than passed on.
        String stun_turn_server2 = voIPConfig.getStunTurnUrl() + ":" + voIPConfig.getPort();
        String stun_turn_user2 = voIPConfig.getUserName();
        String stun_turn_password2 = voIPConfig.getPassword();
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        PeerConnection.IceServer.Builder iceServerBuilder = PeerConnection.IceServer.builder(stun_turn_server2);

        if (stun_turn_user2 != null && !stun_turn_user2.isEmpty()) iceServerBuilder.setUsername(stun_turn_user2);

        if (stun_turn_password2 != null && !stun_turn_password2.isEmpty())
            iceServerBuilder.setPassword(stun_turn_password2);

        iceServers.add(iceServerBuilder.createIceServer());

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // TCP candidates are disabled, so only UDP candidates are gathered. Continual gathering
        // keeps producing candidates after the first round, which reach onIceCandidate.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;

        // PLAN_B semantics go with the addStream/removeStream calls and onAddStream callback used
        // here, which are stream based.
        peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new CustomPeerConnectionObserver("localPeerCreation") {

            /**
             * Called when remote stream is added and we receive it here.
             *
             * @param mediaStream containing tracks like audio and video.
             */
            @Override
            public void onAddStream(@NonNull MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                handleRemoteStream(mediaStream);
            }

            /**
             * Called when a new Ice Candidate is generated.
             *
             * @param iceCandidate to hand to the candidates controller
             */
            @Override
            public void onIceCandidate(@NonNull IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                addLocalCandidate(iceCandidate);
            }

            /**
             * Notifies the listener about changes of the ICE connection state.
             */
            @Override
            public void onIceConnectionChange(@NonNull PeerConnection.IceConnectionState iceConnectionState) {
                super.onIceConnectionChange(iceConnectionState);

                // CHECKING is reported to the listener as renegotiation and CONNECTED as the
                // connection established; the other states only log through the observer base class.
                switch (iceConnectionState) {
                    case NEW:
                        break;
                    case CHECKING:
                        listener.onRenegotiationNeeded();
                        break;
                    case COMPLETED:
                        break;
                    case CONNECTED:
                        listener.onConnectionEstablished();
                        if (isVideoCall && videoRendererProvider != null) {
                            // showConnectedVideos uses the provider without a null check, so it is
                            // only posted when the provider was non-null at this point.
                            GUIUtils.runOnUiThread(this::showConnectedVideos);
                        }
                        break;
                    case FAILED:
                        listener.onConnectionFailed();
                        break;
                    case DISCONNECTED:
                        break;
                    case CLOSED:
                        break;
                }
            }

            @Override
            public void onRenegotiationNeeded() {
                super.onRenegotiationNeeded();

                // when renegotiation (granting media stream between remote and local again) called, we re-create offer.
                if (callDirection == CallDirection.OUTGOING) {
                    startOffering();
                    listener.onOfferingStarted();
                }
            }

            private void showConnectedVideos() {
                if (videoRendererProvider.getLocalRenderer() != null) {
                    videoRendererProvider.getLocalRenderer().setVideoSmallSize(true);
                } else {
                    VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onConnectionEstablished() - local video is null");
                }

                if (videoRendererProvider.getRemoteRenderer() != null) {
                    videoRendererProvider.getRemoteRenderer().setVideoVisible(true);
                } else {
                    VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onConnectionEstablished() - remote video is null");
                }
            }
        });
        // The local stream is created and added only after the connection exists; audio is always
        // added, video only for video calls.
        attachLocalStream();
    }

    /**
     * Decrypts the data of the received signal if an encryption key is present.
     *
     * @param signal to open and decrypt data if needed.
     * @throws JSONException while decrypting the signal.
     */
    private void applyEncryptionKey(RTCSignal signal) throws JSONException {
        if (encryptionKey != null) RTCSignalExtensionKt.decryptAll(signal, encryptionKey);
    }

    /**
     * Initializes local video tracks and capture.
     */
    private synchronized void initVideoCapture() {
        VideoCapturer videoCapturer = CameraUtils.createCameraCapturer(new Camera1Enumerator());

        if (videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            CameraUtils.adaptOutputFormat(contextRef.get(), videoSource);
            videoCapturer.initialize(surfaceTextureHelper, contextRef.get(), videoSource.getCapturerObserver());
            // The capturer is wrapped together with the context; start, stop, pauseCapture,
            // switchCamera and onDestroy go through this wrapper.
            this.videoCapturer = new VideoCapturerWrapper(contextRef.get(), videoCapturer);
        } else {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "videoCapturer is null, cannot initialize");
        }


        // The video track is created only when a camera capturer provided a video source.
        if (videoSource != null) {
            localVideoTrack = peerConnectionFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
        }
    }

    /**
     * Initializes the renderers if a videoRendererProvider is provided.
     * will bind the videoRendererProvider tracks with VideoRenderer.
     */
    @MainThread
    private void bindVideoRenderers() {
        if (videoRendererProvider == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "initVideos() - videoRendererProvider is null, return");
            return;
        }

        if (videoRendererProvider.getLocalRenderer() != null) {
            videoRendererProvider.getLocalRenderer().setLoggingTag("local");
            videoRendererProvider.getLocalRenderer().setEglBase(eglBase);
            videoRendererProvider.getLocalRenderer().setVideoMirror(true);
            videoRendererProvider.getLocalRenderer().setVideoVisible(true);
            if (localVideoTrack != null) {
                videoRendererProvider.getLocalRenderer().setVideoTrack(localVideoTrack);
            }
        } else {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "initVideos() - local video is null.");
        }

        if (videoRendererProvider.getRemoteRenderer() != null) {
            videoRendererProvider.getRemoteRenderer().setLoggingTag("remote");
            videoRendererProvider.getRemoteRenderer().setEglBase(eglBase);
            videoRendererProvider.getRemoteRenderer().setVideoMirror(false);
        } else {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "initVideos() - remote video is null.");
        }

        // If the remote stream arrived before the renderers were set, it is bound here instead.
        // This assumes both renderers are present.
        if (remoteVideoTrack != null) {
            videoRendererProvider.getRemoteRenderer().setVideoVisible(true);
            videoRendererProvider.getRemoteRenderer().setVideoTrack(remoteVideoTrack);
            videoRendererProvider.getLocalRenderer().setVideoSmallSize(true);
        }
    }

    /**
     * Stops candidate sending, releases renderers, tracks, sources and the factory, shuts down the
     * signal executor and clears the references of the controller.
     */
    public void release() {
        // Order matters: candidates stop first, renderer tracks are unbound before the renderers
        // are released, and the audio and video sources are disposed before the factory.
        VoIPLogger.INSTANCE.debug(TAG, "onDestroy()");

        candidatesController.release();

        if (videoCapturer != null) {
            videoCapturer.onDestroy();
            videoCapturer = null;
        }

        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

        if (eglBase != null) {
            eglBase.releaseSurface();
            eglBase.release();
            eglBase = null;
        }

        if (localVideoTrack != null) {
            if (videoRendererProvider != null && videoRendererProvider.getLocalRenderer() != null) {
                videoRendererProvider.getLocalRenderer().removeTrack(localVideoTrack);
            }

            localVideoTrack = null;
        }

        if (remoteVideoTrack != null) {
            if (videoRendererProvider != null && videoRendererProvider.getRemoteRenderer() != null) {
                videoRendererProvider.getRemoteRenderer().removeTrack(remoteVideoTrack);
            }

            remoteVideoTrack = null;
        }
        if (videoRendererProvider != null && videoRendererProvider.getLocalRenderer() != null) {
            videoRendererProvider.getLocalRenderer().releaseRenderer();
        }
        if (videoRendererProvider != null && videoRendererProvider.getRemoteRenderer() != null) {
            videoRendererProvider.getRemoteRenderer().releaseRenderer();
        }

        videoRendererProvider = null;

        if (localMediaStream != null) {
            // The stream is disposed here, while closeConnection removes it from the connection
            // before calling release.
            localMediaStream.dispose();
        }

        localAudioTrack = null;

        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }

        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }

        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }

        // shutdown lets signals already queued finish; new execute calls after this are rejected
        // by the executor.
        signalExecutor.shutdown();

        peerConnection = null;
        call = null;
        // These references are cleared, so any later call to processOffer, processAnswer or
        // createAnswer on a released controller would fail on them.
        answerCreated = null;
        answerReceived = null;
        answerSignalSender = null;
        offerSignalSender = null;
        ringingSignalSender = null;
        remoteOffer = null;
        // Clearing the weak context means initPeerConnectionFactory would fail the call if it ran
        // again.
        contextRef.clear();
    }

    ////////////////////////////////////////////// Public Methods //////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     *
     * @param context       to get the context of the current view
     * @param call          object
     * @param encryptionKey used to encrypt all messages that are sent and decrypt all messages that are received.
     * @param callDirection whether this is an incoming or an outgoing call
     * @param isVideoCall   to define if its video or audio call
     * @param listener      an interface for the callback methods
     */
    public WebRTCController(@NonNull Context context, @Nullable Call call,
                            @Nullable AESEncryptionKey encryptionKey,
                            @NonNull CallDirection callDirection,
                            boolean isVideoCall,
                            @NonNull WebRTCListener listener) {
        // Only a weak reference is kept, so the controller does not keep the view context alive.
        contextRef = new WeakReference<>(context);
        this.call = call;
        this.encryptionKey = encryptionKey;
        this.callDirection = callDirection;
        this.isVideoCall = isVideoCall;
        this.listener = listener;
        candidatesController = new CandidatesController(encryptionKey, callDirection, this);
        // One single worker thread sends all outgoing signals in the order they are queued.
        signalExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("voip-emit-signal-thread-%d").build());

        // The EGL context is created only for video calls; audio calls leave it null.
        if (isVideoCall) eglBase = EglBase.create();
    }


    /**
     * Initializes local tracks and capture.
     */
    @MainThread
    public void start() {
        initPeerConnectionFactory();
        if (isVideoCall) {
            // Capture starts after the factory has built the capturer; for audio calls no capturer
            // exists.
            startCapture();
        }
    }

    /**
     * this method will take care if we already have a received offer or not.
     */
    public synchronized void startAnswering() {
        // The pending flag is set first, so if no offer has arrived yet, createAnswer returns
        // early and processOffer calls it again once the offer is stored.
        createAnswerPending = true;
        createAnswer();
    }

    /**
     * Method is called when the app has received an answer signal.
     *
     * @param receivedAnswerSignal is the received signal containing the SDP answer
     * @throws JSONException for possible data decrypting
     */

    public void processAnswer(RTCSignal receivedAnswerSignal) throws JSONException {
        VoIPLogger.INSTANCE.debug(TAG, "!! processAnswer() - received answer from remote !!");
        // now, we want to decrypt our received signals.
        applyEncryptionKey(receivedAnswerSignal);
        // The offer timer stops even when the peer connection is missing, so offers are no longer
        // re-sent once any answer has arrived.
        stopOfferTimer();
        if (peerConnection == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "processAnswer: PeerConnection is null");
            return;
        }

        // ANSWER_RECEIVED is sent for every answer, even duplicates, so the remote answer timer
        // stops even if an earlier confirmation was lost; only the SDP handling below is done
        // once.
        sendAnswerReceived();

        // A repeated answer must not be applied twice, because setting the remote description
        // again on an already answered connection is not part of the offer/answer order.
        if (answerReceived.get()) {
            VoIPLogger.INSTANCE.debug(TAG, "Already received answer from remote");
            return;
        }

        listener.onRenegotiationNeeded();
        // we have received the answer from remote peer, so no more offer is needed to be sent, as a confirmation.
        answerReceived.set(true);
        SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(receivedAnswerSignal.getSignalType().getText());
        SessionDescription description = new SessionDescription(type, receivedAnswerSignal.getSdp());
        peerConnection.setRemoteDescription(new CustomSdpObserver("receivedAnswer"), description);
        // Candidates queued in the candidates controller are sent only after the remote
        // description is set, so they reach a peer that can use them.
        flushPendingCandidates();
    }

    /**
     * Method is called when the app has received an answer-received signal.
     *
     * @param receivedAnswerReceivedSignal is the received signal containing the ANSWER_RECEIVED flag
     */
    public void onAnswerReceived(RTCSignal receivedAnswerReceivedSignal) {
        VoIPLogger.INSTANCE.debug(TAG, "Got ANSWER RECEIVED signal");
        stopAnswerTimer();
    }

    /**
     * Method is called when the app has received a candidate_receiver signal.
     */
    public void processCandidateReceived(RTCSignal receivedCandidateReceivedSignal) throws JSONException {
        // now, we want to decrypt our received signals.
        applyEncryptionKey(receivedCandidateReceivedSignal);
        LoggerUtils.logConfirmedCandidates(TAG, receivedCandidateReceivedSignal);

        if (receivedCandidateReceivedSignal.getReceivedCandidates() == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "processCandidateReceived: List of confirmed candidates is null");
            return;
        }

        candidatesController.processConfirmedCandidates(receivedCandidateReceivedSignal.getReceivedCandidates());
    }

    /**
     * Method is called when the app has received a candidates signal.
     */
    public void processCandidates(RTCSignal receivedCandidatesSignal) throws JSONException {
        // now, we want to decrypt our received signals.
        applyEncryptionKey(receivedCandidatesSignal);
        LoggerUtils.logCandidates(TAG, receivedCandidatesSignal);
        Map<String, Candidate> receivedCandidates = receivedCandidatesSignal.getCandidates();

        if (receivedCandidates == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "processCandidates: Map of candidates is null");
            return;
        }

        candidatesController.addRemoteCandidates(receivedCandidates);
    }

    /**
     * Sends busy signal to other user if we are busy.
     *
     * @param receivedOfferSignal is the received signal containing the SDP offer
     */
    public void sendBusySignal(RTCSignal receivedOfferSignal) {
        BusySignalSender busySignalSender = new BusySignalSender(receivedOfferSignal.getCallId(),
                Settings.getInstance().getUserInformation().getUserID(), receivedOfferSignal.getFromUserId());

        signalExecutor.execute(busySignalSender);
    }

    /**
     * Handles the received offer for calling remote peer and setting it as RemoteDescription.
     *
     * @param receivedOfferSignal containing the offer ans data
     * @throws JSONException while decoding the signal data.
     */
    public synchronized void processOffer(RTCSignal receivedOfferSignal) throws JSONException {
        VoIPLogger.INSTANCE.debug(TAG, "Got OFFER - answered ? %b", answerCreated.get());

        // Once an answer exists, later offers are dropped before decryption, so the stored remote
        // offer can no longer change under an answer already sent.
        if (answerCreated.get()) {
            VoIPLogger.INSTANCE.debug(TAG, "We have already answered the call, ignore other offers.");
            return;
        }

        applyEncryptionKey(receivedOfferSignal);

        // A copy of the already decrypted signal is kept, so createAnswer reads the plain SDP even
        // if the caller later reuses or changes the received object.
        remoteOffer = receivedOfferSignal.copy();

        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "processOffer: Call is null, cannot send RINGING");
            return;
        }

        // Only the first offer starts the ringing sender; a repeated offer just refreshes its last
        // offer time, so at most one ringing timer runs per controller.
        if (ringingSignalSender == null) {
            ringingSignalSender = new RingingSignalSender(call.getId(), call.getCalleeId(), call.getCallerId(), new TimerSignalSender.OnTimerEventListener() {
                @Override
                public void onTimerEvent() {
                    listener.onRingingTimeout();
                }
            });

            signalExecutor.execute(ringingSignalSender);
        } else {
            ringingSignalSender.setLastOfferTime(System.currentTimeMillis());
        }

        // This resolves an answer the user already requested before the offer arrived; without it,
        // accepting early would never produce an answer.
        if (createAnswerPending) {
            createAnswer();
        }
    }

    /**
     * Sends signal to tell remote peer (or our other devices) the call has been rejected.
     */
    public void sendDecline() {
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "sendDecline: Call is null");
            return;
        }

        // Decline goes once to the caller and once to our own user id, so our other devices stop
        // ringing too.
        signalExecutor.execute(new DeclineSignalSender(call.getId(), call.getCalleeId(), call.getCallerId()));
        // call decline message was sent to the receiver, so sent also to other devices here
        signalExecutor.execute(new DeclineSignalSender(call.getId(), call.getCalleeId(), call.getCalleeId()));
    }

    /**
     * Sends signal to tell remote peer(s) the call is ended.
     */
    public void sendQuit() {
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "sendQuit: Call is null");
            return;
        }

        long userId = Settings.getInstance().getUserInformation().getUserID();
        // The remote party is whichever of caller and callee is not us; a second quit to our own
        // id reaches our other devices.
        long otherId = (call.getCallerId() == userId) ? call.getCalleeId() : call.getCallerId();
        signalExecutor.execute(new QuitSignalSender(call.getId(), userId, otherId));
        signalExecutor.execute(new QuitSignalSender(call.getId(), userId, userId));
    }

    ////////////////////////////////////////////// Public Methods //////////////////////////////////////

    /**
     * Sets the call and creates the peer connection.
     *
     * @param call is the data related to caller and receiver needed during the entire call.
     */
    public void startCall(Call call) {
        this.call = call;
        createPeerConnection();
    }

    /**
     * Enabled / disables the main preview.
     *
     * @param isInPIPMode shows if picture in picture mode is enabled or not
     */
    public void setPictureInPictureActive(boolean isInPIPMode) {
        if (videoRendererProvider == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "setPictureInPictureActive: VideoRendererProvider is null");
            return;
        }

        if (videoRendererProvider.getLocalRenderer() != null) {
            videoRendererProvider.getLocalRenderer().setVideoVisible(!isInPIPMode); //to hide
        }
    }

    /**
     * Sets the providers used to retrieve and render audio and video when available.
     *
     * @param videoRendererProvider containing all the tracks and capturers needed.
     */
    @MainThread
    public void setVideoRendererProvider(@NonNull VideoRendererProvider videoRendererProvider) {
        this.videoRendererProvider = videoRendererProvider;
        bindVideoRenderers();
    }

    /**
     * Method is called by the caller to start the offer timer and send the offer to remote.
     */
    public void startOffering() {
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "startOffering: The call is null, return.");
            return;
        }

        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        if (isVideoCall) {
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        }

        if (peerConnection == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "startOffering: peerConnection is null. return.");
            return;
        }

        peerConnection.createOffer(new CustomSdpObserver("localCreateOffer") {
            @Override
            public void onCreateSuccess(@NonNull SessionDescription origSdp) {
                super.onCreateSuccess(origSdp);

                // The created SDP is rewritten with the CBR flag set before it is applied locally,
                // so the description that is sent matches the one set on this side.
                CustomSessionDescription cSdp = new CustomSessionDescription(origSdp.type, origSdp.description);
                cSdp.setCbr(true);
                SessionDescription sdp = cSdp.toSessionDescription();
                peerConnection.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), sdp);

                // Renegotiation calls startOffering again; the guard keeps a single offer sender,
                // so later offers are only set locally and not sent again.
                if (offerSignalSender == null) {
                    offerSignalSender = new OfferSignalSender(encryptionKey, call.getId(), call.getCallerId(), call.getCalleeId(), sdp.description, new TimerSignalSender.OnTimerEventListener() {
                        @Override
                        public void onTimerEvent() {
                            listener.onOfferingTimeout();
                        }
                    });

                    signalExecutor.execute(offerSignalSender);
                }
            }
        }, mediaConstraints);
    }

    /**
     * Adds given IceCandidate into Peer Connection.
     */
    @Override
    public void addIceCandidate(@NonNull IceCandidate iceCandidate) {
        if (peerConnection != null) {
            peerConnection.addIceCandidate(iceCandidate);
        } else {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Peer connection is null, cannot add IceCandidate.");
        }
    }

    /**
     * Provides the call to the CandidatesController
     *
     * @return the current call object
     */
    @Nullable
    @Override
    public Call getCall() {
        return call;
    }

    /**
     * Cancels the sending of candidates in the CandidatesController.
     */
    public void cancelCandidateSending() {
        candidatesController.cancelSending();
    }

    /**
     * Cancels timer for sending offers.
     */
    public void stopOfferTimer() {
        if (offerSignalSender != null) offerSignalSender.stopTimer();
    }

    /**
     * Cancels timer for sending ringing.
     */
    public void stopRingingTimer() {
        if (ringingSignalSender != null) ringingSignalSender.stopTimer();
    }

    /**
     * Cancels timer for sending answer.
     */
    public void stopAnswerTimer() {
        if (answerSignalSender != null) answerSignalSender.stopTimer();
    }

    /**
     * Swaps the local and remote video tracks between the two renderers.
     */
    public void swapVideos() {
        if (videoRendererProvider == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "swapVideos: VideoRendererProvider is null");
            return;
        }

        if (videoRendererProvider.getLocalRenderer() == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "swapVideos: Local video renderer is null");
            return;
        }

        if (videoRendererProvider.getRemoteRenderer() == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "swapVideos: Remote video renderer is null");
            return;
        }

        try {
            // Each branch first removes the tracks from their current renderers and then binds
            // them crosswise, so no track stays bound to two renderers.
            if (localOnPrimary) {
                // unbinding renderers links
                if (localVideoTrack != null) {
                    videoRendererProvider.getLocalRenderer().removeTrack(localVideoTrack);
                }
                if (remoteVideoTrack != null) {
                    videoRendererProvider.getRemoteRenderer().removeTrack(remoteVideoTrack);
                }
                // setting the video tracks to each other's
                videoRendererProvider.getLocalRenderer().setVideoTrack(remoteVideoTrack);
                videoRendererProvider.getRemoteRenderer().setVideoTrack(localVideoTrack);
            } else {
                // unbinding renderers links
                if (remoteVideoTrack != null) {
                    videoRendererProvider.getLocalRenderer().removeTrack(remoteVideoTrack);
                }
                if (localVideoTrack != null) {
                    videoRendererProvider.getRemoteRenderer().removeTrack(localVideoTrack);
                }
                // setting the video tracks to each other's
                videoRendererProvider.getLocalRenderer().setVideoTrack(localVideoTrack);
                videoRendererProvider.getRemoteRenderer().setVideoTrack(remoteVideoTrack);
            }
            // Mirror local and not remote
            localOnPrimary = !localOnPrimary;
            videoRendererProvider.getLocalRenderer().setVideoMirror(localOnPrimary);
            videoRendererProvider.getRemoteRenderer().setVideoMirror(!localOnPrimary);
        } catch (Exception e) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "Error occurred in swapVideos():", e);
        }
    }

    /**
     * Switches camera to front or back camera.
     */
    public void switchCamera() {
        if (videoCapturer != null) {
            videoCapturer.switchCamera();
        }
    }

    /**
     * Toggles audio capture from microphone.
     */
    public void toggleAudio() {
        // The toggle uses the stored flag; if no track exists, the flag stays as it was.
        if (localAudioEnabled) {
            disableLocalAudio();
        } else {
            enableLocalAudio();
        }
    }

    /**
     * Toggles video capture from camera.
     */
    public void toggleVideo() {
        if (localVideoEnabled) {
            disableLocalVideo();
        } else {
            enableLocalVideo();
        }
    }

    /**
     * Releases the videoRenderers and stops the video capturer.
     */
    public void detachVideoRenderers() {
        if (videoRendererProvider == null) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "videoRendererProvider is null");
            return;
        }

        // unbind the tracks and release the renderers
        if (videoRendererProvider.getLocalRenderer() != null) {
            if (localVideoTrack != null) {
                videoRendererProvider.getLocalRenderer().removeTrack(localVideoTrack);
            }
            videoRendererProvider.getLocalRenderer().releaseRenderer();
        }
        if (videoRendererProvider.getRemoteRenderer() != null) {
            if (remoteVideoTrack != null) {
                videoRendererProvider.getRemoteRenderer().removeTrack(remoteVideoTrack);
            }
            videoRendererProvider.getRemoteRenderer().releaseRenderer();
        }
        // Capture stops after the renderers are released, so the camera does not keep running with
        // nothing to show.
        stopCapture();
    }

    /**
     * Calls the release() and closes and disposes the peer connection.
     */
    public void closeConnection() {
        VoIPLogger.INSTANCE.debug(TAG, "closeConnection()");

        // The flag is set only when a peer connection was closed, so without one a second call
        // releases again.
        if (connectionClosed) {
            VoIPLogger.INSTANCE.debug(TAG, "Connection already closed.");
            return;
        }

        stopOfferTimer();
        stopRingingTimer();
        stopAnswerTimer();
        cancelCandidateSending();


        if (ringingSignalSender != null) {
            ringingSignalSender.stopTimer();
        }

        // The connection is closed before its stream is removed and it is disposed; dispose comes
        // last, after close and removeStream.
        if (peerConnection != null) {
            // closing and disposing the connection
            peerConnection.close();
            peerConnection.removeStream(localMediaStream);
            peerConnection.dispose();
            connectionClosed = true;
        }

        release();
    }

    /**
     * Method is called by the receiver to create an answer and start the confirmation timer.
     * Receives and sets the remote description, so that after creating an answer it can be set as Local description.
     * will then send the created answer on a background thread.
     */
    public synchronized void createAnswer() {
        VoIPLogger.INSTANCE.debug(TAG, "createAnswer: answered ? %b", answerCreated.get());

        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "createAnswer: The call is null, return.");
            return;
        }

        if (remoteOffer == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "createAnswer: Offer is still null.");
            return;
        }

        if (answerCreated.get()) {
            VoIPLogger.INSTANCE.debug(TAG, "An answer has already been created, return!");
            return;
        }

        // The flag is set before the peer connection is built so a second offer or a second
        // startAnswering call returns early; it is reset below only when no peer connection
        // exists, so a later attempt can retry.
        answerCreated.set(true);
        createPeerConnection();

        if (peerConnection == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "createAnswer: peerConnection is null. return.");
            answerCreated.set(false);
            return;
        }

        // The stored offer is always applied as type OFFER, whatever type the received signal
        // carried, and it is set before createAnswer because an answer needs a remote offer.
        SessionDescription session = new SessionDescription(SessionDescription.Type.OFFER, remoteOffer.getSdp());
        peerConnection.setRemoteDescription(new CustomSdpObserver("localSetRemote"), session);
        // peerConnection is read again inside the callback; if the connection is closed first, the
        // field is null at that point.
        peerConnection.createAnswer(new CustomSdpObserver("localCreateAnswer") {
            @Override
            public void onCreateSuccess(@NonNull SessionDescription origSdp) {
                super.onCreateSuccess(origSdp);

                CustomSessionDescription cSdp = new CustomSessionDescription(origSdp.type, origSdp.description);
                cSdp.setCbr(true);
                SessionDescription sdp = cSdp.toSessionDescription();
                peerConnection.setLocalDescription(new CustomSdpObserver("localSetLocal"), sdp);

                // Once the local answer exists, ringing is no longer re-sent.
                if (ringingSignalSender != null) {
                    ringingSignalSender.stopTimer();
                }

                // Only one answer sender is ever started; its timer is stopped by onAnswerReceived
                // when the remote confirms.
                if (answerSignalSender == null) {
                    answerSignalSender = new AnswerSignalSender(encryptionKey, call.getId(), call.getCalleeId(), call.getCallerId(), sdp.description, new TimerSignalSender.OnTimerEventListener() {
                        @Override
                        public void onTimerEvent() {
                            listener.onAnswerTimeout();
                        }
                    });

                    signalExecutor.execute(answerSignalSender);
                }

                // ACCEPT is queued after the answer sender on the single-thread executor, so the
                // two are handed out in that order.
                signalExecutor.execute(new AcceptSignalSender(call.getId(), call.getCalleeId()));


            }
        }, new MediaConstraints());
    }
}
