/*
 * Drives a call screen in one of two modes, chosen in onCreate by whether the intent carries
 * EXTRA_CALL_ID. In CallManager mode it looks the call up and shows a ringing or running layout
 * over a CallUIModel. It listens to the call's property changes to finish, swap layouts or
 * refresh. In service mode it inflates activity_call and binds to VoIPService, then hands the
 * binding the service's view model and action handler, and registers itself as client and, for
 * video calls, as renderer provider. The fields of each region are only set in their own mode, and
 * onDestroy undoes both setups.
 */
package de.weldetia.zennolin.voip.test.old.call_ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.telecom.DisconnectCause;
import android.text.SpannedString;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import org.webrtc.RendererCommon;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.databinding.ActivityCallBinding;
import de.weldetia.zennolin.databinding.CallRingingBinding;
import de.weldetia.zennolin.databinding.CallRunningBinding;
import de.weldetia.zennolin.voip.model.CallViewModel;
import de.weldetia.zennolin.voip.model.VideoRenderer;
import de.weldetia.zennolin.voip.model.VideoRendererProvider;
import de.weldetia.zennolin.voip.service.ActivityCallbacks;
import de.weldetia.zennolin.voip.service.CallbacksClient;
import de.weldetia.zennolin.voip.service.VoIPService;
import de.weldetia.zennolin.voip.service.VoipConnection;
import de.weldetia.zennolin.voip.test.old.CallManager;
import de.weldetia.zennolin.voip.test.old.model.BaseUICall;
import de.weldetia.zennolin_api.model.voip.CallStatus;

/**
 * The call screen. Opened by {@link de.weldetia.zennolin.voip.manager.VOIPManager#showCallUi} it
 * binds to the running {@link VoIPService} and shows its {@link CallViewModel}; opened by the
 * {@link CallManager} with {@link #EXTRA_CALL_ID} it shows that Telecom call, ringing or running.
 */
public class CallActivity extends BaseActivity implements ServiceConnection, CallbacksClient, VideoRendererProvider {

    /**
     * Long id of a call kept by CallManager; its presence alone picks the CallManager mode in
     * onCreate.
     */
    public static final String EXTRA_CALL_ID = "extra_call_id";

    //region VoIPService call
    @Nullable
    private ActivityCallBinding binding;
    /**
     * Set from the binder in onServiceConnected and cleared on disconnect or in onDestroy, so it
     * is non-null only while attached to the service.
     */
    @Nullable
    private ActivityCallbacks callbacks;
    /**
     * Remembers whether bindService returned true, so onDestroy calls unbindService at most once
     * and only after a successful bind.
     */
    private boolean serviceBound = false;
    //endregion

    //region CallManager call
    @Nullable
    private BaseUICall<?> uiCall;
    @Nullable
    private CallUIModel uiModel;
    /**
     * Which layout showUiCall last inflated; onUiCallChanged uses it so that only a ringing screen
     * is swapped for the running one.
     */
    private boolean showsRinging = false;
    /**
     * Property changes are reposted to the UI thread, because onUiCallChanged may inflate a layout
     * or finish the activity.
     */
    private final Observable.OnPropertyChangedCallback callChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            runOnUiThread(CallActivity.this::onUiCallChanged);
        }
    };
    //endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_CALL_ID)) {
            // An id CallManager does not know, or a value that is not a long (read as -1), gives
            // null and closes the screen at once.
            uiCall = CallManager.getInstance().getCall(getIntent().getLongExtra(EXTRA_CALL_ID, -1L));
            if (uiCall == null) {
                finish();
                return;
            }
            uiModel = new CallUIModel(this, uiCall);
            // Registered only after uiModel exists, because the callback dereferences it; it is
            // removed again in onDestroy.
            uiCall.addOnPropertyChangedCallback(callChangedCallback);
            showUiCall();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_call);
            binding.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            // Flags 0 leave out BIND_AUTO_CREATE, so this bind does not create the service; the
            // screen attaches to one started elsewhere.
            serviceBound = bindService(new Intent(this, VoIPService.class), this, 0);
            if (!serviceBound) {
                finish();
            }
        }
    }

    /**
     * Shows the ringing layout until the call runs, then the running one.
     */
    private void showUiCall() {
        if (uiCall == null || uiModel == null) {
            return;
        }
        CallStatus status = uiCall.getCallStatus();
        // RINGING, INITIALISING and WAITING count as ringing; any other status, CONNECTING
        // included, gets the running layout.
        boolean ringing = status == CallStatus.RINGING || status == CallStatus.INITIALISING || status == CallStatus.WAITING;
        if (ringing) {
            // setContentView replaces the whole view tree, so each call builds a fresh binding and
            // a fresh CallUIActions for the chosen layout.
            CallRingingBinding ringingBinding = DataBindingUtil.setContentView(this, R.layout.call_ringing);
            ringingBinding.setModel(uiModel);
            ringingBinding.setActions(new CallUIActions());
        } else {
            CallRunningBinding runningBinding = DataBindingUtil.setContentView(this, R.layout.call_running);
            runningBinding.setModel(uiModel);
            runningBinding.setActions(new CallUIActions());
        }
        showsRinging = ringing;
    }

    private void onUiCallChanged() {
        // isFinishing stops a change that arrives after finish from inflating a layout or
        // finishing again.
        if (uiCall == null || uiModel == null || isFinishing()) {
            return;
        }
        CallStatus status = uiCall.getCallStatus();
        // NOT_REACHABLE and BUSY are not in this list, so they stay on screen and show their
        // status text through notifyChange.
        if (status == CallStatus.ENDED || status == CallStatus.DECLINED || status == CallStatus.ERROR) {
            finish();
        } else if (showsRinging && status == CallStatus.IN_PROGRESS) {
            showUiCall();
        } else {
            // notifyChange re-reads every bindable getter of the model, so status text and button
            // visibility follow the new status.
            uiModel.notifyChange();
        }
    }

    private void acceptUiCall() {
        if (uiCall != null) {
            CallManager.getInstance().acceptCall(uiCall);
        }
    }

    private void endUiCall() {
        if (uiCall != null) {
            // Reached from the decline listener; the hang-up is reported to CallManager as a LOCAL
            // disconnect.
            CallManager.getInstance().disconnectCall(uiCall, new DisconnectCause(DisconnectCause.LOCAL));
        }
    }

    //region VoIPService
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast relies on the explicit intent in onCreate, which binds only to VoIPService.
        callbacks = ((VoIPService.LocalBinder) service).getService();
        CallViewModel callViewModel = callbacks.getCallViewModel();
        // Without a current call model there is nothing to show, and a null binding means the
        // activity was not started in service mode.
        if (callViewModel == null || binding == null) {
            finish();
            return;
        }
        // Registers this activity so that the service can reach onServiceStopping.
        callbacks.setCallbacksClient(this);
        binding.setCallViewModel(callViewModel);
        binding.setActionHandler(callbacks.getActionHandler());
        // Only a video call has the video context the renderers are initialised with.
        if (callViewModel.isVideoCall()) {
            callbacks.setVideoRendererProvider(this);
        }
        // Called last, after the client, model, action handler and any renderer provider are in
        // place.
        callbacks.onUIReady();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared before finishing, so onDestroy no longer calls into the lost service.
        callbacks = null;
        finish();
    }

    @Override
    public void onServiceStopping() {
        // finish is posted to the UI thread whatever thread the service calls from.
        runOnUiThread(this::finish);
    }

    @Nullable
    @Override
    public VideoRenderer getLocalRenderer() {
        // Null in CallManager mode, where no activity_call binding is created.
        return binding != null ? binding.localVideoRenderer : null;
    }

    @Nullable
    @Override
    public VideoRenderer getRemoteRenderer() {
        return binding != null ? binding.remoteVideoRenderer : null;
    }
    //endregion

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Only service mode forwards picture-in-picture changes; in CallManager mode callbacks
        // stays null.
        if (callbacks != null) {
            callbacks.setPictureInPictureActive(isInPictureInPictureMode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callbacks != null) {
            // Runs on every stop, including the one before onDestroy, so the service hears of it
            // before onCallViewClosed.
            callbacks.onUiStopped();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: drop the call listener, tell the service, clear its client reference,
        // unbind, then run super.
        if (uiCall != null) {
            uiCall.removeOnPropertyChangedCallback(callChangedCallback);
        }
        if (callbacks != null) {
            callbacks.onCallViewClosed();
            // Clearing the client stops the service from calling onServiceStopping on a destroyed
            // activity.
            callbacks.setCallbacksClient(null);
            callbacks = null;
        }
        if (serviceBound) {
            unbindService(this);
            serviceBound = false;
        }
        super.onDestroy();
    }

    /**
     * The click handlers of the ringing and running layouts; they act on the call of the screen
     * the clicked view is in.
     */
    public static class CallUIActions {

        /**
         * The listeners are static and shared by every binding; each finds the activity from the
         * clicked view's context.
         */
        public static final View.OnClickListener acceptListener = v -> {
            CallActivity activity = findActivity(v.getContext());
            if (activity != null) {
                activity.acceptUiCall();
            }
        };

        public static final View.OnClickListener declineListener = v -> {
            CallActivity activity = findActivity(v.getContext());
            if (activity != null) {
                activity.endUiCall();
            }
        };

        @Nullable
        private static CallActivity findActivity(Context context) {
            // Unwraps ContextWrapper layers, such as a theme wrapper around the activity, and
            // stops at the activity, which is itself a ContextWrapper.
            while (context instanceof ContextWrapper && !(context instanceof CallActivity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return (CallActivity) context;
        }
    }

    /**
     * What the ringing and running layouts show of a {@link BaseUICall}.
     */
    public static class CallUIModel extends BaseObservable {

        @NonNull
        private final Context context;
        @NonNull
        private final BaseUICall<?> call;

        public CallUIModel(@NonNull Context context, @NonNull BaseUICall<?> call) {
            this.context = context;
            this.call = call;
        }

        @Bindable
        @NonNull
        public BaseUICall<?> getCall() {
            return call;
        }

        @Bindable
        public String getCallPartnerName() {
            return call.getDisplayName();
        }

        @Bindable
        public Spanned getStatusText() {
            int resourceId;
            switch (call.getCallStatus()) {
                case WAITING:
                    resourceId = R.string.voip_incoming_call;
                    break;
                case RINGING:
                    resourceId = R.string.voip_status_is_ringing;
                    break;
                case CONNECTING:
                    resourceId = R.string.voip_status_connecting;
                    break;
                case IN_PROGRESS:
                    // DUMMY_VIDEO test calls count as video, so they show the running-video text
                    // just like VIDEO.
                    boolean video = call.getCallType() == VoipConnection.CallType.VIDEO || call.getCallType() == VoipConnection.CallType.DUMMY_VIDEO;
                    resourceId = video ? R.string.voip_running_video_call : R.string.voip_running_voice_call;
                    break;
                case DECLINED:
                    resourceId = R.string.voip_status_call_declined;
                    break;
                // An ON_HOLD call shows the same ended text as ENDED.
                case ON_HOLD:
                case ENDED:
                    resourceId = R.string.voip_status_call_ended;
                    break;
                case NOT_REACHABLE:
                    resourceId = R.string.voip_status_not_reachable;
                    break;
                case BUSY:
                    resourceId = R.string.voip_status_busy;
                    break;
                case ERROR:
                    resourceId = R.string.voip_status_connection_error;
                    break;
                // INITIALISING and any status not listed above show the initializing text.
                default:
                    resourceId = R.string.voip_status_initializing;
                    break;
            }
            // getText keeps any styling spans of the string resource, and SpannedString holds them
            // as an immutable Spanned.
            return new SpannedString(context.getText(resourceId));
        }

        /**
         * The accept controls show while an incoming call rings.
         */
        @Bindable
        public int getIncomingActionVisibility() {
            // Both conditions must hold: an incoming call that is WAITING or CONNECTING hides the
            // accept controls.
            return call.getDirection() == VoipConnection.Direction.INCOMING && call.getCallStatus() == CallStatus.RINGING ? View.VISIBLE : View.GONE;
        }

        /**
         * The hang-up button shows while an outgoing call rings.
         */
        @Bindable
        public int getOutgoingActionVisibility() {
            // Depends on direction alone, so an outgoing call shows the hang-up button in any
            // status, not only while ringing.
            return call.getDirection() == VoipConnection.Direction.OUTGOING ? View.VISIBLE : View.GONE;
        }

        /**
         * Test calls get buttons to accept and decline them by hand.
         */
        @Bindable
        public int getDebugButtonsVisibility() {
            VoipConnection.CallType callType = call.getCallType();
            // Only the DUMMY_AUDIO and DUMMY_VIDEO call types show these buttons; real calls hide
            // them.
            return callType == VoipConnection.CallType.DUMMY_AUDIO || callType == VoipConnection.CallType.DUMMY_VIDEO ? View.VISIBLE : View.GONE;
        }
    }
}
