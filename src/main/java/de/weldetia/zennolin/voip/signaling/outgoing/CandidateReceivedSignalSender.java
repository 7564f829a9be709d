/*
 * Sends a one-shot CANDIDATE_RECEIVED signal listing candidate strings, encrypted with the chat
 * key when one is given. The list is stored by reference and read only when the signal is built,
 * so changes the caller makes before run appear in the sent signal.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

import java.util.List;

public class CandidateReceivedSignalSender extends BaseSignalSender {
    public static final String TAG = "VoIP_" + CandidateReceivedSignalSender.class.getSimpleName();
    @NonNull
    private final List<String> receivedCandidates;

    public CandidateReceivedSignalSender(@Nullable AESEncryptionKey encryptionKey, long callId, long fromId, long toId, @NonNull List<String> receivedCandidates) {
        super(encryptionKey, callId, fromId, toId);
        this.receivedCandidates = receivedCandidates;
    }

    @Override
    public RTCSignal buildSignal() {
        // An empty list still produces and sends a signal; only a null signal is skipped.
        return createBuilder()
                .setReceivedCandidates(receivedCandidates)
                .build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.CANDIDATE_RECEIVED;
    }

    @Override
    @NonNull
    String getTag() {
        return TAG;
    }
}
