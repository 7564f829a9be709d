/*
 * Repeats the local SDP offer as an OFFER signal on a fixed 1000 ms interval under the
 * TimerSignalSender base, with a total timeout held in seconds in a static field. Each run builds
 * a new signal with the SDP, encrypted with the chat key if one is given.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

public class OfferSignalSender extends TimerSignalSender {
    public static final String LOG_TAG = "VoIP_" + OfferSignalSender.class.getSimpleName();
    public static final long DEFAULT_INTERVAL = 1000;
    /**
     * Kept in seconds, unlike the other timed senders; getTimeoutMillis converts, so the default
     * of 30 gives 30000 ms.
     */
    private static long timeoutSeconds = 30;
    private final String sdp;

    public static long getTimeoutMillis() {
        return timeoutSeconds * 1000;
    }

    public static long getTimeoutSeconds() {
        return timeoutSeconds;
    }

    @VisibleForTesting
    public static void setTimeoutSeconds(long timeout) {
        OfferSignalSender.timeoutSeconds = timeout;
    }

    public OfferSignalSender(@Nullable AESEncryptionKey encryptionKey, long callId, long fromId, long toId, String sdp, @Nullable OnTimerEventListener onTimerFinishedListener) {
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
        return RTCSignalType.OFFER;
    }

    @Override
    @NonNull
    String getTag() {
        return LOG_TAG;
    }

    @Override
    long getInterval() {
        // The interval is constant and cannot be set from tests, unlike the timeout.
        return DEFAULT_INTERVAL;
    }

    @Override
    long getTimeout() {
        return getTimeoutMillis();
    }
}
