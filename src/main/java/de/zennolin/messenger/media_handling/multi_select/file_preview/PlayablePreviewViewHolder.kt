/*
 * Shows a playable file in the multi-select preview and connects an ExoPlayer, passed in by the
 * caller, to the preview's player and controls views. bind stores the file and clears any earlier
 * player. attachPlayer builds the media item on an IO coroutine and hands it to the player on the
 * main thread. The player callbacks then set flags on PlayablePreviewUIModel that drive the
 * progress, play-button, artwork and error visuals. releasePlayer and attachPlayer share
 * attachGeneration, so a media item built for an earlier binding is dropped, and the keyboard
 * callback added on attach is removed on release.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.databinding.Observable
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.MultiSelectPlayablePreviewBinding
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.FileTypeUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.core.ui.components.SCTimeBar
import de.zennolin.messenger.media_handling.exoplayer.FileProviderMediaItemBuilder
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

class PlayablePreviewViewHolder(
    private val binding: MultiSelectPlayablePreviewBinding,
    private val previewModel: MultiSelectPreviewModel,
    onPreviewClickListener: View.OnClickListener,
) : FilePreviewViewHolder(binding, onPreviewClickListener), PlayableViewHolder {

    private var currentFile: MultiSelectFile? = null
    /**
     * Every releasePlayer call increments this. attachPlayer reads it before the IO work and drops
     * the result if it has changed: for example, attach reads 3, the holder is rebound and the
     * value becomes 4, so the stale media item never reaches the player.
     */
    private var attachGeneration = 0
    private val uiModel = PlayablePreviewUIModel { onPreviewClicked(onPreviewClickListener) }

    init {
        getBinding().playablePreviewUiModel = uiModel
    }

    /**
     * The outer listener is told about the click before the player is checked, so it runs even
     * when no player is attached yet.
     */
    private fun onPreviewClicked(onPreviewClickListener: View.OnClickListener) {
        if (getBinding().playablePreviewUiModel?.isClickEnabled.isNotTrue()) return

        onPreviewClickListener.onClick(getBinding().root)
        val player = getBinding().playerView.player ?: return
        // This toggles playback: a playing player is paused, and a paused or stopped one is asked
        // to play.
        player.setPlayWhenReady(!player.isPlaying())
        if (player.getPlayWhenReady()) {
            // After playback has reached the end, a new play request restarts from position 0
            // instead of staying at the end.
            if (player.playbackState == Player.STATE_ENDED) {
                player.seekTo(0)
            }
        }
    }

    /**
     * Shows the button at once by cancelling the model's pending fade and any running view
     * animation, then setting alpha back to 1 so a half-faded button becomes fully opaque.
     */
    private fun forcePlayButtonVisible() {
        logDebug("Force button visible")
        uiModel.cancelPlayButtonAnimation()
        val view = getBinding().playButton
        view.clearAnimation()
        view.animate().cancel()
        view.alpha = 1f
        uiModel.playButtonVisible = true
    }

    /**
     * Keeps the button on screen for one second and then fades it out over 250 ms. After the
     * delay, the fade is skipped if the button is no longer visible or fadePending is no longer
     * set.
     */
    private fun showAnimatedPlayButton() {
        val model = getBinding().playablePreviewUiModel ?: return
        model.prepareAnimation()
        launchMainShortcut {
            delay(1.seconds.inWholeMilliseconds)
            if (model.playButtonVisible && model.fadePending) {
                getBinding().playButton.animate()
                    .alpha(0f)
                    .setDuration(0.25.seconds.inWholeMilliseconds)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The visibility flag is only cleared once the alpha animation has
                            // finished.
                            uiModel.playButtonVisible = false
                        }
                    })
            }
        }
    }

    /**
     * Hides the play button while previewModel reports the keyboard as open and shows it again
     * when it closes. The callback is registered only between attachPlayer and releasePlayer.
     */
    private val keyboardListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.keyboardOpened) {
                uiModel.playButtonVisible = !previewModel.keyboardOpened
            }
        }
    }

    @OptIn(UnstableApi::class)
    override fun bind(item: MultiSelectFile) {
        this.currentFile = item
        // Releasing here detaches the previous file's player, resets the UI flags and bumps
        // attachGeneration, so an attach still pending for this recycled holder is ignored.
        releasePlayer()
        // If the layout contains an SCTimeBar, its maximum update rate becomes the controls'
        // minimum time-bar update interval.
        getBinding().playerControls.findViewById<SCTimeBar>(R.id.exo_progress)?.let {
            getBinding().playerControls.setTimeBarMinUpdateInterval(it.maxUpdateRate.inWholeMilliseconds.toInt())
        }
        getBinding().previewModel = previewModel
    }

    override fun onLoadingStarted() {
        uiModel.isProgress = true
    }

    /**
     * Clears both views' player, resets the time bar to 0 and every UI flag, stops the keyboard
     * callback and invalidates any pending attach. bind and unbind both call it.
     */
    @OptIn(UnstableApi::class)
    override fun releasePlayer() {
        getBinding().playerView.setShutterBackgroundColor(getBinding().root.context.resolveColor(R.attr.activityBackground))
        getBinding().playerView.player = null
        getBinding().playerControls.player = null
        getBinding().playerControls.findViewById<SCTimeBar>(R.id.exo_progress)?.setPosition(0L)
        uiModel.playerError = false
        uiModel.isProgress = false
        uiModel.playerInitialized = false
        uiModel.artworkMissing = false
        previewModel.removeOnPropertyChangedCallback(keyboardListener)
        attachGeneration++
    }

    @OptIn(UnstableApi::class)
    override fun attachPlayer(player: ExoPlayer) {
        // With no bound file, nothing happens and the keyboard callback is not registered.
        val file = currentFile ?: return
        previewModel.addOnPropertyChangedCallback(keyboardListener)
        val generation = attachGeneration
        uiModel.isProgress = true

        val controlsView = getBinding().playerControls
        // Placeholder start and end times stay in these fields until the attached player replaces
        // them with real values.
        controlsView.findViewById<TextView?>(R.id.exo_position)?.setText(R.string.file_preview_start_time)
        controlsView.findViewById<TextView?>(R.id.exo_duration)?.setText(R.string.file_preview_placeholder_end_time)

        launchIo {
            // The media item is built off the main thread, and the player is only used inside the
            // main-thread block below.
            val mediaItem = FileProviderMediaItemBuilder.buildMediaItem(file.fileProvider, getBinding().root.context)
            launchMainShortcut {
                if (generation != attachGeneration) return@launchMainShortcut
                // Play is not requested here, so the file loads paused and waits for a click.
                player.setPlayWhenReady(false)
                player.setMediaItem(mediaItem)
                getBinding().playerView.player = player
                getBinding().playerControls.player = player
                player.prepare()
                logDebug("player prepared")
            }
        }
    }

    override fun unbind() {
        releasePlayer()
    }

    /**
     * Ends the progress state. For audio files only, it records that artwork is missing when the
     * metadata has neither an artwork URI nor artwork bytes.
     */
    override fun onPlayerReady(player: ExoPlayer) {
        logDebug("player ready")
        uiModel.isProgress = false
        uiModel.playerInitialized = true

        val file = currentFile ?: return
        if (file.resolveFileType(getBinding().root.context) != FileTypeUtils.FileTypes.AUDIO) return

        val metaData = player.mediaMetadata
        uiModel.artworkMissing = metaData.artworkUri == null && metaData.artworkData == null
    }

    @OptIn(UnstableApi::class)
    override fun hasPlayer(): Boolean {
        return getBinding().playerView.player != null || getBinding().playerControls.player != null
    }

    /**
     * Starting playback while the button is visible schedules the fade, and any stop forces the
     * button back on. Playing while the button is already hidden changes nothing.
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        if (isPlaying && uiModel.playButtonVisible) {
            showAnimatedPlayButton()
        } else if (!isPlaying) {
            forcePlayButtonVisible()
        }
    }

    override fun getBinding(): MultiSelectPlayablePreviewBinding {
        return binding
    }

    /**
     * Shows the file type's placeholder image. The toast appears only while file.visible is false,
     * and that flag is then set to true, so the same file does not toast again.
     */
    override fun onPlayerError(error: PlaybackException) {
        val file = currentFile ?: return
        uiModel.playerError = true
        getBinding().placeholderImage.setImageResource(file.fileTypeCode)
        if (!file.visible) {
            file.visible = true
            showToast(getBinding().root.context, R.string.error_file_cannot_be_played)
        }
    }
}
