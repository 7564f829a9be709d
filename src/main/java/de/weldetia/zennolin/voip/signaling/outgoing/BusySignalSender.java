/*
 * Sends a one-shot BUSY signal to the given recipient with only the common builder fields and no
 * encryption key, through the base run path.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public class BusySignalSender extends BaseSignalSender {
    public static final String TAG = "VoIP_" + BusySignalSender.class.getSimpleName();
    public BusySignalSender(long callId, long fromId, long toId) {
        // The null key makes encryptSignal return early.
        super(null, callId, fromId, toId);
    }

    @Override
    public RTCSignal buildSignal() {
        return createBuilder().build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.BUSY;
    }

    @Override
    @NonNull
    String getTag() {
        return TAG;
    }
}
