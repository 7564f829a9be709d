/*
 * Commands a bound client sends to the playback service: attach or detach itself, seek, play and
 * stop.
 */
package de.weldetia.zennolin.media.player.audio.service;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.media.player.audio.client.MediaPlayerClient;

public interface MediaPlayerService
{
    void setClient(@Nullable MediaPlayerClient client);
    void seekTo(long positionMS);
    void play();
    void stop();
}
