/*
 * Events the playback service handles: playback ended, playing-state changes and position changes.
 */
package de.weldetia.zennolin.media.player.audio.service;

public interface ServiceCallbacks
{
    void onPlaybackEnded();
    void onPlayingChanged(boolean playing);
    void onPositionChanged(long positionMS);
}
