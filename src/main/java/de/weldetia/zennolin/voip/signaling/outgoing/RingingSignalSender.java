/*
 * Repeats a RINGING signal on an interval under the TimerSignalSender base, with no encryption key
 * and no payload beyond the common fields. Its timeout is the number of tries times the interval,
 * and both values are static and can be set from tests.
 */
package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import de.weldetia.zennolin_api.model.voip.RTCSignal;
import de.weldetia.zennolin_api.model.voip.RTCSignalType;

import org.jetbrains.annotations.NotNull;

public class RingingSignalSender extends TimerSignalSender {
    private static final String LOG_TAG = "VoIP_" + RingingSignalSender.class.getSimpleName();
    private static long ringingInterval = 1000;
    private static long timeoutTries = 15;

    public static long getTimeoutMillis() {
        // The defaults give 15 × 1000 = 15000 ms; setting the interval to 200 in a test shrinks
        // the timeout to 3000 ms as well.
        return timeoutTries * ringingInterval;
    }

    @VisibleForTesting
    public static void setRingingInterval(long ringingInterval) {
        RingingSignalSender.ringingInterval = ringingInterval;
    }

    @VisibleForTesting
    public static void setTimeoutTries(long timeoutTries) {
        RingingSignalSender.timeoutTries = timeoutTries;
    }

    public RingingSignalSender(long callId, long fromId, long toId, @Nullable OnTimerEventListener onTimerFinishedListener) {
        super(null, callId, fromId, toId, onTimerFinishedListener);
    }

    public void setLastOfferTime(long start) {
        // Writes the given value into the inherited startTime field.
        this.startTime = start;
    }

    @Override
    public RTCSignal buildSignal() {
        return createBuilder().build();
    }

    @Override
    public RTCSignalType getType() {
        return RTCSignalType.RINGING;
    }

    @Override
    @NotNull
    String getTag() {
        return LOG_TAG;
    }

    @Override
    long getInterval() {
        return ringingInterval;
    }

    @Override
    long getTimeout() {
        return getTimeoutMillis();
    }
}
