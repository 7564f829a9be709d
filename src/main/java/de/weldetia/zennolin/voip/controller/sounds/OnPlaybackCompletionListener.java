package de.weldetia.zennolin.voip.controller.sounds;

/**
 * Called once a call sound has finished playing.
 */
public interface OnPlaybackCompletionListener {
    void onPlaybackCompleted();
}
