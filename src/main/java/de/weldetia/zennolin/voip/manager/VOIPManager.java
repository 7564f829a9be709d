package de.weldetia.zennolin.voip.manager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.UUID;
import java.util.concurrent.Executors;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.hartie95.lifecycleeventbus.event_bus.EventBus;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.signaling.incoming.RTCSignalEvent;
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity;
import de.weldetia.zennolin.voip.util.Constants;
import de.weldetia.zennolin.voip.util.VoIPServiceUtils;
import de.weldetia.zennolin_api.connection.call.params.CreateData;
import de.weldetia.zennolin_api.connection.call.params.ReactData;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.CallReaction;
import de.weldetia.zennolin_api.model.voip.CallTarget;
import de.weldetia.zennolin_api.model.voip.CallType;
import de.weldetia.zennolin_api.model.voip.RTCSignal;

/**
 * Entry point of the VoIP calls: starts the call service for outgoing and incoming calls, sends the
 * user's reactions to a call to the server, keeps the call that is active on this device and hands
 * the call signals received over the socket on to the call service, through its own event bus.
 */
public class VOIPManager {

    private static final String logTag = Constants.TAG_PREFIX + VOIPManager.class.getSimpleName();

    private static VOIPManager instance;

    private final AsyncLifecycleEventBus eventBus;

    @Nullable
    private volatile Call activeCall;

    private VOIPManager() {
        eventBus = new AsyncLifecycleEventBus(Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
                .setNameFormat(logTag + "-event-thread-%d")
                .build()));
        // The socket posts every received call signal as a plain RTCSignalEvent.
        Socket.eventBus.register(this);
    }

    /**
     * @return the singleton instance, created on first use (the app creates it during start-up).
     */
    public static synchronized VOIPManager getInstance() {
        if (instance == null) {
            instance = new VOIPManager();
        }
        return instance;
    }

    /**
     * @return the bus on which the call events of this class and the typed call signals are posted.
     */
    public EventBus getEventBus() {
        return eventBus;
    }

    //region active call
    public void setActiveCall(@Nullable Call call) {
        activeCall = call;
    }

    public void resetActiveCall() {
        activeCall = null;
    }

    /**
     * @return the id of the call running on this device, or -1 when there is none.
     */
    public long getActiveCallId() {
        Call call = activeCall;
        return call != null ? call.getId() : -1L;
    }
    //endregion

    //region start calls

    /**
     * Starts an outgoing call in the given chat.
     */
    public void startCall(@NonNull Context context, @NonNull BaseChat chat, boolean isVideoCall) {
        VoIPServiceUtils.startOutgoingCall(context, chat, isVideoCall);
    }

    /**
     * Like {@link #startCall(Context, BaseChat, boolean)}, but run on a pool thread, so the caller
     * does not wait for the service check.
     */
    public void startCallAsync(@NonNull Context context, @NonNull BaseChat chat, boolean isVideoCall) {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> startCall(context, chat, isVideoCall));
    }

    /**
     * Starts the service of an incoming call. Without a chat, the chat the call is aimed at is
     * looked up first (cache, database or server).
     */
    public void startCall(@NonNull Context context, @Nullable BaseChat chat, @NonNull Call call) {
        boolean isVideoCall = call.getCallType() == CallType.VIDEO;
        if (chat != null) {
            VoIPServiceUtils.startIncomingCall(context, chat, call, isVideoCall);
            return;
        }
        ChatType chatType = call.getCallTarget() == CallTarget.CHANNEL ? ChatType.CHANNEL : ChatType.CONVERSATION;
        ChatDataManager.INSTANCE.getChat(call.getTargetId(), chatType, receivedChat -> {
            if (receivedChat == null) {
                VoIPLogger.INSTANCE.warning(logTag, "Chat %d of call %d not found, call not started.", call.getTargetId(), call.getId());
            } else {
                VoIPServiceUtils.startIncomingCall(context, receivedChat, call, isVideoCall);
            }
        });
    }

    /**
     * Creates an outgoing call on the server; the result is posted as
     * {@link CallCreateSuccessEvent} or {@link CallCreateErrorEvent}.
     */
    public void createCall(boolean isVideoCall, @NonNull BaseChat chat) {
        CallTarget target = chat.getChatType() == ChatType.CHANNEL ? CallTarget.CHANNEL : CallTarget.CONVERSATION;
        CreateData data = new CreateData(
                isVideoCall ? CallType.VIDEO : CallType.AUDIO,
                target,
                chat.getId(),
                chat.getUnknownId(),
                UUID.randomUUID().toString()
        );
        ConnectionUtils.getConnection().getCallConn().createCall(
                data,
                call -> eventBus.post(new CallCreateSuccessEvent(call)),
                error -> {
                    VoIPLogger.INSTANCE.error(logTag, "Creating the call failed: %s", error);
                    eventBus.post(new CallCreateErrorEvent());
                }
        );
    }

    /**
     * Opens the call screen from the given context (a service or an activity).
     *
     * @param acceptCall true to accept the active call as the screen opens
     */
    public void showCallUi(@NonNull Context context, boolean acceptCall) {
        if (acceptCall) {
            acceptCall(getActiveCallId());
        }
        Intent intent = new Intent(context, CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    //endregion

    //region reactions
    public void acceptCall(long callId) {
        react(CallReaction.ACCEPT, callId, new CallAcceptedEvent());
    }

    public void declineCall(long callId) {
        react(CallReaction.DECLINE, callId, new CallDeclinedEvent());
    }

    public void hangUpCall(long callId) {
        react(CallReaction.HANGUP, callId, new CallHangUpEvent());
    }

    /**
     * Sends the reaction and posts the event once the server confirmed it.
     */
    private void react(CallReaction reaction, long callId, Object event) {
        ConnectionUtils.getConnection().getCallConn().reactToCall(
                new ReactData(reaction, callId),
                success -> {
                    if (success) {
                        eventBus.post(event);
                    } else {
                        VoIPLogger.INSTANCE.warning(logTag, "Reaction %s to call %d not accepted.", reaction.getText(), callId);
                    }
                },
                error -> VoIPLogger.INSTANCE.error(logTag, "Reaction %s to call %d failed: %s", reaction.getText(), callId, error)
        );
    }
    //endregion

    /**
     * Hands a signal from the socket on as the event of its kind.
     */
    @Subscribe
    public void onRtcSignal(RTCSignalEvent event) {
        // The typed events posted below are subclasses, which this method does not get: only the
        // socket's bus is registered here.
        RTCSignal signal = event.getSignal();
        RTCSignalEvent typed;
        switch (signal.getSignalType()) {
            case OFFER: typed = new RTCSignalEvent.Offer(signal); break;
            case ANSWER: typed = new RTCSignalEvent.Answer(signal); break;
            case ANSWER_RECEIVED: typed = new RTCSignalEvent.AnswerReceived(signal); break;
            case CANDIDATE: typed = new RTCSignalEvent.Candidate(signal); break;
            case CANDIDATE_RECEIVED: typed = new RTCSignalEvent.CandidateReceived(signal); break;
            case ACCEPT: typed = new RTCSignalEvent.Accept(signal); break;
            case DECLINE: typed = new RTCSignalEvent.Decline(signal); break;
            case QUIT: typed = new RTCSignalEvent.Quit(signal); break;
            case RINGING: typed = new RTCSignalEvent.Ringing(signal); break;
            case BUSY: typed = new RTCSignalEvent.Busy(signal); break;
            default:
                VoIPLogger.INSTANCE.warning(logTag, "Unknown signal for call %d dropped.", signal.getCallId());
                return;
        }
        eventBus.post(typed);
    }

    /** The server confirmed that this user accepted the call. */
    public static class CallAcceptedEvent {
    }

    /** The server confirmed that this user declined the call. */
    public static class CallDeclinedEvent {
    }

    /** The server confirmed that this user hung up. */
    public static class CallHangUpEvent {
    }

    /** The outgoing call could not be created. */
    public static class CallCreateErrorEvent {
    }

    /** The outgoing call was created on the server. */
    public static class CallCreateSuccessEvent {
        private final Call call;

        public CallCreateSuccessEvent(@NonNull Call call) {
            this.call = call;
        }

        public Call getCall() {
            return call;
        }
    }
}
