/*
 * Sends a one-shot ACCEPT signal through the base sender's build-and-send path, with no encryption
 * key and no payload beyond the builder's common fields.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public class AcceptSignalSender extends BaseSignalSender {
    public static final String TAG = "VoIP_" + AcceptSignalSender.class.getSimpleName();
    public AcceptSignalSender(long callId, long fromId) {
        // fromId is passed as both sender and recipient, so the signal names the same id at both
        // ends.
        super(null, callId, fromId, fromId);
    }

    @Override
    public RTCSignal buildSignal() {
        return createBuilder().build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.ACCEPT;
    }

    @Override
    @NonNull
    String getTag() {
        return TAG;
    }
}
