/*
 * Android service that runs a single VoIP call from start intent to teardown. onStartCommand waits
 * for app background initialisation, then queues startCall on a single-thread executor. startCall
 * builds the CallViewModel and a notification from the intent, enters the foreground and
 * subscribes to the VOIPManager event bus. Signaling events from that bus are forwarded to the
 * model, and the model reports status changes back through onCallStatusChanged. Those changes are
 * handled on the same executor and drive sounds, audio mode and shutdown. Every stop funnels into
 * finalizeService, and onDestroy releases the model, the bus subscription and the executor.
 */
package de.weldetia.zennolin.voip.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler;
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderVoipRunningCall;
import de.weldetia.zennolin.push_notifications.manager.NotificationChannelManager;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelRunningVoIPCall;
import de.weldetia.zennolin.push_notifications.model.local.RunningVoIPCall;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.SocketPushServiceUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.voip.controller.notifications.CallNotificationSync;
import de.weldetia.zennolin.voip.controller.sounds.CallSoundsController;
import de.weldetia.zennolin.voip.controller.sounds.VoIPCallSoundsController;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.manager.VOIPManager;
import de.weldetia.zennolin.voip.model.ActionHandler;
import de.weldetia.zennolin.voip.model.CallDirection;
import de.weldetia.zennolin.voip.model.CallStatusListener;
import de.weldetia.zennolin.voip.model.CallViewModel;
import de.weldetia.zennolin.voip.model.VideoRendererProvider;
import de.weldetia.zennolin.voip.signaling.incoming.RTCSignalEvent;
import de.weldetia.zennolin.voip.util.AudioUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.weldetia.zennolin_api.model.voip.CallType;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.zennolin.messenger.ui_helpers.AppInitHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * The heart of the WebRTC call handling.
 *
 */
public class VoIPService extends Service implements CallStatusListener, ActivityCallbacks, CallModelProvider {

  /**
   * We wait up to 60 seconds for a call to be answered. After that idle time the service will be destroyed by schedule.
   */
  public static final long SELF_DESTRUCT_TIMEOUT_MS = 60000L;
  private final String logTag = "VoIP_" + getClass().getSimpleName();
  private final IBinder binder = new LocalBinder();
  /**
   * Created with no explicit looper, so it binds to the thread that constructs the service; the
   * self-destruct timer runs there, not on the executor.
   */
  private final Handler handler = new Handler();
  /**
   * Makes finalizeService run its stop sequence at most once, even when several statuses or the
   * timer each request a stop.
   */
  private final AtomicBoolean finalizing = new AtomicBoolean(false);
  @Nullable
  private CallbacksClient callbacksClient;
  /**
   * Set by the first CallAcceptedEvent so that any repeated acceptance is ignored.
   */
  private volatile boolean callAccepted = false;
  /**
   * Keeps register and unregister paired; it is cleared only when unregistering succeeds.
   */
  private boolean eventBusRegistered = false;

  /**
   * Set by startCall when any required intent extra or notification is missing; the service then
   * still goes foreground and stops right away.
   */
  private boolean stopRequested = false;
  /**
   * When true, finalizeService shows a missed-call notification even if the model does not report
   * the call as unanswered.
   */
  private boolean timedOut = false;
  /**
   * The callViewModel is the representation of one call. Currently only one simultaneous call is supported, which is defined by this object.
   */
  @Nullable
  private CallViewModel callViewModel;
  /**
   * Created at the start of startCall and null before that, which is why every handler checks it.
   */
  @Nullable
  private CallSoundsController soundsController;
  @Nullable
  private ActionHandler actionHandler;
  /**
   * A single thread runs start handling, status handling and finalizing one at a time, in
   * submission order, so a status can never be processed mid-startCall.
   */
  @NonNull
  private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("voip-service-thread-%d").build());

  /**
   * Called from onDestroy; a failure is logged and leaves the flag set.
   */
  private void unregisterEventBus() {
    if (eventBusRegistered) {
      try {
        VOIPManager.getInstance().getEventBus().unregister(this);
        eventBusRegistered = false;
      } catch (Exception e) {
        VoIPLogger.INSTANCE.log(LogLevel.ERROR, logTag, "Socket eventBus unregister error: %s", e);
      }
    }
  }

  /**
   * Held as one instance so removeCallbacks cancels exactly the runnable that postDelayed queued.
   */
  private final Runnable selfDestructTask = this::onSelfDestructTimeout;

  /**
   * Runs on the executor. Each failure only sets stopRequested, so the code still reaches
   * startForeground before the service is stopped.
   */
  private void startCall(Intent intent) {
    // When no activity is started and the socket is down, it reconnects; onDestroy disconnects
    // again when no activity is started.
    if (!ActivityLifecycleHandler.isActivityStarted() && !Socket.isConnected()) {
      VoIPLogger.INSTANCE.debug(logTag, "Reconnecting socket...");
      Socket.reconnect();
    }

    soundsController = new VoIPCallSoundsController(this);
    CallDirection direction = (CallDirection) intent.getSerializableExtra("call_direction");
    // A missing direction marks the start as failed.
    if (direction == null) {
      VoIPLogger.INSTANCE.log(LogLevel.ERROR, logTag, "Direction is NULL");
      stopRequested = true;
    }

    boolean isVideo = intent.getBooleanExtra("video", false);
    Notification serviceNotification = null;
    // Stays -1 on every path where no call notification is built, and the fallback notification is
    // then posted under that id.
    int notificationId = -1;
    if (direction == CallDirection.OUTGOING) {
      BaseChat chat = intent.getParcelableExtra("chat");
      if (chat == null) {
        VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "Chat is null, cannot continue with call. Stop the service.");
        stopRequested = true;
      } else {
        // No Call object exists yet for an outgoing call; it arrives later through
        // onCallCreateSuccess.
        callViewModel = new CallViewModel(this, chat, null, direction, isVideo, this);
        String name = StringUtils.getChatDisplayNameOf(chat);
        // Falls back to a generic "video call" or "voice call" label when the chat has no display
        // name.
        if (TextUtils.isEmpty(name)) {
          name = getString(isVideo ? R.string.voip_video_call : R.string.voip_voice_call);
        }
        // Uses id -1 because no server-side call has been created yet; the status comes from the
        // freshly built model.
        RunningVoIPCall call = new RunningVoIPCall(-1L, chat.getId(), name, callViewModel.getCallStatus(), ImageFileUtils.getChatImageSource(chat), isVideo);
        BaseNotificationModel<RunningVoIPCall> notificationModel = new NotificationModelRunningVoIPCall(call);

        serviceNotification = new NotificationBuilderVoipRunningCall(this, notificationModel).buildNotification();
        notificationId = notificationModel.getTypeId();
      }

    } else {
      Call incomingCall = intent.getParcelableExtra("extras_call");
      if (incomingCall == null) {
        VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "Parcelable call was null, cannot start the VoIP Service.");
        stopRequested = true;
      } else {
        // Becomes the active call before the chat and TURN checks run, so a failed start leaves it
        // set until onDestroy resets it.
        VOIPManager.getInstance().setActiveCall(incomingCall);
        BaseChat chat = intent.getParcelableExtra("chat");
        if (chat == null) {
          VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "Chat is null, cannot continue with call. Stop the service.");
          stopRequested = true;
        } else if (incomingCall.getTurnServer() == null) {
          VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "VoIPConfig is null, cannot continue with call. Stop the service.");
          stopRequested = true;
        } else {
          callViewModel = new CallViewModel(this, chat, incomingCall, CallDirection.INCOMING, isVideo, this);

          serviceNotification = PushNotificationManager.getInstance().createIncomingCallNotification(this, incomingCall);
          notificationId = PushNotificationManager.getInstance().getIncomingCallNotificationId(incomingCall);

          // Only incoming calls get the 60-second timer; IN_PROGRESS or finalizeService cancels
          // it.
          handler.postDelayed(selfDestructTask, SELF_DESTRUCT_TIMEOUT_MS);
          // No incoming-call notification means the call could not be presented, so the stop that
          // follows is treated as a missed call.
          if (serviceNotification == null) {
            timedOut = true;
          }

          VoIPLogger.INSTANCE.log(LogLevel.INFO, logTag, "Incoming %s call from %d to %d", incomingCall.getCallType() == CallType.AUDIO ? "audio" : "video", incomingCall.getCallerId(), incomingCall.getCalleeId());
        }
      }
    }

    if (serviceNotification == null) {
      VoIPLogger.INSTANCE.log(LogLevel.ERROR, logTag, "ServiceNotification is NULL, create fallback notification and stop service.");
      // The fallback notification only lets the service enter the foreground before it stops.
      serviceNotification = PushNotificationManager.getInstance().createVoIPServiceNotification(this);
      stopRequested = true;
    }

    startForeground(notificationId, serviceNotification);

    // stopService queues finalizeService behind this task, so it runs once startCall returns.
    if (stopRequested) {
      VoIPLogger.INSTANCE.log(LogLevel.ERROR, logTag, "Stop service");
      stopService();
      return;
    }

    if (callViewModel != null) {
      actionHandler = new ActionHandler(callViewModel);
    }

    // Subscribes only after a successful start, so signaling events reach the handlers only once a
    // model exists.
    registerEventBus();

    // Outgoing calls open the call screen at once. Incoming calls open it only when their
    // notification cannot be shown: notifications are off, or, from Android O, the VoIP channel is
    // disabled. Otherwise the notification presents the call.
    if (direction == CallDirection.OUTGOING) {
      VOIPManager.getInstance().showCallUi(this, false);
    } else {
      boolean hasNotificationPermission = NotificationChannelManager.areNotificationsEnabled(this);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        boolean hasVoIPChannel = NotificationChannelManager.isChannelEnabled(this, "notification_channel_id_voip_calls");
        if (!hasNotificationPermission || !hasVoIPChannel) {
          VOIPManager.getInstance().showCallUi(this, false);
        }
      } else if (!hasNotificationPermission) {
        VOIPManager.getInstance().showCallUi(this, false);
      }
      // Adjusts ringing to the device ringer mode, for incoming calls only.
      soundsController.handleRingerMode();
    }
  }

  /**
   * Routes the stop through the executor so any status handling queued earlier finishes first.
   */
  private void stopService() {
    execute(this::finalizeService);
  }

  /**
   * Hands {@code task} to the executor unless onDestroy shut it down: the check and the hand-off
   * share the lock of that shutdown, so work that comes in after the service was destroyed (a late
   * call status, a queued stop) is dropped instead of rejected.
   */
  private synchronized void execute(Runnable task) {
    // Work arriving after the executor was shut down is skipped.
    if (!executor.isShutdown()) {
      executor.execute(task);
    }
  }

  /**
   * Every caller reaches this through execute, so the check and set of finalizing happen on the
   * executor thread.
   */
  private void finalizeService() {
    if (finalizing.get()) {
      VoIPLogger.INSTANCE.debug(logTag, "VoIPService already finalizing, return." );
      return;
    }
    finalizing.set(true);
    handler.removeCallbacks(selfDestructTask);
    VoIPLogger.INSTANCE.debug(logTag, "stopping UI and service...");
    // Tells the bound screen before the service leaves the foreground and stops itself.
    if (callbacksClient != null) {
      callbacksClient.onServiceStopping();
    }
    
    // Undoes the MODE_IN_COMMUNICATION that IN_PROGRESS set and turns the speaker off.
    AudioUtils.setAudioMode(this, AudioManager.MODE_NORMAL);
    AudioUtils.setSpeakerphoneOn(this, false);
    stopForeground(true);
    stopSelf();

    // A missed-call notification appears after a ringing timeout, or for an incoming call nobody
    // answered. Example: an incoming call ends on RINGING_TIMEOUT, timedOut is true, and the
    // notification is shown if the model holds a Call.
    if (callViewModel != null && (timedOut || callViewModel.isIncomingUnanswered())) {
      Call call = callViewModel.getCall();
      if (call != null) {
        PushNotificationManager.getInstance().showMissedCallNotification(this, call);
      }
    }
  }

  /**
   * Runs on the handler thread 60 seconds after an incoming start. With a model it sets ERROR
   * rather than stopping directly; without a model it stops at once.
   */
  private void onSelfDestructTimeout() {
    VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "### TIMEOUT REACHED, SELF DESTRUCT VOIP SERVICE ###");
    if (callViewModel != null) {
      callViewModel.setCallStatus(CallStatus.ERROR);
    } else {
      stopService();
    }
  }

  private void handleCallStatus(@Nullable CallStatus callStatus) {
    // A null status stops the service without touching the notification or sounds.
    if (callStatus == null) {
      VoIPLogger.INSTANCE.debug(logTag, "onCallStatusChanged() - callStatus is null");
      stopService();
      return;
    }

    // Runs for every non-null status, before the per-status handling.
    CallNotificationSync.updateNotification(this, callViewModel);

    // Statuses without a case here only update the notification.
    switch (callStatus) {
      case RINGING:
        if (soundsController != null) {
          soundsController.playRinging(null);
        }
        break;
      case IN_PROGRESS:
        VoIPLogger.INSTANCE.debug(logTag, "Call is running, disable self destruct timer.");
        // Cancels the self-destruct timer once the call is running and switches audio to call
        // mode; finalizeService restores normal mode.
        handler.removeCallbacks(selfDestructTask);
        AudioUtils.setAudioMode(this, AudioManager.MODE_IN_COMMUNICATION);
        break;

      case ACCEPTED_ON_OTHER_DEVICE:
        if (soundsController != null) {
          soundsController.stopRinging();
        }
        stopService();
        break;

      case CONNECTING:
        if (soundsController != null) {
          soundsController.stopRinging();
        }
        break;

      // Marks the stop as a timeout so finalizeService shows a missed-call notification.
      case RINGING_TIMEOUT:
        if (soundsController != null) {
          soundsController.stopAllSounds();
        }
        timedOut = true;
        stopService();
        break;

      case ERROR:
      case DECLINED:
      case NOT_REACHABLE:
      case ON_HOLD:
      case ENDED:
        if (soundsController != null) {
          soundsController.stopRinging();
          soundsController.stopAllSounds();
        }
        // The ended tone plays, and the stop follows its callback, only for outgoing calls or
        // calls that have a start time. Example: an incoming call that ends with no start time
        // stops immediately and silently.
        if (callViewModel != null && (callViewModel.isOutgoingCall() || callViewModel.hasStartTime())) {
          soundsController.playCallEnded(this::stopService);
        } else {
          stopService();
        }
        break;

      case BUSY:
        if (soundsController != null) {
           // The stop is deferred until the busy tone has finished.
           soundsController.playBusySound(this::stopService);
        }
        break;
    }
  }

  private void handleStartIntent(Intent intent) {
    startCall(intent);
  }

  private void startCallAsync(Intent intent) {
    execute(() -> handleStartIntent(intent));
  }

  /**
   * Waits until AppInitHelper reports background initialisation is ready, then queues the start on
   * the executor. START_NOT_STICKY means the system will not recreate the service after killing
   * it.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    AppInitHelper.INSTANCE.notifyWhenBgReady(() -> startCallAsync(intent));
    return START_NOT_STICKY;
  }

  /**
   * Idempotent; it is called once startCall has succeeded.
   */
  private void registerEventBus() {
    if (!eventBusRegistered) {
      VOIPManager.getInstance().getEventBus().register(this);
      eventBusRegistered = true;
    }
  }

  @NonNull
  @Override
  public Context getContext() {
    return this;
  }

  @Nullable
  @Override
  public CallViewModel getCallViewModel() {
    return callViewModel;
  }

  @Override
  public void setCallbacksClient(@Nullable CallbacksClient callbacksClient) {
    this.callbacksClient = callbacksClient;
  }

  /**
   * Resumes the model when the call screen is ready; without a model it only logs.
   */
  @Override
  public void onUIReady() {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onUIReady(): CallViewModel is null, return." );
      return;
    }

    callViewModel.onResume();
  }

  @Override
  public void setVideoRendererProvider(@NonNull VideoRendererProvider videoRendererProvider) {
    if (callViewModel != null) {
      callViewModel.setVideoRendererProvider(videoRendererProvider);
    }
  }

  @Override
  public void onUiStopped() {
  }

  /**
   * Can be called from any thread; the status is handled on the executor in arrival order, and
   * statuses arriving after onDestroy are dropped.
   */
  @Override
  public void onCallStatusChanged(@Nullable CallStatus callStatus) {
    execute(() -> handleCallStatus(callStatus));
  }

  @Override
  public void setPictureInPictureActive(boolean pictureInPictureActive) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "setPictureInPictureActive() - CallViewModel is null" );
      return;
    }
    callViewModel.setPictureInPicture(pictureInPictureActive);
  }

  /**
   * Stops all sounds and asks the model to put the call on hold; without a model the service stops
   * instead.
   */
  @Override
  public void onOffer2() {
    if (soundsController != null) {
      soundsController.stopAllSounds();
    }

    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onOffer() - CallViewModel is null" );
      stopService();
      return;
    }
    callViewModel.onHoldRequested();
  }

  /**
   * Makes the model show its controls when the call view stops.
   */
  @Override
  public void onCallViewStopped() {
    if (callViewModel != null) {
      callViewModel.showControls();
    }
  }

  @Override
  public void onCallViewClosed() {
    if (callViewModel != null) {
      callViewModel.stopCameraPreview();
    }
  }

  @Nullable
  @Override
  public ActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * Hands same-process bound clients the service instance itself.
   */
  public class LocalBinder extends Binder {
    public VoIPService getService() {
      return VoIPService.this;
    }
  }


  @Subscribe
  public void onAccept(RTCSignalEvent.Accept acceptEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onAccept() - CallViewModel is null" );
      return;
    }
    callViewModel.onAcceptReceived(acceptEvent.getSignal());
  }

  /**
   * Guava EventBus catches exceptions a subscriber throws, such as this JSONException, and passes
   * them to its exception handler instead of to the poster.
   */
  @Subscribe
  public void onAnswer(RTCSignalEvent.Answer answerEvent) throws JSONException {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onAnswer() - CallViewModel is null" );
      return;
    }
    callViewModel.onAnswerReceived(answerEvent.getSignal());
  }

  @Subscribe
  public void onAnswerReceived(RTCSignalEvent.AnswerReceived answerReceivedEvent)  {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onAnswerReceived() - CallViewModel is null" );
      return;
    }
    callViewModel.onAnswerReceivedByPeer(answerReceivedEvent.getSignal());
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Subscribe
  public void onBusy(RTCSignalEvent.Busy busyEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onBusy() - CallViewModel is null" );
      return;
    }
    callViewModel.onBusyReceived(busyEvent.getSignal());
  }

  /**
   * Sounds stop before the model check, so ringing ends even without a model; the model's Call
   * then becomes the active call.
   */
  @Subscribe
  public void onCallAccepted(VOIPManager.CallAcceptedEvent acceptedEvent) {
    if (callAccepted) {
      VoIPLogger.INSTANCE.debug(logTag, "onCallAccepted() - the call has already been accepted");
      return;
    }

    callAccepted = true;

    if (soundsController != null) {
      soundsController.stopAllSounds();
    }

    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCallAccepted() - CallViewModel is null" );
      return;
    }

    if (callViewModel.getCall() != null) {
      VOIPManager.getInstance().setActiveCall(callViewModel.getCall());
    }
  }

  @Subscribe
  public void onCallCreateError(VOIPManager.CallCreateErrorEvent errorEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCallCreateError() - CallViewModel is null" );
      return;
    }
    callViewModel.onErrorOccurred();
  }

  /**
   * Delivers the server-created Call for an outgoing call. Without a TURN server, setting ERROR
   * hands shutdown over to the status handling.
   */
  @Subscribe
  public void onCallCreateSuccess(VOIPManager.CallCreateSuccessEvent successEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCallCreateSuccess() - CallViewModel is null" );
      return;
    }

    Call call = successEvent.getCall();
    if (call.getTurnServer() != null) {
      callViewModel.onCallAvailable(call);
      VOIPManager.getInstance().setActiveCall(call);
      VoIPLogger.INSTANCE.log(LogLevel.INFO, logTag, "Outgoing %s call from %d to %d", call.getCallType() == CallType.AUDIO ? "audio" : "video", call.getCallerId(), call.getCalleeId());
    } else {
      VoIPLogger.INSTANCE.log(LogLevel.ERROR, logTag, "Call created, but the VoIPConfig is null, stop service");
      callViewModel.setCallStatus(CallStatus.ERROR);
    }
  }

  /**
   * A locally declined call stops all sounds and goes to the model's onLocalHold.
   */
  @Subscribe
  public void onCallDeclined(VOIPManager.CallDeclinedEvent declinedEvent) {
    if (soundsController != null) {
      soundsController.stopAllSounds();
    }
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCallDeclined() - CallViewModel is null" );
      return;
    }
    callViewModel.onLocalHold();
  }

  /**
   * A local hang-up stops sounds and asks the model to hold, the same path onOffer2 takes.
   */
  @Subscribe
  public void onCallHangUp(VOIPManager.CallHangUpEvent hangUpEvent) {
    if (soundsController != null) {
      soundsController.stopAllSounds();
    }
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCallHangUp() - CallViewModel is null" );
      return;
    }
    callViewModel.onHoldRequested();
  }

  @Subscribe
  public void onCandidate(RTCSignalEvent.Candidate candidateEvent) throws JSONException {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCandidate() - CallViewModel is null" );
      return;
    }
    callViewModel.onIceCandidateReceived(candidateEvent.getSignal());
  }

  @Subscribe
  public void onCandidateReceived(RTCSignalEvent.CandidateReceived candidateReceived) throws JSONException {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onCandidateReceived() - CallViewModel is null" );
      return;
    }
    callViewModel.onCandidateReceived(candidateReceived.getSignal());
  }

  @Subscribe
  public void onDecline(RTCSignalEvent.Decline declineEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onDecline() - CallViewModel is null" );
      return;
    }
    callViewModel.onDeclineReceived(declineEvent.getSignal());
  }

  /**
   * Teardown order: cancel the timer and detach the screen, release sounds, then unsubscribe
   * before releasing the model. The socket is disconnected only when no activity is started and
   * socket push is not disabled. Finally the active call is reset.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    VoIPLogger.INSTANCE.debug(logTag, "onDestroy()");

    handler.removeCallbacks(selfDestructTask);

    setCallbacksClient(null);

    if (soundsController != null) {
      soundsController.onDestroy();
    }
    unregisterEventBus();
    if (callViewModel != null) {
      callViewModel.release();
    }

    if (!ActivityLifecycleHandler.isActivityStarted() && !SocketPushServiceUtils.isSocketPushDisabled()) {
      VoIPLogger.INSTANCE.debug(logTag, "Disconnecting socket...");
      Socket.disconnect();
    }
    VOIPManager.getInstance().resetActiveCall();
    // Shares the lock with execute, so no task can be handed over between the isShutdown check and
    // the shutdown.
    synchronized (this) {
      executor.shutdown();
    }
  }

  @Subscribe
  public void onOffer(RTCSignalEvent.Offer offerEvent) throws JSONException {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onOffer() - CallViewModel is null" );
      return;
    }
    callViewModel.onOfferReceived(offerEvent.getSignal());
  }

  @Subscribe
  public void onQuit(RTCSignalEvent.Quit quitEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onQuit() - CallViewModel is null" );
      return;
    }
    callViewModel.onQuitReceived(quitEvent.getSignal());
  }

  @Subscribe
  public void onRinging(RTCSignalEvent.Ringing ringingEvent) {
    if (callViewModel == null) {
      VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "onRinging() - CallViewModel is null" );
      return;
    }
    callViewModel.onRingingReceived(ringingEvent.getSignal());
  }

  /**
   * Returns Service's default of false, so rebinding clients get onBind again rather than
   * onRebind.
   */
  @Override
  public boolean onUnbind(Intent intent) {
    VoIPLogger.INSTANCE.debug(logTag, "onUnbind()");
    return super.onUnbind(intent);
  }
}
