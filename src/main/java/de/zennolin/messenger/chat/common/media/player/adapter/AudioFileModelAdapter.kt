package de.zennolin.messenger.chat.common.media.player.adapter

import de.weldetia.zennolin.chat.ui_models.audio.AudioFileModel

/**
 * A interface for adapters dealing with [AudioFileModel]s
 *
 * @param Model The [AudioFileModel] to be adapted.
 */
interface AudioFileModelAdapter<Model : AudioFileModel> {
    /**
     * Called when the audio will start playing or resumes playback
     *
     * @param messageID The id of the audio message that is played
     */
    fun play(messageID: Long)

    /**
     * Called when the audio stops playing
     *
     * @param messageID The id of the audio message that will pause
     */
    fun pause(messageID: Long)

    /**
     * Called to update the audio progress
     *
     * @param audioFileMessageModel The model of which the audio track is currently running
     * @param progress              The new progress value
     */
    fun updateProgress(audioFileMessageModel: Model, progress: Long)

    /**
     * Called when a audio model was clicked
     *
     * @param audioFileMessageModel The model that was clicked
     */
    fun onAudioClicked(audioFileMessageModel: Model)
}
