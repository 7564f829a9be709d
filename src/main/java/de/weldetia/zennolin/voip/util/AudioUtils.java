/*
 * Wraps the system AudioManager for reading and setting microphone mute, speakerphone and audio
 * mode, and each method looks the service up again from the given Context. When that lookup
 * returns null, every method logs a warning under logTag. The two getters then report false, and
 * the three setters leave the audio state untouched. No state is kept between calls.
 */
package de.weldetia.zennolin.voip.util;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.jalvirio.zennolin.stashlog.LogLevel;

public class AudioUtils {

    /**
     * Resolves to "VoIP_AudioUtils", built from the shared prefix and the simple class name.
     */
    public static final String logTag = Constants.TAG_PREFIX + AudioUtils.class.getSimpleName();

    public static boolean isMicrophoneMuted(@NonNull Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "AudioManager is null");
            // False is reported because the real state cannot be read, so a caller cannot tell
            // "not muted" from "unknown".
            return false;
        }

        return audioManager.isMicrophoneMute();
    }

    public static boolean isSpeakerphoneOn(@NonNull Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "AudioManager is null");
            return false;
        }

        return audioManager.isSpeakerphoneOn();
    }

    public static void setAudioMode(@NonNull Context context, int audioMode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "AudioManager is null");
            return;
        }

        // audioMode is passed to AudioManager.setMode without any check, so callers must supply
        // one of the AudioManager MODE_ constants.
        audioManager.setMode(audioMode);
    }

    public static void setMicrophoneMute(@NonNull Context context, boolean isMicrophoneMuted) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "AudioManager is null");
            return;
        }

        audioManager.setMicrophoneMute(isMicrophoneMuted);
    }

    public static void setSpeakerphoneOn(@NonNull Context context, boolean isSpeakerphoneOn) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, logTag, "AudioManager is null");
            return;
        }

        audioManager.setSpeakerphoneOn(isSpeakerphoneOn);
    }
}
