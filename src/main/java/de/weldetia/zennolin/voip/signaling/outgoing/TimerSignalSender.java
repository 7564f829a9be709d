package de.weldetia.zennolin.voip.signaling.outgoing;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A signal that is sent again every {@link #getInterval()} ms, after {@link #getStartDelay()} ms,
 * until {@link #stopTimer()} is called or {@link #getTimeout()} ms have passed since
 * {@link #startTime}; on the timeout the sending stops and the listener is told. Running it only
 * starts the timer, so it does not hold the executor that runs it.
 */
public abstract class TimerSignalSender extends BaseSignalSender {

    public interface OnTimerEventListener {
        void onTimerEvent();
    }

    @Nullable
    private final OnTimerEventListener onTimerFinishedListener;
    @Nullable
    private Timer timer;
    /** Time the timeout counts from; set when the timer starts unless set before. */
    protected long startTime;

    public TimerSignalSender(@Nullable AESEncryptionKey encryptionKey, long callId, long fromId, long toId, @Nullable OnTimerEventListener onTimerFinishedListener) {
        super(encryptionKey, callId, fromId, toId);
        this.onTimerFinishedListener = onTimerFinishedListener;
    }

    abstract long getInterval();

    /** Time after which the sending ends with the timer event; 0 sends until stopped. */
    long getTimeout() {
        return 0;
    }

    long getStartDelay() {
        return 0;
    }

    @Override
    public synchronized void run() {
        if (timer != null) {
            return;
        }
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        timer = new Timer(getTag(), true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onTick();
            }
        }, getStartDelay(), getInterval());
    }

    private void onTick() {
        long timeout = getTimeout();
        if (timeout > 0 && System.currentTimeMillis() - startTime >= timeout) {
            VoIPLogger.INSTANCE.writeDebug(getTag(), getTypeName() + " timed out");
            stopTimer();
            if (onTimerFinishedListener != null) {
                onTimerFinishedListener.onTimerEvent();
            }
            return;
        }
        sendSignal(buildSignal());
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
