/*
 * Connects chat audio message models to a MediaPlayerClient by passing each adapter call on to one
 * client method. A click picks one of two client calls, based on whether the clicked model says
 * its audio is playing.
 */
package de.zennolin.messenger.chat.common.media.player.adapter.impl

import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel
import de.weldetia.zennolin.media.player.audio.client.MediaPlayerClient
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter

class ChatAudioMessageFileAdapter(private val mediaPlayerClient: MediaPlayerClient) : AudioFileModelAdapter<AudioFileMessageModel> {
    override fun play(messageID: Long) {
        mediaPlayerClient.setPlaying(true)
    }

    override fun pause(messageID: Long) {
        mediaPlayerClient.onMessageUpdated(messageID)
    }

    override fun onAudioClicked(audioFileMessageModel: AudioFileMessageModel) {
        // The branch uses the model's own isAudioPlaying flag, so that flag must be current when
        // the click arrives. A playing model goes to onPlaybackComplete and any other model goes
        // to load.
        if (audioFileMessageModel.isAudioPlaying) {
            mediaPlayerClient.onPlaybackComplete(audioFileMessageModel)
        } else {
            mediaPlayerClient.load(audioFileMessageModel)
        }
    }

    override fun updateProgress(audioFileMessageModel: AudioFileMessageModel, progress: Long) {
        mediaPlayerClient.updateProgress(audioFileMessageModel, progress)
    }
}
