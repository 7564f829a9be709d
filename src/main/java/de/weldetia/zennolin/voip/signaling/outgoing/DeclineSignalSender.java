/*
 * Sends a one-shot DECLINE signal to the given recipient with only the common builder fields and
 * no encryption key, through the base run path.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public class DeclineSignalSender extends BaseSignalSender {
    public static final String TAG = "VoIP_" + DeclineSignalSender.class.getSimpleName();
    public DeclineSignalSender(long callId, long fromId, long toId) {
        // The null key means encryptSignal returns early and the signal goes out as built.
        super(null, callId, fromId, toId);
    }

    @Override
    public RTCSignal buildSignal() {
        return createBuilder().build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.DECLINE;
    }

    @Override
    @NonNull
    String getTag() {
        return TAG;
    }
}
