/*
 * Starts and stops audio playback by starting or stopping AudioPlayerService through intents.
 * startPlayback first stops any running instance, packs its arguments as intent extras under the
 * EXTRA_ keys, and then starts the service. stopPlayback stops the service only if it is running
 * and logs whether the stop succeeded.
 */
package de.weldetia.zennolin.media.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.media.player.audio.AudioType;
import de.weldetia.zennolin.media.player.audio.service.AudioPlayerService;
import de.weldetia.zennolin.utils.ServiceUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

public class AudioPlayerUtils {

    public static final String TAG = AudioPlayerUtils.class.getSimpleName();

    /**
     * Names of the intent extras that startPlayback fills in. Anything that reads the service
     * intent has to use these same names.
     */
    public static final String EXTRA_AUDIO_TYPE      = "extras_audio_type";
    public static final String EXTRA_FILE_SOURCE     = "extras_file_source";
    public static final String EXTRA_PLAYBACK_POSITION = "extras_playback_position";
    public static final String EXTRA_WITH_PROGRESS   = "extras_with_progress";
    public static final String EXTRA_SENDER_ID       = "extras_sender_id";

    public static void startPlayback(
            @NonNull Context context,
            @NonNull AudioType audioType,
            @NonNull FileSource fileSource,
            long playbackPositionMillis,
            boolean withProgress,
            long senderId) {

        // A running service is stopped first, so that the new intent starts a fresh instance with
        // these extras instead of reaching the old one.
        if (ServiceUtils.isServiceRunning(context, AudioPlayerService.class)) {
            stopPlayback(context);
        }

        Intent serviceIntent = new Intent(context, AudioPlayerService.class);
        serviceIntent.putExtra(EXTRA_AUDIO_TYPE, audioType);
        serviceIntent.putExtra(EXTRA_FILE_SOURCE, fileSource);
        serviceIntent.putExtra(EXTRA_PLAYBACK_POSITION, playbackPositionMillis);
        serviceIntent.putExtra(EXTRA_WITH_PROGRESS, withProgress);
        serviceIntent.putExtra(EXTRA_SENDER_ID, senderId);

        // On Android O and later, a service started from the background must be started as a
        // foreground service, which then has to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public static void stopPlayback(@NonNull Context context) {

        // This stays false when the service was not running, so the log shows false in that case
        // as well as when stopService reports that nothing was stopped.
        boolean stopped = false;

        if (ServiceUtils.isServiceRunning(context, AudioPlayerService.class)) {

            Intent serviceIntent = new Intent(context, AudioPlayerService.class);
            stopped = context.stopService(serviceIntent);
        }
        LogUtils.debugTag(TAG, "AudioPlayerService stopped: %b", stopped);
    }
}
