/*
 * Pings the call on the server every five seconds, starting at once, and logs each result or
 * failure. start and stop are synchronized, and the timer field doubles as the running flag, so a
 * second start does nothing and a start after stop builds a fresh timer.
 */
package de.weldetia.zennolin.voip.controller;

import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.util.Constants;
import de.weldetia.zennolin_api.connection.call.params.CallData;
import de.jalvirio.zennolin.stashlog.LogLevel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * While a call is in progress, measures the signaling ping of the call at a fixed interval through
 * the server's call ping and writes each result to the call's log.
 */
public class CallPingController {
    private static final String TAG = Constants.TAG_PREFIX + CallPingController.class.getSimpleName();
    private static final long PING_INTERVAL_MILLIS = 5000;

    private final long callId;
    private Timer timer;

    public CallPingController(long callId) {
        this.callId = callId;
    }

    public synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer(TAG, true);
        // With a delay of 0 the first ping goes out immediately; at fixed rate, runs that fall
        // behind are caught up in quick succession.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ping();
            }
        }, 0, PING_INTERVAL_MILLIS);
    }

    private void ping() {
        ConnectionUtils.getConnection().getCallConn().pingCall(new CallData(callId),
                ping -> VoIPLogger.INSTANCE.debug(TAG, "Ping of call %d: %d ms", callId, ping),
                error -> VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Ping of call " + callId + " failed"));
    }

    public synchronized boolean isRunning() {
        return timer != null;
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be scheduled again, so clearing it lets start create a new
            // one.
            timer = null;
        }
    }

    public void release() {
        stop();
    }
}
