/*
 * Sends a one-shot ANSWER_RECEIVED signal to the given recipient, carrying only the builder's
 * common fields and left unencrypted because the key passed up is null.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public class AnswerReceivedSignalSender extends BaseSignalSender {
    public static final String TAG = "VoIP_" + AnswerReceivedSignalSender.class.getSimpleName();
    public AnswerReceivedSignalSender(long callId, long fromId, long toId) {
        // With no key, encryptSignal leaves the signal as built.
        super(null, callId, fromId, toId);
    }

    @Override
    public RTCSignal buildSignal() {
        return createBuilder().build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.ANSWER_RECEIVED;
    }

    @Override
    @NonNull
    String getTag() {
        return TAG;
    }
}
