/*
 * Callbacks a preview holder implements so its caller can attach, release and query an ExoPlayer
 * and pass on loading, ready, playing and error events.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer

interface PlayableViewHolder {
    fun onLoadingStarted()
    fun releasePlayer()
    fun attachPlayer(player: ExoPlayer)
    fun onPlayerReady(player: ExoPlayer)
    fun hasPlayer(): Boolean
    fun onPlayingChanged(isPlaying: Boolean)
    fun onPlayerError(error: PlaybackException)
}
