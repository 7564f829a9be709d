/*
 * Plays one audio file through an ExoPlayer and feeds the title, text and artwork to a media
 * notification. initPlayer builds the player on the main looper and attaches a listener that
 * forwards errors, playing changes and the end of playback to the callbacks. It then loads
 * artwork: embedded metadata for music, or the sender's avatar for anything else. Only once
 * artwork is resolved, even to null, is preparation queued on the single-thread executor and then
 * posted to the UI thread, where the source is set, seeked and started. While playing with
 * progress updates enabled, a Timer polls the position every 500 ms.
 */
package de.weldetia.zennolin.media.player.audio;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerNotificationManager;
import androidx.palette.graphics.Palette;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.file_management.FileType;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.interfaces.ContextProvider;
import de.weldetia.zennolin.media.player.audio.service.ServiceCallbacks;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.file_provider.FileProvider;
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider;
import de.zennolin.messenger.media_handling.exoplayer.FileProviderDataSource;
import de.zennolin.messenger.media_handling.exoplayer.FileProviderDataSourceFactory;
import de.zennolin.messenger.media_handling.exoplayer.FileProviderMediaItemBuilder;
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Opt-in is required because ProgressiveMediaSource and PlayerNotificationManager are marked
 * unstable in media3.
 */
@OptIn(markerClass = UnstableApi.class)
public final class AudioPlayer implements PlayerNotificationManager.MediaDescriptionAdapter {

    public static final String TAG = "AudioPlayer";
    @NonNull
    private final ContextProvider contextProvider;
    @NonNull
    private final ServiceCallbacks serviceCallbacks;
    @NonNull
    private final AudioType audioType;
    @NonNull
    private final FileProvider<?> fileProvider;
    /**
     * Starts as the constructor's default offset, is refreshed by the position timer while
     * playing, and is the seek target when the media source is set, so it is only kept current
     * when withProgressUpdates is true.
     */
    private long position;
    private final boolean withProgressUpdates;
    /**
     * A negative id means there is no sender, and loadUserArtwork then reports no artwork.
     */
    private final long senderId;
    @NonNull
    AudioPlayerCallbacks callbacks;
    @Nullable
    private ExoPlayer player;
    @Nullable
    private Bitmap artwork;
    /**
     * Stays -1 unless the artwork yields a vibrant swatch.
     */
    private int accentColor = -1;
    /**
     * Single thread, shut down by release; onArtworkLoaded checks isShutdown because execute on a
     * shut-down executor throws RejectedExecutionException.
     */
    private final ExecutorService executor;
    /**
     * Null whenever no position polling is running; stopPositionUpdates resets it.
     */
    @Nullable
    private Timer positionTimer;
    /**
     * Title and subtitle start from constructor defaults; for music, loadMetadataArtwork may
     * replace them with the artist and track title.
     */
    private String title;
    private String subtitle;

    /**
     * Must run on the main thread because the player is bound to the main looper; until it runs,
     * play, pause, stop and isPlaying only log and return.
     */
    @MainThread
    public void initPlayer() {
        final AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), adaptiveTrackSelectionFactory);
        player = new ExoPlayer.Builder(getContext())
            .setTrackSelector(trackSelector)
            .setLooper(Looper.getMainLooper())
            .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                AudioPlayer.this.callbacks.onError(error.getMessage());
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                LogUtils.debugTag(TAG, "onIsPlayingChanged - %b", isPlaying);
                serviceCallbacks.onPlayingChanged(isPlaying);
                // Polling follows the playing state, so pausing stops the timer and resuming
                // starts a new one.
                if (withProgressUpdates) {
                    if (isPlaying)
                        startPositionUpdates();
                    else
                        stopPositionUpdates();
                }

            }

            @Override
            public void onVolumeChanged(float volume) {
                LogUtils.debugTag(TAG, "onVolumeChanged: %f", volume);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                LogUtils.debugTag(TAG, "onPlaybackStateChanged %d", playbackState);
                if (playbackState == Player.STATE_ENDED)
                    serviceCallbacks.onPlaybackEnded();
            }

            @Override
            public void onAudioAttributesChanged(@NonNull AudioAttributes audioAttributes) {
                LogUtils.debugTag(TAG, "onAudioAttributesChanged");
            }
        });

        // For music this reads metadata synchronously on the calling thread; for voice messages
        // the callback arrives later, and playback cannot start before it does.
        loadArtwork(this::onArtworkLoaded);
    }

    private void onArtworkLoaded(@Nullable Bitmap artwork) {
        this.artwork = artwork;

        if (artwork != null) {
            // Palette generation runs synchronously on whichever thread delivered the artwork.
            Palette p = Palette.from(artwork).generate();
            Palette.Swatch swatch = p.getVibrantSwatch();
            if (swatch != null)
                accentColor = swatch.getRgb();
        }

        if (!executor.isShutdown())
            executor.execute(this::prepareFileSource);
        else
            callbacks.onError("Executor is shut down");
    }

    private void prepareFileSource() {
        postPrepare(fileProvider);
    }

    /**
     * Hops to the UI thread because the player was built on the main looper and must be driven
     * from it.
     */
    private void postPrepare(FileProvider<?> fileProvider) {
        if (player == null) {
            LogUtils.warningTag(TAG, "ExoPlayer is null");
            callbacks.onError("ExoPlayer is null");
            return;
        }
        GUIUtils.runOnUiThread(() -> setMediaSource(fileProvider));
    }

    /**
     * Steps run in this order: set the source, request autoplay, seek, then prepare, so playback
     * begins at the stored offset. For example, a position of 12000 starts playback 12 seconds in.
     */
    private void setMediaSource(FileProvider fileProvider) {
        FileProviderDataSource dataSource = new FileProviderDataSource(fileProvider);
        FileProviderDataSourceFactory dataSourceFactory = new FileProviderDataSourceFactory(fileProvider);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(FileProviderMediaItemBuilder.INSTANCE.buildMediaItem(fileProvider, getContext()));

        player.setMediaSource(mediaSource);
        player.setPlayWhenReady(true);
        player.seekTo(position);
        player.prepare();

        // Fires right after prepare is requested, before the player has actually buffered or
        // reached its ready state.
        callbacks.onReady(player);
    }

    //update current song Position every 500ms
    private void startPositionUpdates() {
        // The timer is created lazily; a cancelled Timer cannot schedule again, so
        // stopPositionUpdates drops it and the next start creates a fresh one.
        if (positionTimer == null) {
            positionTimer = new Timer();
        }

        // Runs immediately, then every 500 ms on the Timer's own thread.
        positionTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // always update on the UI-Thread
                if (player == null) {
                    LogUtils.warningTag(TAG, "ExoPlayer is null");
                    return;
                }
                GUIUtils.runOnUiThread(() -> {
                    // Only records the position while playing, so after a pause the field keeps
                    // the last polled value.
                    if (player.isPlaying()) {
                        position = player.getCurrentPosition();
                        serviceCallbacks.onPositionChanged(position);
                    }
                });
            }
        }, 0, 500);
    }

    private void stopPositionUpdates() {
        if (positionTimer == null)
            return;

        positionTimer.cancel();
        positionTimer = null;
    }

    /**
     * Lets FileBitmapListener reach the player's context without a public getter.
     */
    static ContextProvider getContextProvider(AudioPlayer audioPlayer) {
        return audioPlayer.contextProvider;
    }

    private void loadArtwork(@NonNull ImageListener imageListener) {
        // Any type other than MUSIC is treated as a voice message with a sender avatar.
        if (audioType == AudioType.MUSIC) {
            loadMetadataArtwork(imageListener);
        } else {
            loadUserArtwork(imageListener);
        }
    }

    /**
     * The finally block hands the listener a result even when reading the metadata throws; the
     * bitmap is then null and the exception still propagates to initPlayer.
     */
    private void loadMetadataArtwork(@NonNull ImageListener imageListener) {
        Bitmap bitmap = null;
        try (CloseableMediaMetadataRetriever metadataRetriever = new CloseableMediaMetadataRetriever()) {
            metadataRetriever.setDataSource(fileProvider, App.getContext(), (byte) 1);
            String newTitle = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String newSubtitle = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

            // Missing or empty tags keep the constructor defaults.
            if (newTitle != null && !newTitle.isEmpty())
                title = newTitle;
            if (newSubtitle != null && !newSubtitle.isEmpty())
                subtitle = newSubtitle;

            bitmap = metadataRetriever.getAudioThumbnail();
        } finally {
            imageListener.onImageLoaded(bitmap);
        }
    }

    private void loadUserArtwork(@NonNull ImageListener imageListener) {
        if (senderId < 0) {
            imageListener.onImageLoaded(null);
            return;
        }
        // The repository callback expects a Kotlin function, hence onUserLoaded returns Unit.
        UserRepository.getUserAsync(senderId, resource -> onUserLoaded(imageListener, resource));
    }

    /**
     * A missing user resolves the artwork to null so that preparation still proceeds.
     */
    private Unit onUserLoaded(ImageListener imageListener, Resource<? extends IUser> resource) {
        IUser user = resource.getValue();
        if (user == null) {
            imageListener.onImageLoaded(null);
            return Unit.INSTANCE;
        }

        // Avatar Bild laden lassen
        FileSource source = ImageFileUtils.getImageSource(user, FileType.USER);
        // Loads quietly from the cache without opening the file; FileBitmapListener decodes the
        // stream into the bitmap.
        final DownloadProperties props = new DownloadProperties.DownloadPropertiesBuilder()
            .showErrors(false)
            .showProgress(false)
            .useCache(true)
            .openFile(false)
            .listener(new FileBitmapListener(this, imageListener))
            .build();
        // The loader needs a current Activity; without one, the artwork resolves to null rather
        // than blocking playback.
        Activity activity = App.getCurrentActivity();
        if (activity != null) {
            FileUtils.loadFileAsyncWithProperties(activity, source, props);
        } else {
            imageListener.onImageLoaded(null);
        }
        return Unit.INSTANCE;
    }

    @NonNull
    private Context getContext() {
        return contextProvider.getContext();
    }

    public void pause() {
        if (player == null) {
            LogUtils.warningTag(TAG, "ExoPlayer is null");
            return;
        }
        player.pause();
    }

    public void play() {
        if (player == null) {
            LogUtils.warningTag(TAG, "ExoPlayer is null");
            return;
        }
        player.play();
    }

    public void seekTo(long progress) {
        if (player == null) {
            return;
        }
        player.seekTo(progress);
    }

    @Override
    @NotNull
    public CharSequence getCurrentContentTitle(@NotNull Player player) {
        return title;
    }

    @Override
    @Nullable
    public PendingIntent createCurrentContentIntent(@NotNull Player player) {
        // Returning null attaches no tap action to the notification.
        return null;
    }

    @Override
    @Nullable
    public Bitmap getCurrentLargeIcon(@NotNull Player player, @NotNull PlayerNotificationManager.BitmapCallback bitmapCallback) {
        // The bitmapCallback is never used: artwork is resolved before preparation, so this
        // returns the cached field, or null.
        return artwork;
    }

    @Override
    @NotNull
    public CharSequence getCurrentContentText(@NotNull Player player) {
        return subtitle;
    }


    public boolean isPlaying() {
        if (player == null) {
            LogUtils.warningTag(TAG, "ExoPlayer is null");
            return false;
        }
        return player.isPlaying();
    }

    /**
     * Clears the queue and stops the player but keeps it alive, so a later play has nothing to
     * play until a source is set again.
     */
    public void stop() {
        if (player == null) {
            LogUtils.warningTag(TAG, "ExoPlayer is null");
            return;
        }
        player.clearMediaItems();
        player.stop();
    }

    /**
     * Shutting down the executor makes a still-pending onArtworkLoaded report an error instead of
     * queuing preparation; clearing the artwork drops the notification icon.
     */
    public void release() {
        if (player != null) {
            player.clearMediaItems();
            player.stop();
            player.release();
        }
        artwork = null;
        executor.shutdown();
    }

    /**
     * Returns -1 when there is no artwork or no vibrant swatch.
     */
    public int getAccentColor() {
        return accentColor;
    }

    /**
     * Returns the last value polled by the timer, or the default offset, rather than querying the
     * player.
     */
    public long getCurrentPosition() {
        return position;
    }


    /**
     * Builds no player here; initPlayer must be called to create it and start loading.
     */
    public AudioPlayer(@NonNull ContextProvider contextProvider, @NonNull ServiceCallbacks serviceCallbacks, @NonNull AudioType audioType, @NonNull FileSource fileSource, long defaultPosition, boolean withProgressUpdates, long senderId, @NonNull AudioPlayerCallbacks callbacks) {
        this.contextProvider = contextProvider;
        this.serviceCallbacks = serviceCallbacks;
        this.audioType = audioType;
        this.fileProvider = new FileSourceProvider(fileSource, false);
        this.position = defaultPosition;
        this.withProgressUpdates = withProgressUpdates;
        this.senderId = senderId;
        this.callbacks = callbacks;

        this.executor = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder().setNameFormat("audio-player-thread-%d").build()
        );

        // These defaults cover the case where metadata or user loading yields nothing.
        if (audioType == AudioType.MUSIC) {
            this.title = contextProvider.getContext().getString(R.string.unknown);
            this.subtitle = FileUtils.buildLocalFileNameForSource(fileSource);
        } else {
            this.title = StringUtils.getUserNameById(senderId);
            this.subtitle = contextProvider.getContext().getString(R.string.voice_message);
        }
    }


    /**
     * Receives the artwork, or null whenever a load step fails or finds nothing; preparation
     * continues from this callback.
     */
    interface ImageListener {
        void onImageLoaded(@Nullable Bitmap bitmap);
    }

    /**
     * Default implementations only log, so subclasses override just the events they need.
     */
    public abstract static class AudioPlayerCallbacks {

        public void onError(String error) {
            LogUtils.errorTag(TAG, "onPlayerError: %s", error);
        }

        public void onReady(@NonNull Player player) {
            LogUtils.debugTag(TAG, "onPlayerReady");
        }
    }
}
