/*
 * Shows a file provider's audio or video in a Media3 PlayerView. Each onResume builds a new
 * ExoPlayer through showMediaPlayer, and onPause saves its position and play flag before releasing
 * it. The player listener uses that saved state once the new player reaches READY: it seeks back,
 * starts playback if needed, then clears the state. Artwork is loaded on a background executor,
 * either from the file's embedded picture or from an icon for the type that isPlayable detected.
 */
package de.zennolin.messenger.media_handling.viewers

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.progressindicator.BaseProgressIndicator
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentMediaPlayerBinding
import de.weldetia.zennolin.extensions.inflateView
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.media.util.SupportedMediaFormats
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes
import de.weldetia.zennolin.utils.GUIUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarningWithException
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.exoplayer.FileProviderDataSourceFactory
import de.zennolin.messenger.media_handling.exoplayer.FileProviderMediaItemBuilder
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever
import java.io.IOException
import kotlin.time.Duration.Companion.seconds

@OptIn(UnstableApi::class)
class AudioVideoFragment : BaseViewerFragment<FragmentMediaPlayerBinding>() {
    /**
     * Holds the player built by the latest showMediaPlayer call. pauseAndRewind and onPause act on
     * it.
     */
    private var player: ExoPlayer? = null
    /**
     * Set as a side effect of isPlayable. Until then it stays NONE, and loadArtwork uses it for
     * the fallback icon.
     */
    private var fileType = FileTypes.NONE

    /**
     * Whether playback starts once the player is ready
     */
    private var playWhenReady = true
    /**
     * The unset sentinel means there is no position to restore. onPause stores one, and the next
     * READY state consumes it and resets it.
     */
    private var playbackPosition = unsetLong()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflater.inflateView(R.layout.fragment_media_player, container)
        return binding.root
    }

    /**
     * Saves position and play intent before release, so the player built in the next onResume can
     * continue from the same point.
     */
    override fun onPause() {
        super.onPause()
        player?.apply {
            playbackPosition = getCurrentPosition()
            // The qualified `this` is needed because inside `apply` a bare `playWhenReady` would
            // resolve to the player's own property.
            this@AudioVideoFragment.playWhenReady = getPlayWhenReady()
            release()
        }
    }

    /**
     * A fresh player is built each time this runs, pairing with the release in onPause.
     */
    override fun onResume() {
        super.onResume()
        showMediaPlayer()
    }

    /**
     * Glide first shows a half-size thumbnail, with the video icon as placeholder.
     * DiskCacheStrategy.DATA caches the unprocessed source data.
     */
    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        val options: BaseRequestOptions<*> = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(AppCompatResources.getDrawable(context, FileTypeUtils.getFileTypeIcon(FileTypes.VIDEO)))

        Glide.with(binding.mainVideo.context)
            .load(fileProvider)
            .thumbnail(0.5f)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(options)
            .into(binding.mainImage)

        binding.mainImage.setVisibility(View.GONE)
    }

    override fun createProgressIndicator(): BaseProgressIndicator<*> {
        return binding.progressBar
    }


    /**
     * Besides answering whether the format is supported, this records fileType for later artwork
     * fallback.
     */
    override fun isPlayable(): Boolean {
        val extension = fileProvider.getFileExtension(binding.mainVideo.context)
        fileType = FileTypeUtils.getFileTypeByExtension(extension)

        return SupportedMediaFormats.isMediaFormat(extension)
    }

    private fun showMediaPlayer() {
        // If the fragment is no longer attached there is no context, and no player is built.
        val context = context ?: return
        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory()
        )
        // Both seek buttons jump 10 seconds, which is 10,000 ms.
        val player = SimpleExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setSeekForwardIncrementMs(10.seconds.inWholeMilliseconds)
            .setSeekBackIncrementMs(10.seconds.inWholeMilliseconds)
            .build()
        this.player = player

        binding.mainVideo.apply {
            setPlayer(player)
            setVisibility(View.VISIBLE)
        }

        // The data source reads bytes through the file provider rather than from a direct path.
        val dataSourceFactory = FileProviderDataSourceFactory(fileProvider)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(FileProviderMediaItemBuilder.buildMediaItem(fileProvider, requireContext()))

        //Pass listener to release the exoplayer resources
        mediaSource.addEventListener(Handler(Looper.getMainLooper()), object : MediaSourceEventListener {
            override fun onLoadError(
                windowIndex: Int,
                mediaPeriodId: MediaSource.MediaPeriodId?,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean
            ) {
                super.onLoadError(
                    windowIndex,
                    mediaPeriodId,
                    loadEventInfo,
                    mediaLoadData,
                    error,
                    wasCanceled
                )
                player.release()
            }
        })

        player.apply {
            // Starts paused. The READY handler decides whether to play, after any seek back to the
            // saved position.
            setPlayWhenReady(false)
            setMediaSource(mediaSource)
            prepare()
            // Shows the activity's action bar together with the player controls and hides it when
            // they hide. Nothing happens if the activity is not an AppCompatActivity.
            binding.mainVideo.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
                val activity = getActivity()
                if (visibility == View.VISIBLE) {
                    (activity as? AppCompatActivity)?.supportActionBar?.show()
                } else {
                    (activity as? AppCompatActivity)?.supportActionBar?.hide()
                }
            })
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        // When playback ends, the player is paused and rewound to 0, so pressing
                        // play restarts from the beginning.
                        pauseAndRewind()
                    }
                    if (playbackState == Player.STATE_READY) {
                        hideProgress()
                        // Example: pausing at 42,000 ms stores 42000. The next player reaches
                        // READY, seeks to 42000 and clears the value, so later READY states (e.g.
                        // after user seeks) do not jump back.
                        if (!playbackPosition.isUnsetLong()) {
                            seekTo(playbackPosition)
                            playbackPosition = unsetLong()
                        }
                        // Starts playback only once per saved intent. Clearing the flag keeps
                        // later READY states from restarting playback the user paused. onPause
                        // overwrites the flag from the player anyway.
                        if (this@AudioVideoFragment.playWhenReady) {
                            this@AudioVideoFragment.play()
                            this@AudioVideoFragment.playWhenReady = false
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    logErrorWithException("onPlayerError", error)
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    // The screen stays on only while the player intends to play.
                    binding.mainVideo.setKeepScreenOn(playWhenReady)
                }
            })
        }

        // Posting queues artwork loading behind the current setup work on the view's message
        // queue.
        binding.mainVideo.post {
            loadArtwork()
        }
    }

    private fun play() {
        // Acts on the player attached to the view and cancels any pending lock, since playback is
        // now active.
        binding.mainVideo.player?.setPlayWhenReady(true)
        ActivityLifecycleHandler.cancelPendingLock()
    }

    private fun pauseAndRewind() {
        // Pausing and seeking to 0 leaves the player ready to replay from the start. The scheduled
        // lock resumes, since nothing is playing.
        player?.setPlayWhenReady(false)
        player?.seekTo(0)
        ActivityLifecycleHandler.scheduleLock()
    }


    /**
     * Runs on the foreground executor. `use` closes the retriever even on failure. An embedded
     * picture is decoded into a bitmap; without one, the icon for fileType is used. The drawable
     * is set on the UI thread. Any exception only logs a warning, leaving the default artwork
     * unset.
     */
    private fun loadArtwork() {
        ThreadPoolManager.getForegroundExecutor().submit {
            try {
                CloseableMediaMetadataRetriever().use { metaRetriever ->
                    metaRetriever.setDataSource(fileProvider, binding.mainVideo.context, 1)
                    val imageBytes = metaRetriever.getEmbeddedPicture()

                    var drawable: Drawable? = null
                    if (imageBytes != null) {
                        drawable = BitmapDrawable(
                            resources,
                            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        )
                    } else {
                        drawable = ContextCompat.getDrawable(
                            binding.mainVideo.context,
                            FileTypeUtils.getFileTypeIcon(fileType)
                        )
                    }

                    drawable?.let {
                        GUIUtils.runOnUiThread {
                            binding.mainVideo.setDefaultArtwork(it)
                        }
                    }
                }
            } catch (ex: Exception) {
                logWarningWithException("Exception occurred", ex)
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createArguments(fileProvider: FileProvider<*>, title: String = ""): Bundle {
            return BaseViewerFragment.createArguments(
                fileProvider,
                AudioVideoFragment::class.java,
                title
            )
        }
    }
}
