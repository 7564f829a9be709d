/*
 * Holds the state of one VoIP call and exposes it to data-binding layouts. User actions,
 * WebRTCController callbacks and signalling events all end in setCallStatus. That method ignores
 * changes once a final status is reached and stamps the start time and starts pings on
 * IN_PROGRESS; it then notifies the bindings and the optional CallStatusListener. Signal handlers
 * first drop signals whose call id differs from the current Call's, and many post their status
 * change to the UI thread. The Call may arrive after construction through onCallAvailable, and
 * release() closes the connection, stops pings and drops the controller, Call, status and context
 * reference.
 */
package de.weldetia.zennolin.voip.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.voip.controller.CallPingController;
import de.weldetia.zennolin.voip.controller.ViewsFadeoutController;
import de.weldetia.zennolin.voip.controller.WebRTCController;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.manager.VOIPManager;
import de.weldetia.zennolin.voip.util.AudioUtils;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.zennolin.messenger.settings.Settings;

import java.lang.ref.WeakReference;
import java.security.PrivateKey;

import org.json.JSONException;

/**
 * The ViewModel of a VoIP call.
 */

public class CallViewModel extends BaseObservable implements ViewsFadeoutController.FadeListener, WebRTCListener, UserActions, CallEvents {

    /**
     * Log tag passed to each VoIPLogger call in this class.
     */
    public static final String TAG = "VoIP_" + CallViewModel.class.getSimpleName();

    /**
     * Fixed at construction. It decides the video-only visibilities and whether the speaker starts
     * on. It also decides what going in progress does: video calls start the view fade-out, audio
     * calls turn the speakerphone off.
     */
    private final boolean videoCall;

    @NonNull
    private final WeakReference<Context> contextRef;

    @NonNull
    private final BaseChat chat;

    @Nullable
    private final CallStatusListener statusListener;

    private boolean pictureInPicture;

    private boolean speakerOn;

    /**
     * Starts true. toggleVideo flips it, and getCameraButtonTint highlights the button while it is
     * false.
     */
    private boolean cameraEnabled = true;

    private boolean microphoneMuted;

    /**
     * Stays -1 until the status becomes IN_PROGRESS, then holds SystemClock.elapsedRealtime() of
     * that moment. hasStartTime and isCallInProgress both test it against zero.
     */
    private long callStartTime = -1;

    /**
     * Non-final because release() sets it to null, after which isIncomingCall and isOutgoingCall
     * both return false.
     */
    private CallDirection callDirection;

    /**
     * Stays true once set. onResume uses it to run acceptCall again, and
     * getIncomingControlsVisibility hides the incoming buttons while it is true.
     */
    private boolean userAccepted = false;

    /**
     * Set when the local user declines an incoming call or the call is held locally. Only
     * isIncomingUnanswered reads it.
     */
    private boolean userDeclined = false;

    @NonNull
    private final ViewsFadeoutController viewsFadeout;

    @Nullable
    private Call call;

    /**
     * Current status of the call which is currently running in this ViewModel
     */
    private CallStatus callStatus;

    /**
     * Started once the call is in progress.
     */
    @Nullable
    private CallPingController pingController;

    /**
     * Created in the constructor and set to null only by release(). Every use is null-checked, so
     * after release the controller part of each action is skipped.
     */
    @Nullable
    private WebRTCController webRtcController;


    /**
     * Encryption key for the current chat
     */
    @Nullable
    private ChatEncryptionKey encryptionKey;

    /**
     * The device Id of the call partner, set when an ANSWER or ANSWER_RECEIVED signal of this call arrives.
     */
    @Nullable
    private String callPartnerDeviceId;


    /**
     * The order matters here: loadEncryptionKey runs before the WebRTCController is built, because
     * the controller receives the key field as it stands at that moment. The initial status is
     * WAITING for incoming calls and INITIALISING otherwise. setSpeakerOn(isVideoCall) puts video
     * calls on the loudspeaker from the start.
     */
    public CallViewModel(@NonNull final Context context, @NonNull BaseChat chat, @Nullable final Call call, final CallDirection direction, final boolean isVideoCall, @Nullable final CallStatusListener listener) {

        this.contextRef = new WeakReference<>(context);
        this.chat = chat;
        this.call = call;
        this.callDirection = direction;
        this.videoCall = isVideoCall;
        this.statusListener = listener;
        setSpeakerOn(isVideoCall);

        this.callStatus = direction == CallDirection.INCOMING ? CallStatus.WAITING : CallStatus.INITIALISING;

        // Without a Call id no ping controller is created here; onCallAvailable() creates one
        // later, once the Call exists.
        if (call != null) {
            this.pingController = new CallPingController(call.getId());
        }
        this.viewsFadeout = new ViewsFadeoutController(this);

        loadEncryptionKey(context);

        this.webRtcController = new WebRTCController(context, call, this.encryptionKey, direction, isVideoCall, this);
    }




    /**
     * Closes the connection before the status changes, then clears the partner device id.
     * setCallStatus ignores the new status if a final one is already set.
     */
    private void endWithStatus(final CallStatus callStatus) {
        releaseWebRtc();
        setCallStatus(callStatus);
        setCallPartnerDeviceId(null);
    }

    /**
     * Unlike endWithStatus, this keeps callPartnerDeviceId.
     */
    private void handleAnswerError() {
        releaseWebRtc();
        setCallStatus(CallStatus.ERROR);
    }

    /**
     * Local hold sends a decline to the peer before closing the connection and marks the user as
     * having declined. It lands in ON_HOLD, which isCallEnded counts as final.
     */
    private void holdCall() {
        if (webRtcController != null) {
            webRtcController.sendDecline();
            webRtcController.closeConnection();
        }
        setUserDeclined(true);
        setCallStatus(CallStatus.ON_HOLD);
    }

    private void setConnecting() {
        setCallStatus(CallStatus.CONNECTING);
    }

    private void releaseWebRtc() {
        if (webRtcController != null) {
            webRtcController.closeConnection();
        }
    }

    private void setInProgress() {
        setCallStatus(CallStatus.IN_PROGRESS);
    }

    /**
     * Works like holdCall, but sends QUIT instead of a decline and leaves userDeclined unchanged.
     */
    private void pauseCall() {
        if (webRtcController != null) {
            webRtcController.sendQuit();
            webRtcController.closeConnection();
        }
        setCallStatus(CallStatus.ON_HOLD);
    }

    /**
     * Returns false whenever no Call is set, so every handler that uses it drops signals until the
     * Call is known. For example, with a current call id of 7, a signal for call 9 gives false:
     * the handler only logs it, except for an OFFER, which also gets a busy reply.
     */
    private boolean signalBelongsToCurrentCall(final RTCSignal rtcSignal) {
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "signalBelongsToCurrentCall() - Call is null.");
            return false;
        }
        return rtcSignal.getCallId() == call.getId();
    }

    /**
     * @param rtcSignal The signal of type {@code RTCSignal.RINGING}
     * @return {@code true} if no device of the call partner is known yet or the signal comes from that device,
     * {@code false} if it comes from another device.
     */
    private boolean signalFromPartnerDevice(final RTCSignal rtcSignal) {
        // Until an ANSWER or ANSWER_RECEIVED has named a device, a signal from any device passes.
        if (callPartnerDeviceId == null) {
            return true;
        }
        return callPartnerDeviceId.equals(rtcSignal.getDeviceId());
    }

    private void setRinging() {
        setCallStatus(CallStatus.RINGING);
    }

    /**
     * Closes the connection first. RINGING_TIMEOUT is final, so any later status is ignored.
     */
    private void setRingingTimedOut() {
        releaseWebRtc();
        setCallStatus(CallStatus.RINGING_TIMEOUT);
    }

    /**
     * Uses the context behind the weak reference, which is null after release().
     */
    private Drawable loadDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(contextRef.get(), resId);
    }

    /**
     * Looks for the key in this order: first the key carried by the chat, then the one
     * ChatDataManager holds for this chat type and id. Unencrypted chats and chats with no key
     * leave encryptionKey null. A key that is not yet decrypted is decrypted in place with the
     * user's private key from Settings; without a private key it stays encrypted.
     */
    private void loadEncryptionKey(@NonNull final Context context) {
        if (!chat.isEncrypted()) {
            VoIPLogger.INSTANCE.log(LogLevel.INFO, TAG, "Chat is not encrypted.");
            return;
        }

        this.encryptionKey = chat.getEncryptionKey();
        if (encryptionKey == null) {
            this.encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(chat.getChatType(), chat.getId());
        }

        if (this.encryptionKey == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Chat has no encryption key");
            return;
        }

        if (this.encryptionKey.isDecrypted()) {
            return;
        }
        VoIPLogger.INSTANCE.debug(TAG, "Encryption key is not decrypted, try to decrypt");

        PrivateKey privKey = Settings.getInstance(context).getUserInformation().getEncryptionPrivateKey();
        if (privKey != null) {
            this.encryptionKey.decryptWithPrivateKey(privKey);
        }

    }

    /**
     * Only video calls have renderers to detach. Audio calls and released objects do nothing here.
     */
    public void stopCameraPreview() {
        if (webRtcController == null) {
            return;
        }

        if (videoCall) {
            webRtcController.detachVideoRenderers();
        }
    }

    /**
     * Ignored after release(), since the controller is gone by then.
     */
    public void setVideoRendererProvider(@NonNull final VideoRendererProvider videoRendererProvider) {
        if (webRtcController == null) {
            return;
        }

        webRtcController.setVideoRendererProvider(videoRendererProvider);
    }

    // region DATA-Bindings

    @Nullable
    @Bindable
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Bindable
    public int getCameraButtonTint() {
        // Returns an attribute resource id, not a colour: the tonal background while the camera is
        // off, transparent otherwise. The microphone tint below follows the same pattern.
        return !cameraEnabled ? R.attr.buttonIconTonalBackground : R.attr.transparent;
    }

    @Bindable
    public int getMicButtonTint() {
        return microphoneMuted ? R.attr.buttonIconTonalBackground : R.attr.transparent;
    }

    @Bindable
    public Drawable getCallIcon() {
        @DrawableRes int iconResId = videoCall ? R.drawable.ic_video : R.drawable.ic_phone;
        return loadDrawable(iconResId);
    }

    @Bindable
    @NonNull
    public BaseChat getChat() {
        return chat;
    }

    /**
     * Each getter bound to "callStatus" is re-read whenever setCallStatus notifies BR.callStatus.
     */
    @Bindable("callStatus")
    public boolean isActiveCallVisible() {
        return !isCallEnded();
    }

    @Bindable("callStatus")
    public boolean isCallButtonEnabled() {
        return !isCallEnded();
    }

    @Bindable("callStatus")
    public boolean isCallStatusVisible() {
        return !isCallEnded();
    }

    @Bindable("callStatus")
    public int getIncomingControlsVisibility() {
        // The incoming buttons show only for an incoming call that is not in progress, not ended,
        // not yet accepted and not in picture-in-picture. For example, an incoming WAITING call
        // with no accept and PiP off gives VISIBLE; once acceptCall sets userAccepted, it gives
        // GONE.
        return !isCallInProgress() && !isCallEnded() && isIncomingCall() && !userAccepted && !pictureInPicture ? View.VISIBLE : View.GONE;
    }

    @Bindable("callStatus")
    public int getCallControlsVisibility() {
        // Video calls hide the control bar once in progress; audio calls always show it.
        if (videoCall && isCallInProgress()) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public int getVideoContainerVisibility() {
        return videoCall ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getPlaceholderVisibility() {
        return videoCall || pictureInPicture ? View.GONE : View.VISIBLE;
    }

    public int getPreviewVisibility() {
        return videoCall ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getVideoPanelVisibility() {
        if (videoCall && !pictureInPicture) {
            // While faded out, the panel is INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            return viewsFadeout.isFadedOut() ? View.INVISIBLE : View.VISIBLE;
        }
        return View.GONE;
    }

    @Bindable
    public int getOverlayVisibility() {
        return viewsFadeout.isFadedOut() || pictureInPicture ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getSpeakerTint() {
        // The speaker button is highlighted only once the call is in progress, even if speakerOn
        // is already true, as it is from the start of a video call.
        return speakerOn && isCallInProgress() ? R.attr.buttonIconTonalBackground : R.attr.transparent;
    }

    @Bindable
    public int getVideoVisibility() {
        // Nested ternary: an audio call or picture-in-picture gives GONE; otherwise the result is
        // INVISIBLE when faded out and VISIBLE when not.
        return videoCall && !pictureInPicture ? viewsFadeout.isFadedOut() ? View.INVISIBLE : View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getLocalVideoVisibility() {
        // Unlike getVideoVisibility, this getter and the two below ignore videoCall and depend
        // only on picture-in-picture and the fade state.
        return pictureInPicture ? View.GONE : viewsFadeout.isFadedOut() ? View.INVISIBLE : View.VISIBLE;
    }

    @Bindable
    public int getRemoteVideoVisibility() {
        return pictureInPicture ? View.GONE : viewsFadeout.isFadedOut() ? View.INVISIBLE : View.VISIBLE;
    }

    @Bindable
    public int getRemoteViewVisibility() {
        return pictureInPicture ? View.GONE : viewsFadeout.isFadedOut() ? View.INVISIBLE : View.VISIBLE;
    }

    @Bindable("callStatus")
    public boolean isInProgressForButtons() {
        return isCallInProgress();
    }

    @Bindable("callStatus")
    public boolean isInProgressBound() {
        return isCallInProgress();
    }

    @Bindable("callStatus")
    public boolean isCallInProgressVisible() {
        return isCallInProgress();
    }

    /**
     * Starts the WebRTC controller every time the screen resumes. If the user had already accepted
     * but the call is neither in progress nor ended, acceptCall runs again. An outgoing call with
     * no Call yet asks VOIPManager to create one.
     */
    @MainThread
    public void onResume() {
        if (webRtcController != null) {
            webRtcController.start();
            if (userAccepted && !isCallEnded() && !isCallInProgress()) {
                acceptCall();
            }
        }
        if (call == null && isOutgoingCall()) {
            VOIPManager.getInstance().createCall(videoCall, chat);
        }
    }


    /**
     * Updates only the flag and its binding; toggleVideo is what changes the WebRTC side.
     */
    public void setCameraEnabled(boolean enabled) {
        this.cameraEnabled = enabled;
        notifyPropertyChanged(225);
    }

    public void setMicrophoneMuted(boolean mute) {
        this.microphoneMuted = mute;
        notifyPropertyChanged(535);
    }

    /**
     * Applies the audio routing through AudioUtils at once, using the context behind the weak
     * reference.
     */
    public void setSpeakerOn(boolean enabled) {
        this.speakerOn = enabled;
        AudioUtils.setSpeakerphoneOn(contextRef.get(), this.speakerOn);
        notifyPropertyChanged(807);
    }



    @Override
    public void updateVideoBindings() {
        // Does nothing for audio calls. For video calls it notifies the same set of binding ids
        // that setPictureInPicture notifies.
        if (!videoCall) return;

        notifyPropertyChanged(209);
        notifyPropertyChanged(875);
        notifyPropertyChanged(837);
        notifyPropertyChanged(857);
        notifyPropertyChanged(227);
        notifyPropertyChanged(537);
    }

    public void showControls() {
        // Only video calls use the fade-out, and they pass the current status to the fade
        // controller.
        if (videoCall) {
            viewsFadeout.showViews(getCallStatus(), false, true);
        }
    }

    /**
     * Tells the controller first, then notifies the visibility bindings. Unlike
     * updateVideoBindings, this also runs for audio calls.
     */
    public void setPictureInPicture(boolean pictureInPicture) {
        this.pictureInPicture = pictureInPicture;
        if (webRtcController != null) {
            webRtcController.setPictureInPictureActive(pictureInPicture);
        }
        notifyPropertyChanged(209);
        notifyPropertyChanged(875);
        notifyPropertyChanged(837);
        notifyPropertyChanged(857);
        notifyPropertyChanged(227);
        notifyPropertyChanged(537);
    }

    public boolean isPlatformSupported() {
        return true;

    }
    public boolean hasStartTime() {
        // True only after the call has gone in progress, because callStartTime stays -1 until
        // then.
        return callStartTime > 0;
    }

    @Bindable
    public CallStatus getCallStatus() {
        return callStatus;
    }

    @Nullable
    public Call getCall() {
        return call;
    }

    /**
     * Outgoing calls show the chat name. Incoming calls show the caller once the Call is known,
     * and a fixed incoming-call string before that.
     */
    public String getCallTitle() {
        if (callDirection == CallDirection.OUTGOING) {
            return StringUtils.getChatName(contextRef.get(), chat);
        } else if (call != null) {
            return StringUtils.getUserName(call.getCaller());
        }
        return contextRef.get().getString(R.string.voip_incoming_voice_call);
    }

    public void setCallStartTime(final long startTime) {
        this.callStartTime = startTime;
        notifyPropertyChanged(80);
    }

    /**
     * @return The {@link SystemClock#elapsedRealtime()} at which the call went in progress, or -1 before that.
     */
    @Bindable
    public long getCallStartTime() {
        return callStartTime;
    }

    public boolean isCallInProgress() {
        // Needs both IN_PROGRESS and a start time. setCallStatus stamps the time before it assigns
        // the status, so the two agree once the change is done.
        return callStatus == CallStatus.IN_PROGRESS && callStartTime > 0;
    }

    /**
     * Do we have an incoming call that we haven't answered (and not declined either obviously) yet?<p>
     *
     * @return {@code true} if the current call is incoming and not answered or declined by our user.
     */
    public boolean isIncomingUnanswered() {
        return callDirection == CallDirection.INCOMING && !userAccepted && !userDeclined;
    }

    public boolean isOutgoingCall() {
        return callDirection == CallDirection.OUTGOING;
    }

    public boolean isIncomingCall() {
        return callDirection == CallDirection.INCOMING;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setCallStatus(CallStatus callStatus) {
        // Final states are sticky. Once isCallEnded is true, no later status, not even
        // IN_PROGRESS, replaces it.
        if (isCallEnded()) {
            VoIPLogger.INSTANCE.debug(TAG, "Call has ended, ignore callStatus %s", callStatus != null ? callStatus.getText() : null);
            return;
        }

        // RINGING cannot interrupt a call that is already running, for example one that comes late
        // from the peer.
        if (isCallInProgress() && callStatus == CallStatus.RINGING) {
            VoIPLogger.INSTANCE.debug(TAG, "Ignore RINGING signal if the call is already running.");
            return;
        }

        // Repeated values are dropped, so the bindings and the listener see each change only once.
        if (this.callStatus == callStatus) return;

        VoIPLogger.INSTANCE.debug(TAG, "setCallStatus [ %s ]", callStatus != null ? callStatus.getText() : null);
        // On entering IN_PROGRESS, the start time is stamped and pings start before the status
        // field changes. Video calls then start fading the controls, and audio calls turn the
        // speakerphone off.
        if (callStatus == CallStatus.IN_PROGRESS) {
            setCallStartTime(SystemClock.elapsedRealtime());
            if (pingController != null) {
                pingController.start();
            }

            if (videoCall) {
                viewsFadeout.startFadeout(false);
            } else {
                setSpeakerOn(false);
            }
        }

        this.callStatus = callStatus;
        notifyPropertyChanged(BR.callStatus);
        // The listener is called after the field and the bindings are updated, on the same thread
        // as the caller.
        if (statusListener != null) {
            statusListener.onCallStatusChanged(callStatus);
        }
    }

    /**
     * Whether the call has been ended, judged by its final {@code CallStatus}: {@code BUSY}, {@code DECLINED},
     * {@code NOT_REACHABLE}, {@code ACCEPTED_ON_OTHER_DEVICE}, {@code RINGING_TIMEOUT}, {@code ON_HOLD},
     * {@code ENDED} or {@code ERROR}.
     *
     * @return {@code true} if the call status is one of the final states
     */
    public boolean isCallEnded() {
        // After release() the status is null, which is not in the list, so this returns false
        // again.
        return callStatus == CallStatus.BUSY ||
                callStatus == CallStatus.DECLINED ||
                callStatus == CallStatus.NOT_REACHABLE ||
                callStatus == CallStatus.ACCEPTED_ON_OTHER_DEVICE ||
                callStatus == CallStatus.RINGING_TIMEOUT ||
                callStatus == CallStatus.ON_HOLD ||
                callStatus == CallStatus.ENDED ||
                callStatus == CallStatus.ERROR;
    }

    public void setUserAccepted(final boolean accepted) {
        // Also notifies a binding id, whereas setUserDeclined changes only the field.
        this.userAccepted = accepted;
        this.notifyPropertyChanged(4);
    }

    public void setUserDeclined(final boolean declined) {
        this.userDeclined = declined;
    }

    // endregion DATABINDINGS

    // region INTERFACES


    public void setCallPartnerDeviceId(@Nullable final String callPartnerDeviceID) {
        // Passing null makes signalFromPartnerDevice accept RINGING from any device again.
        this.callPartnerDeviceId = callPartnerDeviceID;
    }

    // region UserActions

    @Override
    public void acceptCall() {
        // userAccepted is set even when the Call is missing, and in that case the call ends with
        // ERROR. Otherwise VOIPManager is told about the accept before the controller starts
        // answering.
        setUserAccepted(true);
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "Call is null");
            onErrorOccurred();
            return;
        }

        VOIPManager.getInstance().acceptCall(call.getId());
        if (webRtcController != null) {
            webRtcController.startAnswering();
        }
    }

    @Override
    public void toggleMicrophone() {
        // The controller switches the audio itself, while the flag below drives getMicButtonTint.
        if (webRtcController != null) {
            webRtcController.toggleAudio();
        }
        setMicrophoneMuted(!microphoneMuted);
    }

    @Override
    public void toggleVideo() {
        if (webRtcController != null) {
            webRtcController.toggleVideo();
        }
        setCameraEnabled(!cameraEnabled);
    }

    @Override
    public void stopCamera() {
        if (webRtcController != null) {
            webRtcController.switchCamera();
        }
    }


    @Override
    public void toggleSpeaker() {
        setSpeakerOn(!speakerOn);
    }

    @Override
    public void endCall() {
        // A missing Call ends with ERROR. An incoming call that is not yet in progress is declined
        // and marked as declined; any other call is hung up. Neither branch changes the status
        // here.
        if (call == null) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "endCall() - call is null");
            onErrorOccurred();
            return;
        }
        if (callDirection == CallDirection.INCOMING && !isCallInProgress()) {
            setUserDeclined(true);
            VOIPManager.getInstance().declineCall(call.getId());
        } else {
            VOIPManager.getInstance().hangUpCall(call.getId());
        }
    }

    @Override
    public void switchCamera() {
        if (webRtcController != null) {
            webRtcController.swapVideos();
        }
    }





    // endregion UserActions


    // region WebRTCListener
    @Override
    public void onRingingStarted() {
        VoIPLogger.INSTANCE.debug(TAG, "onRingingStarted()");
    }

    @Override
    public void onRenegotiationNeeded() {
        // Posts CONNECTING to the UI thread; if the call has already ended by then, setCallStatus
        // drops it.
        GUIUtils.runOnUiThread(this::setConnecting);
    }

    @Override
    public void onOfferingStarted() {
        VoIPLogger.INSTANCE.debug(TAG, "Started offering");
    }

    @Override
    public void onConnectionFailed() {
        VoIPLogger.INSTANCE.debug(TAG, "onConnectionFailed()");
        // Ends with ERROR through endCallWithStatus, which also closes the connection and clears
        // the partner device.
        onErrorOccurred();
    }

    @Override
    public void onConnectionEstablished() {
        VoIPLogger.INSTANCE.debug(TAG, "onConnectionEstablished()");
        // On the UI thread, IN_PROGRESS triggers the start time, the pings and either the fade-out
        // or speaker-off inside setCallStatus.
        GUIUtils.runOnUiThread(this::setInProgress);
    }

    @Override
    public void onOfferingTimeout() {
        VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onOfferingTimeout()");
        // QUIT is sent right away on the calling thread, while closing the connection and setting
        // NOT_REACHABLE are posted to the UI thread.
        if (webRtcController != null) {
            webRtcController.sendQuit();
        }
        GUIUtils.runOnUiThread(this::setNotReachable);
    }

    private void setNotReachable() {
        if (webRtcController != null) {
            webRtcController.closeConnection();
        }
        setCallStatus(CallStatus.NOT_REACHABLE);
    }

    @Override
    public void onRingingTimeout() {
        VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onRingingTimeout()");
        GUIUtils.runOnUiThread(this::setRingingTimedOut);
    }

    @Override
    public void onAnswerTimeout() {
        VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "onAnswerTimeout()");
        GUIUtils.runOnUiThread(this::handleAnswerError);
    }

    // endregion WebRTCListener


    // region CallEvent
    @Override
    public void onCallAvailable(@NonNull final Call call) {
        // Only the first Call is taken and later ones are ignored, so a Call given to the
        // constructor wins. The ping controller is created only if it is absent, then the
        // controller starts the call with the new Call.
        if (this.call != null) {
            VoIPLogger.INSTANCE.debug(TAG, "Call is already set in ViewModel");
            return;
        }
        this.call = call;
        if (pingController == null) {
            this.pingController = new CallPingController(call.getId());
        }
        if (webRtcController != null) {
            webRtcController.startCall(call);
        }
    }

    @Override
    public void onRingingReceived(@NonNull final RTCSignal ringingSignal) {
        // Three filters run before RINGING is shown: a different call, an already ended call, and
        // a device other than the one that answered. For example, if the partner answered on
        // device A, RINGING from device B is ignored.
        if (!signalBelongsToCurrentCall(ringingSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.INFO, TAG, "Received RINGING signal belonging to another call %d", ringingSignal.getCallId());
            return;
        }

        if (isCallEnded()) {
            VoIPLogger.INSTANCE.debug(TAG, "Call has already ended");
            return;
        }

        if (!signalFromPartnerDevice(ringingSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Ignore RINGING from another active device of the call partner. Call established with device %s, but received RINGING from %s.", callPartnerDeviceId, ringingSignal.getDeviceId());
            return;
        }

        GUIUtils.runOnUiThread(this::setRinging);
    }

    @Override
    public void onOfferReceived(@NonNull final RTCSignal offerSignal) throws JSONException {
        // An OFFER for a different call is answered with BUSY, and this also happens while no Call
        // is set yet. For other signal kinds, a foreign call is only logged.
        if (!signalBelongsToCurrentCall(offerSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.INFO, TAG, "Received OFFER signal belonging to another call %d", offerSignal.getCallId());
            if (webRtcController != null) {
                webRtcController.sendBusySignal(offerSignal);
            }
            return;
        }

        if (isCallEnded()) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Call has already ended, ignore offer.");
            return;
        }
        if (webRtcController != null) {
            webRtcController.processOffer(offerSignal);
        }
    }

    @Override
    public void onAnswerReceived(@NonNull final RTCSignal answerSignal) throws JSONException {
        if (!signalBelongsToCurrentCall(answerSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received ANSWER signal belonging to another call %d", answerSignal.getCallId());
            return;
        }

        // The answering device becomes the partner device before the answer is processed, so
        // RINGING from other devices is filtered from then on. onAnswerReceivedByPeer does the
        // same.
        setCallPartnerDeviceId(answerSignal.getDeviceId());
        if (webRtcController != null) {
            webRtcController.processAnswer(answerSignal);
        }
    }

    @Override
    public void onAnswerReceivedByPeer(@NonNull final RTCSignal answerReceivedSignal) {
        if (!signalBelongsToCurrentCall(answerReceivedSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received ANSWER_RECEIVED signal belonging to another call %d", answerReceivedSignal.getCallId());
            return;
        }

        setCallPartnerDeviceId(answerReceivedSignal.getDeviceId());
        if (webRtcController != null) {
            webRtcController.onAnswerReceived(answerReceivedSignal);
        }

    }

    @Override
    public void onAcceptReceived(@NonNull final RTCSignal acceptSignal) {
        if (!signalBelongsToCurrentCall(acceptSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received ACCEPT signal belonging to another call %d", acceptSignal.getCallId());
            return;
        }

        // An ACCEPT with no device id, or with this device's id, is ignored. For example, an id
        // differing from APIConfig.getDeviceId() ends the call as ACCEPTED_ON_OTHER_DEVICE.
        if (acceptSignal.getDeviceId() != null && !acceptSignal.getDeviceId().equals(APIConfig.getDeviceId())) {
            VoIPLogger.INSTANCE.log(LogLevel.INFO, TAG, "The call has been accepted on another device.");
            endCallWithStatus(CallStatus.ACCEPTED_ON_OTHER_DEVICE);
        }
    }

    @Override
    public void onLocalHold() {
        // Local hold sends a decline, whereas onHoldRequested goes through pauseCall and sends
        // QUIT.
        GUIUtils.runOnUiThread(this::holdCall);
    }

    @Override
    public void onBusyReceived(@NonNull final RTCSignal busySignal) {
        if (!signalBelongsToCurrentCall(busySignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received BUSY signal belonging to another call %d", busySignal.getCallId());
            return;
        }
        endCallWithStatus(CallStatus.BUSY);
    }

    @Override
    public void onDeclineReceived(@NonNull final RTCSignal declineSignal) {
        if (!signalBelongsToCurrentCall(declineSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received DECLINE signal belonging to another call %d", declineSignal.getCallId());
            return;
        }
        endCallWithStatus(CallStatus.DECLINED);
    }

    @Override
    public void onQuitReceived(@NonNull final RTCSignal quitSignal) {
        if (!signalBelongsToCurrentCall(quitSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received QUIT signal belonging to another call %d", quitSignal.getCallId());
            return;
        }
        // A QUIT from the peer ends the call with ON_HOLD, the same final status as a local hold.
        endCallWithStatus(CallStatus.ON_HOLD);
    }

    @Override
    public void onCandidateReceived(@NonNull final RTCSignal candidateReceivedSignal) throws JSONException {
        if (!signalBelongsToCurrentCall(candidateReceivedSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received CANDIDATE RECEIVED signal belonging to another call %d", candidateReceivedSignal.getCallId());
            return;
        }

        // CANDIDATE RECEIVED and CANDIDATE signals go to different controller methods, but both
        // need a matching call id first.
        if (webRtcController != null) {
            webRtcController.processCandidateReceived(candidateReceivedSignal);
        }
    }

    @Override
    public void onIceCandidateReceived(@NonNull final RTCSignal candidateSignal) throws JSONException {
        if (!signalBelongsToCurrentCall(candidateSignal)) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Received CANDIDATE signal belonging to another call %d", candidateSignal.getCallId());
            return;
        }
        if (webRtcController != null) {
            webRtcController.processCandidates(candidateSignal);
        }
    }

    @Override
    public void onHoldRequested() {
        GUIUtils.runOnUiThread(this::pauseCall);
    }

    @Override
    public void onErrorOccurred() {
        // acceptCall, endCall and onConnectionFailed report their errors through here, and the
        // ERROR status is set on the UI thread.
        endCallWithStatus(CallStatus.ERROR);
    }

    // endregion CallEvent

    public void release() {
        // Closes the connection, then stops the pings if they are running and always releases
        // them. Afterwards it drops the references: callStatus becomes null, which isCallEnded
        // treats as not ended, and the cleared contextRef gives null to the context-based methods.
        VoIPLogger.INSTANCE.debug(TAG, "onDestroy()");
        releaseWebRtc();
        if (pingController != null) {
            if (pingController.isRunning()) {
                pingController.stop();
            }
            pingController.release();
            pingController = null;
        }
        if (webRtcController != null) {
            webRtcController = null;
        }
        call = null;
        callStatus = null;
        callDirection = null;
        contextRef.clear();
    }

    public void endCallWithStatus(@NonNull final CallStatus callStatus) {
        // Always posts endWithStatus to the UI thread, so the closing and the status change run
        // there whatever thread calls this.
        GUIUtils.runOnUiThread(() -> endWithStatus(callStatus));
    }

    // endregion INTERFACES

    /**
     * The caller's picture behind the avatar is blurred while the avatar is shown, i.e. in audio calls.
     */
    public boolean isBlurred() {
        return !videoCall;
    }
}
