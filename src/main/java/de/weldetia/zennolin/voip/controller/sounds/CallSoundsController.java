package de.weldetia.zennolin.voip.controller.sounds;

import androidx.annotation.Nullable;

/**
 * Contract for call-related audio and vibration. Playback methods take an optional listener that
 * is told when the sound finishes; a null listener is allowed and simply not called.
 */
public interface CallSoundsController {
    /**
     * Deactivates used resources for calls.
     */
    void onDestroy();

    /**
     * Stops the ringtone and the vibration.
     */
    void stopAllSounds();

    /**
     * Plays the busy sound, in cases the user cannot take the call.
     * @param completionListener Called, when playing has finished.
     */
    void playBusySound(@Nullable OnPlaybackCompletionListener completionListener);

    /**
     * Plays a call ended sound.
     *
     * @param completionListener will be performed on playing stop.
     */
    void playCallEnded(@Nullable OnPlaybackCompletionListener completionListener);

    /**
     * Handles the dependent audio and playback, depending on the current phone ringer mode.
     */
    void handleRingerMode();


    /**
     * Stops current ringing sound.
     */
    void stopRinging();

    /**
     * Plays a ringing call tone.
     * Do not forget to turn off the sound with {@link #stopRinging()} when the ringing sound ends.
     *
     * @param completionListener will be performed on playing stop.
     */
    void playRinging(@Nullable OnPlaybackCompletionListener completionListener);
}
