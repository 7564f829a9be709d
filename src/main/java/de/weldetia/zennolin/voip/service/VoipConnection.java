/*
 * Bridges one app call object to Android's Telecom framework as a Connection. The constructor
 * copies direction and call type from the BaseUICall, sets the caller name with a presentation
 * chosen by the privacy setting, and leaves the connection initializing; the service that creates
 * it later marks it initialized. Telecom then drives the lifecycle callbacks: abort, disconnect
 * and reject each end the connection with a disconnect cause, answer makes it active, and the
 * incoming-UI callback asks CallManager to show the call by its id.
 */
package de.weldetia.zennolin.voip.service;

import android.content.Context;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.voip.test.old.CallManager;
import de.weldetia.zennolin.voip.test.old.model.BaseUICall;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

public class VoipConnection extends Connection {

    public enum Direction {
        OUTGOING,
        INCOMING
    }

    public enum CallType {
        AUDIO,
        VIDEO,
        DUMMY_AUDIO,
        DUMMY_VIDEO;

        /**
         * Only the API's VIDEO value maps to VIDEO; every other value becomes AUDIO, so the DUMMY
         * constants are never produced by this conversion.
         */
        public static CallType fromApiCallType(de.weldetia.zennolin_api.model.voip.CallType callType) {
            switch (callType) {
                case VIDEO:
                    return VIDEO;
                default:
                    return AUDIO;
            }
        }
    }

    @NonNull
    private final BaseUICall<?> call;
    @NonNull
    private Direction direction;
    @NonNull
    private CallType callType;
    @Nullable
    private IUser user;

    VoipConnection(@NonNull BaseUICall<?> call) {
        super();
        this.direction = call.getDirection();
        this.callType = call.getCallType();
        this.call = call;
        // With the show-caller-name setting off, the name is still passed but marked
        // PRESENTATION_RESTRICTED.
        boolean displayNameAllowed = Settings.getInstance().getPrivacySettings().getShowCallerName();
        int presentation = displayNameAllowed ? TelecomManager.PRESENTATION_ALLOWED : TelecomManager.PRESENTATION_RESTRICTED;
        setCallerDisplayName(call.getDisplayName(), presentation);
        // Starts in the initializing state; VoipConnectionService calls setInitialized once it has
        // set the address and properties.
        setInitializing();
    }

    @Override
    public void onAbort() {
        super.onAbort();
        LogUtils.infoTag(VoipConnection.class.getSimpleName(), "onAbort");
        // Abort is recorded as CANCELED, while disconnect and reject both use LOCAL.
        setDisconnected(new DisconnectCause(DisconnectCause.CANCELED));
    }

    @Override
    public void onAnswer() {
        super.onAnswer();
        LogUtils.infoTag(VoipConnection.class.getSimpleName(), "onAnswer");
        setActive();
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState state) {
        super.onCallAudioStateChanged(state);
        LogUtils.infoTag(VoipConnection.class.getSimpleName(), "state Changed: %s", state.toString());
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        LogUtils.infoTag(VoipConnection.class.getSimpleName(), "onDisconnect");
        setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
    }

    @Override
    public void onReject() {
        super.onReject();
        LogUtils.infoTag(VoipConnection.class.getSimpleName(), "onReject");
        setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
    }

    @Override
    public void onShowIncomingCallUi() {
        Context context = App.getContext();
        // If CallManager reports that it did not show the call for this id, the connection is
        // ended with an ERROR cause.
        boolean showDefaultUi = !CallManager.getInstance().showIncomingCall(context, call.getId());
        if (showDefaultUi) {
            setDisconnected(new DisconnectCause(DisconnectCause.ERROR));
        }
    }
}
