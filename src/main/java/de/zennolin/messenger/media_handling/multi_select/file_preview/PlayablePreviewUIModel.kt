package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField

/**
 * Initial state shows the play icon with a visible play button and no progress or error.
 */
class PlayablePreviewUIModel(
    @DrawableRes private var _playButtonDrawable: Int = playIcon,
    private var _isProgress: Boolean = false,
    private var _playerError: Boolean = false,
    private var _artworkMissing: Boolean = false,
    private var _playerInitialized: Boolean = false,
    private var _playButtonVisible: Boolean = true,
    private val onPlayerInteraction: () -> Unit
) : BaseObservable() {

    @get:Bindable
    @get:DrawableRes
    var playButtonDrawable by bindDelegate(::_playButtonDrawable)

    // Binding field id passed explicitly, as the getter isProgress() is bound as "progress"
    @get:Bindable
    var isProgress by bindDelegateToField(BR.progress, ::_isProgress)

    @get:Bindable
    var playerError by bindDelegate(::_playerError)

    @get:Bindable
    var artworkMissing by bindDelegate(::_artworkMissing)

    @get:Bindable
    var playerInitialized by bindDelegate(::_playerInitialized)

    @get:Bindable
    var playButtonVisible by bindDelegate(::_playButtonVisible)

    /**
     * Both listeners call the same callback, so tapping the player or the play button behaves the
     * same.
     */
    val playerClickListener = View.OnClickListener { onPlayerInteraction() }
    val playButtonClickListener = View.OnClickListener { onPlayerInteraction() }

    @get:Bindable("playerError")
    val playerErrorGone get() = playerError.toGoneVisibility()

    /**
     * Overlay is hidden until the player is initialized, and also while an error or missing
     * artwork is shown instead.
     */
    @get:Bindable("playerError", "artworkMissing", "playerInitialized")
    val playerOverlayGone
        get() = (playerError || artworkMissing || !playerInitialized)
            .toGoneVisibility()

    /**
     * Depends on "progress" rather than "isProgress" because the getter isProgress() is bound
     * under that name, and the field id 661 is passed explicitly for the same reason.
     */
    @get:Bindable("progress", "playerError")
    val progressVisibility get() = (isProgress && !playerError).toVisibleVisibility()

    /**
     * True only while the pause icon is set, so it follows showPauseIcon and showPlayIcon.
     */
    @get:Bindable("playButtonDrawable")
    val playButtonShowsPause get() = playButtonDrawable == pauseIcon

    @get:Bindable("playerError", "artworkMissing")
    val playerOrArtworkMissingVisibility get() = (playerError || artworkMissing).toVisibleVisibility()

    /**
     * Ready state shows only with no error, an initialized player, no progress and the play button
     * allowed; a change to any of the four must refresh it, so all four are listed as
     * dependencies.
     */
    @get:Bindable("playerError", "progress", "playerInitialized", "playButtonVisible")
    val playerReadyVisibility
        get() = (!playerError && playerInitialized && !isProgress && playButtonVisible).toVisibleVisibility()

    /**
     * A tap only controls the player once it is prepared, not while it loads or after an error.
     */
    val isClickEnabled get() = playerInitialized && !isProgress && !playerError

    /**
     * Set while a fade of the play button is scheduled; a cancel clears it so the scheduled fade
     * is skipped.
     */
    var fadePending = false
        private set

    /** Shows the play button fully and schedules its fade. */
    fun prepareAnimation() {
        playButtonVisible = true
        fadePending = true
    }

    fun cancelPlayButtonAnimation() {
        fadePending = false
    }

    // The binding calls these on a full rebind; each re-notifies the visibility its views read
    // (field ids playerVisibility 635, playerControlsVisibility 632, progressVisibility 669,
    // playButtonVisibility 627).
    fun updatePlayback() = notifyPropertyChanged(BR.playerVisibility)

    fun refreshControls() = notifyPropertyChanged(BR.playerControlsVisibility)

    fun refreshProgress() = notifyPropertyChanged(BR.progressVisibility)

    fun refreshState() = notifyPropertyChanged(BR.playButtonVisibility)

    fun showPlayIcon() {
        playButtonDrawable = playIcon
    }

    fun showPauseIcon() {
        playButtonDrawable = pauseIcon
    }

    companion object {
        @DrawableRes
        private val playIcon = R.drawable.ic_play_filled

        @DrawableRes
        private val pauseIcon = R.drawable.ic_pause_filled
    }
}
