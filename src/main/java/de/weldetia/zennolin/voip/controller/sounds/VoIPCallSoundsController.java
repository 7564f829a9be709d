/*
 * Plays the sounds and vibration that go with a VoIP call. The system ringtone and a repeating
 * vibration are started by handleRingerMode according to the phone's ringer mode, and stopped by
 * stopAllSounds. Three bundled clips (ringing, busy and call ended) each have a MediaPlayer,
 * created once in the constructor. Play and stop requests for these clips are queued on one
 * background thread, so they run in the order they were called. onDestroy releases every player
 * and shuts that thread down, after which any further play or stop call only logs a warning and
 * returns.
 */
package de.weldetia.zennolin.voip.controller.sounds;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.push_notifications.manager.NotificationChannelManager;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.jalvirio.zennolin.stashlog.LogLevel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VoIPCallSoundsController implements CallSoundsController {
    public static final String LOG_TAG = "VoIP_" + VoIPCallSoundsController.class.getSimpleName();
    /**
     * Provides access to the ringer mode and the audio mode.
     */
    @Nullable
    private final AudioManager audioManager;
    /**
     * Default system ringtone, used only by playRingtone and stopAllSounds; it is separate from
     * the bundled ringing clip in ringingPlayer.
     */
    private final Ringtone ringtone;
    @Nullable
    private final Vibrator vibrator;

    @Nullable
    private final MediaPlayer ringingPlayer;

    @Nullable
    private final MediaPlayer busyPlayer;

    @Nullable
    private final MediaPlayer callEndedPlayer;

    /**
     * Single worker thread. Every start and stop of the clip players runs here in submission
     * order, so a stopRinging called after playRinging cannot overtake it.
     */
    @NonNull
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("voip-call-sounds-player-thread-%d").build());

    /**
     * Total number of times the busy clip is heard before its completion listener fires.
     */
    private static final int BUSY_REPEAT_COUNT = 3;

    public VoIPCallSoundsController(@NonNull Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        final AudioAttributes voiceAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
        // All three players share one audio session. If no AudioManager is available,
        // AUDIO_SESSION_ID_GENERATE lets MediaPlayer.create pick a session id itself.
        final int sessionId = audioManager != null ? audioManager.generateAudioSessionId() : AudioManager.AUDIO_SESSION_ID_GENERATE;
        ringingPlayer = MediaPlayer.create(context, R.raw.voip_ringing, voiceAttributes, sessionId);
        // The ringing clip loops until stopRinging stops it.
        ringingPlayer.setLooping(true);

        busyPlayer = MediaPlayer.create(context, R.raw.voip_busy, voiceAttributes, sessionId);

        callEndedPlayer = MediaPlayer.create(context, R.raw.voip_end_call, voiceAttributes, sessionId);
    }

    /**
     * Deactivates used resources for calls. It also stops the vibration and call sound that may be currently playing.
     */
    @Override
    public void onDestroy() {
        VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "onDestroy");
        // The ringtone and vibration are stopped first. The clip players are then stopped only if
        // playing, before release, and the executor is shut down last so later requests are
        // rejected.
        stopAllSounds();

        if (busyPlayer != null) {
            if (busyPlayer.isPlaying()) {
                busyPlayer.stop();
            }

            busyPlayer.release();
            VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "Released mediaPlayer Busy");
        }
        if (ringingPlayer != null) {
            if (ringingPlayer.isPlaying()) {
                ringingPlayer.stop();
            }

            ringingPlayer.release();
            VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "Released mediaPlayer Ringing");
        }
        if (callEndedPlayer != null) {
            if (callEndedPlayer.isPlaying()) {
                callEndedPlayer.stop();
            }
            callEndedPlayer.release();
            VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "Released mediaPlayer Call Ended");
        }

        executor.shutdown();
    }

    @Override
    public void stopAllSounds() {
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Starts the system ringtone directly on the caller's thread, unlike the clip players, which
     * go through the executor.
     */
    public void playRingtone() {
        ringtone.play();
    }

    /**
     * Handles the depending ringer mode of the system phone and acts depending on that.
     */
    @Override
    public void handleRingerMode() {
        // Without an AudioManager, neither the mode is set nor the ringtone or vibration started.
        if (audioManager == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "AudioManager is null");
            return;
        }
        // Set mode
        audioManager.setMode(AudioManager.MODE_RINGTONE);

        final int ringerMode = audioManager.getRingerMode();
        // Silent mode does nothing. Normal mode plays the ringtone and then falls into the vibrate
        // case. Vibrate mode only vibrates. Any other value matches no case and does nothing.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "Phone ringer is silent");
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "Phone ringer is normal");
                playRingtone();
                // falls through: normal mode vibrates as well
            case AudioManager.RINGER_MODE_VIBRATE:
                // This check keeps normal mode, which arrives here by fall-through, from logging
                // itself as vibration mode.
                if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                    VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "Phone ringer is on vibration");
                }
                vibrate();
                break;
        }
    }

    public void playRinging(@Nullable OnPlaybackCompletionListener completionListener) {
        if (executor.isShutdown()) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "The executor is already terminated, so it cannot take any more tasks. Is everything called in the proper order?");
            return;
        }

        // The player is started later on the worker thread, so this returns before playback
        // begins.
        executor.execute(() -> startRingingSound(completionListener));
    }

    private static void onRingingPlaybackComplete(OnPlaybackCompletionListener completionListener, MediaPlayer mediaPlayer) {
        if (completionListener != null) {
            completionListener.onPlaybackCompleted();
        }
        VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "playRingingSound() - onComplete");
    }

    private void startRingingSound(OnPlaybackCompletionListener completionListener) {
        if (ringingPlayer == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "MediaPlayer for Ringing is null.");
            return;
        }
        try {
            // The listener is replaced on every call, so only the most recent completionListener
            // is notified.
            ringingPlayer.setOnCompletionListener((mp) -> onRingingPlaybackComplete(completionListener, mp));
            ringingPlayer.start();
        } catch (Exception e) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Error:", e);
        }
    }

    public void stopRinging() {
        if (executor.isShutdown()) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "The executor is already terminated, so it cannot take any more tasks. Is everything called in the proper order?");
            return;
        }

        // Queued on the same thread as the start, so a stop issued after playRinging runs after
        // that start has happened.
        executor.execute(this::stopRingingPlayer);
    }

    private void stopRingingPlayer() {
        try {
            // Stop only when playing; a stopped player skips this and keeps its prepared state.
            if (ringingPlayer != null && ringingPlayer.isPlaying()) {

                ringingPlayer.stop();
                // Prepared again after stop so a later start plays from the beginning.
                ringingPlayer.prepare();
            }
        } catch (Exception e) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Error:", e);
        }
    }

    @Override
    public void playBusySound(@Nullable OnPlaybackCompletionListener completionListener) {
        if (executor.isShutdown()) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "The executor is already terminated, so it cannot take any more tasks. Is everything called in the proper order?");
            return;
        }

        executor.execute(() -> startBusySound(completionListener));
    }


    private void startBusySound(OnPlaybackCompletionListener completionListener) {
        if (busyPlayer == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "MediaPlayer for Busy is null.");
            return;
        }
        try {
            // A new counter is made for each playBusySound call, so every request starts counting
            // from zero.
            final AtomicInteger repeatCount = new AtomicInteger();
            busyPlayer.setOnCompletionListener((mp) -> onBusyPlaybackComplete(repeatCount, completionListener, mp));
            busyPlayer.start();

        } catch (Exception e) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Error:", e);
        }
    }

    private static void onBusyPlaybackComplete(AtomicInteger repeatCount, OnPlaybackCompletionListener completionListener, MediaPlayer mediaPlayer) {
        // Trace with BUSY_REPEAT_COUNT 3: the first completion gives 1 and replays, the second
        // gives 2 and replays, the third gives 3 and calls the listener, for three plays in total.
        repeatCount.getAndIncrement();
        if (repeatCount.get() < BUSY_REPEAT_COUNT) {
            // Rewinds to the start before replaying, because the player sits at its end after
            // completing.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } else {
            VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "playBusySound() - onComplete");
            if (completionListener != null) {
                completionListener.onPlaybackCompleted();
            }
        }
    }

    @Override
    public void playCallEnded(@Nullable OnPlaybackCompletionListener completionListener) {
        if (executor.isShutdown()) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "The executor is already terminated, so it cannot take any more tasks. Is everything called in the proper order?");
            return;
        }
        executor.execute(() -> startCallEndedSound(completionListener));
    }

    private void startCallEndedSound(OnPlaybackCompletionListener completionListener) {
        if (callEndedPlayer == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "MediaPlayer for Call Ended is null.");
            return;
        }
        try {
            // This player is never stopped and re-prepared outside onDestroy, so each call starts
            // it again from its completed state.
            callEndedPlayer.setOnCompletionListener((mp) -> onCallEndedPlaybackComplete(completionListener, mp));
            callEndedPlayer.start();
        } catch (Exception e) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.ERROR, LOG_TAG, "Error:", e);
        }
    }

    private static void onCallEndedPlaybackComplete(OnPlaybackCompletionListener completionListener, MediaPlayer mediaPlayer) {
        VoIPLogger.INSTANCE.writeDebug(LOG_TAG, "playCallEndedSound() - onComplete");
        if (completionListener != null) {
            completionListener.onPlaybackCompleted();
        }
    }

    private void vibrate() {
        if (vibrator == null) {
            VoIPLogger.INSTANCE.writeLog(LogLevel.WARNING, LOG_TAG, "Vibrator is null");
            return;
        }
        // Vibration is skipped entirely when the VoIP calls notification channel has vibration
        // turned off, even in vibrate ringer mode.
        if (!NotificationChannelManager.isVibrationEnabled(App.getContext(), "notification_channel_id_voip_calls")) {
            return;
        }

        // In this pattern the first value is the pause before vibrating and the second is the
        // vibration length. One cycle therefore waits 750 ms, vibrates 1000 ms, and lasts 1.75 s.
        final long[] vibrationPattern = new long[]{750, 1000};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeats the pattern from its start until cancelled
            final VibrationEffect effect = VibrationEffect.createWaveform(vibrationPattern, 0);
            vibrator.vibrate(effect);
        } else {
            //noinspection deprecation
            vibrator.vibrate(vibrationPattern, 0);
        }
    }
}
