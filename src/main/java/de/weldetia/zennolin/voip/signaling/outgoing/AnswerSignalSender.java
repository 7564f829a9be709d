/*
 * Repeatedly sends the local SDP answer as an ANSWER signal under the TimerSignalSender base, with
 * a per-tick interval and a total timeout taken from static fields. Each run builds a fresh signal
 * carrying the SDP, which may be encrypted with the chat key.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public class AnswerSignalSender extends TimerSignalSender {
    public static final String TAG = "VoIP_" + AnswerSignalSender.class.getSimpleName();
    /**
     * Shared by all instances; the test setters change timing for every sender, since getInterval
     * and getTimeout read these fields on each call.
     */
    private static long answerInterval = 1000;
    private static long timeoutCount = 10;
    private final String sdp;

    public static long getTimeoutMillis() {
        // With the defaults, 1000 ms times 10 tries gives 10000 ms.
        return answerInterval * timeoutCount;
    }

    @VisibleForTesting
    public static void setAnswerInterval(long answerInterval) {
        AnswerSignalSender.answerInterval = answerInterval;
    }

    @VisibleForTesting
    public static void setTimeoutCount(long timeoutCount) {
        AnswerSignalSender.timeoutCount = timeoutCount;
    }

    public AnswerSignalSender(@Nullable AESEncryptionKey encryptionKey, long callId, long fromId, long toId, String sdp, @Nullable OnTimerEventListener onTimerFinishedListener) {
        super(encryptionKey, callId, fromId, toId, onTimerFinishedListener);
        this.sdp = sdp;
    }

    @Override
    public RTCSignal buildSignal() {
        return createBuilder()
                .setSdp(sdp)
                .build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.ANSWER;
    }

    @Override
    @NonNull
    String getTag() {
        return TAG;
    }

    @Override
    long getInterval() {
        return answerInterval;
    }

    @Override
    long getTimeout() {
        return getTimeoutMillis();
    }
}
