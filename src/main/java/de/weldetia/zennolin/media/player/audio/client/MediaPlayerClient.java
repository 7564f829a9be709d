/*
 * Contract between the audio playback service and its UI-side client: the service reports resets,
 * playing state and position through it, and the UI drives loading, seeking and lifecycle. Only
 * the two message callbacks have empty defaults.
 */
package de.weldetia.zennolin.media.player.audio.client;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ForOverride;

import de.weldetia.zennolin.chat.ui_models.audio.AudioFileModel;

public interface MediaPlayerClient
{
    @ForOverride
    default void onMessageDeleted(long messageId) {

    }

    @ForOverride
    default void onMessageUpdated(long messageId) {

    }

    void reset();

    void load(@NonNull AudioFileModel audioFileModel);

    void onPlaybackComplete(@NonNull AudioFileModel audioFileModel);

    void updateProgress(@NonNull AudioFileModel audioFileModel, long newPosition);

    void setPlaying(boolean playing);

    void onDestroy();

    void onStop();

    void setPosition(long positionMS);
}
