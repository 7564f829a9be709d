/*
 * Android service that plays one audio source at a time through AudioPlayer and shows a media
 * notification. onStartCommand reads the playback settings from intent extras, releases any
 * earlier player and starts a new one. When that player is ready, a PlayerNotificationManager is
 * built around a forwarding player, and each posted notification puts the service in the
 * foreground. Playing-state and position callbacks are forwarded to the bound client, and a
 * dim-screen wake lock is held while playing. Clients reach the instance through LocalBinder.
 * Playback errors, the notification's stop action and cancelling the notification each end with
 * the service stopping itself.
 */
package de.weldetia.zennolin.media.player.audio.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerNotificationManager;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.media.player.audio.AudioPlayer;
import de.weldetia.zennolin.media.player.audio.AudioType;
import de.weldetia.zennolin.interfaces.ContextProvider;
import de.weldetia.zennolin.media.player.audio.client.MediaPlayerClient;
import de.jalvirio.zennolin.stashlog.LogUtils;

import org.jetbrains.annotations.NotNull;

@OptIn(markerClass = UnstableApi.class)
public class AudioPlayerService extends Service implements ContextProvider, MediaPlayerService,
                                                           ServiceCallbacks
{
    public static final String TAG = "AudioPlayerService";

    private static final String WAKE_LOCK_TAG    = AudioPlayerService.class.getSimpleName() + ":wakeLockTag";
    /**
     * Gates only acquiring in onPlayingChanged; the lock is released regardless of this flag.
     */
    private static final boolean ENABLE_WAKE_LOCK = true;

    /**
     * One binder instance is returned to every bind.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Built in onReady, so it stays null until the current player is ready; a replacement detaches
     * and clears it.
     */
    private PlayerNotificationManager notificationManager;

    @Nullable
    private PowerManager.WakeLock wakeLock;

    /**
     * Set by the bound client and set to null when it unbinds; every forwarding call checks for
     * null because playback can continue without a client.
     */
    @Nullable
    private MediaPlayerClient client;
    /**
     * Replaced on each start command; onPlaybackEnded does nothing while it is null.
     */
    @Nullable
    private AudioPlayer player;

    @SuppressLint("WakelockTimeout")
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        // Each call creates a new lock and overwrites the field, so any lock still held is
        // released first.
        releaseWakeLock();
        // SCREEN_DIM_WAKE_LOCK keeps the CPU running and the screen on but dimmed; the lock has no
        // timeout and is held until playing stops or the service is destroyed.
        int wakeLockFlags = PowerManager.SCREEN_DIM_WAKE_LOCK;
        wakeLock = powerManager.newWakeLock(wakeLockFlags, WAKE_LOCK_TAG);
        wakeLock.acquire();
        LogUtils.debugTag(TAG, "Acquired wakeLock");
    }

    /**
     * Shows the toast only when the music stream volume is exactly 0; any other level passes
     * silently.
     */
    public static void warnIfVolumeLow(@NonNull Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            Toast.makeText(context,
                           R.string.audio_player_toast_volume_too_low,
                           Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseWakeLock() {
        boolean released = false;
        // The isHeld check avoids releasing a lock that is not held; the field keeps the old
        // object afterwards.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            released = true;
        }

        LogUtils.debugTag(TAG, "Released wakeLock: %b", released);
    }

    private void stopPlaybackService() {
        // Removes the foreground notification, then asks the system to stop this started service.
        stopForeground(true);
        stopSelf();
    }

    @Override
    @NonNull
    public Context getContext() {
        return this;
    }


    @Override
    public void setClient(@Nullable MediaPlayerClient client) {
        if (client == null) {
            LogUtils.debugTag(TAG, "Set MediaPlayer Client: null");
        }
        this.client = client;
    }

    @Override
    public void onPlaybackEnded() {
        if (player == null) {
            return;
        }
        if (client != null) {
            client.reset();
        }
        stopPlaybackService();
    }

    @Override
    public void seekTo(long positionMS) {
        if (player != null) {
            player.seekTo(positionMS);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        if (client != null) {
            client.setPlaying(playing);
        }

        if (playing && ENABLE_WAKE_LOCK) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    @Override
    public void onPositionChanged(long positionMS) {
        if (client != null) {
            client.setPosition(positionMS);
        }
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        LogUtils.debugTag(TAG, "onDestroy");
        // The current player and the wake lock are released together when the service ends.
        if (player != null) {
            player.release();
        }
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debugTag(TAG, "onStartCommand");
        // Extras are read by fixed key names; a missing position defaults to 0, the progress flag
        // to false and the sender id to -1.
        AudioType audioType = (AudioType) intent.getSerializableExtra("extras_audio_type");
        FileSource fileSource = intent.getParcelableExtra("extras_file_source");
        long positionMS = intent.getLongExtra("extras_playback_position", 0);
        boolean withProgress = intent.getBooleanExtra("extras_with_progress", false);
        long userId = intent.getLongExtra("extras_sender_id", -1);
        // Type and source are required; without either, the service stops itself, and
        // START_NOT_STICKY keeps it from being recreated.
        if (audioType == null) {
            LogUtils.warningTag(TAG, "AudioType is null");
            stopPlaybackService();
            return START_NOT_STICKY;
        }
        if (fileSource == null) {
            LogUtils.warningTag(TAG, "FileSource is null");
            stopPlaybackService();
            return START_NOT_STICKY;
        }

        warnIfVolumeLow(getContext());

        // Any earlier AudioPlayer is released before a new one replaces it; the last one is
        // released in onDestroy.
        if (player != null) {
            if (notificationManager != null) {
                // Detached first, so its cancel callback does not stop the service for the new player.
                PlayerNotificationManager oldManager = notificationManager;
                notificationManager = null;
                oldManager.setPlayer(null);
            }
            // Cleared first, so the end the old player reports while releasing stops nothing.
            AudioPlayer oldPlayer = player;
            player = null;
            oldPlayer.release();
        }
        // The new player gets the intent's settings and a callbacks object that hooks error and
        // ready events.
        player = new AudioPlayer(this, this, audioType, fileSource, positionMS, withProgress,
                                 userId, new AudioPlayer.AudioPlayerCallbacks()
        {
            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                // An error ends playback the same way the notification's stop does: the client is
                // reset and the service stops.
                AudioPlayerService.this.onPlaybackEnded();
            }

            @Override
            public void onReady(@NonNull Player exoPlayer) {
                super.onReady(exoPlayer);

                // A new manager is built on each ready event, with fixed notification id 800 and a
                // fixed channel id; the AudioPlayer supplies the notification's media description.
                notificationManager = new PlayerNotificationManager.Builder(AudioPlayerService.this,
                                                                            800,
                                                                            "notification_channel_id_media_playback")
                                                                   .setMediaDescriptionAdapter(player)
                                                                   .setNotificationListener(
                                                                           new PlayerNotificationManager.NotificationListener()
                                                                           {
                                                                               @Override
                                                                               public void onNotificationPosted(
                                                                                       int notificationId,
                                                                                       @NotNull Notification notification,
                                                                                       boolean ongoing)
                                                                               {
                                                                                   // Each posted notification, including updates under
                                                                                   // the same id, keeps the service in the foreground.
                                                                                   startForeground(
                                                                                           notificationId,
                                                                                           notification);
                                                                               }

                                                                               @Override
                                                                               public void onNotificationCancelled(
                                                                                       int notificationId,
                                                                                       boolean dismissedByUser)
                                                                               {
                                                                                   if (notificationManager == null) {
                                                                                       return;
                                                                                   }
                                                                                   // The player is detached from the manager before the
                                                                                   // service stops itself.
                                                                                   notificationManager.setPlayer(
                                                                                           null);
                                                                                   stopPlaybackService();
                                                                               }
                                                                           })
                                                                   .build();

                // Wraps the real player so the notification gets fixed 5000 ms seek increments and
                // so its stop action routes through the service.
                ForwardingPlayer forwardingPlayer = new ForwardingPlayer(exoPlayer)
                {
                    final long seekBackMs    = 5000L;
                    final long seekForwardMs = 5000L;

                    @Override
                    public long getSeekBackIncrement() {
                        return seekBackMs;
                    }

                    @Override
                    public long getSeekForwardIncrement() {
                        return seekForwardMs;
                    }

                    @Override
                    public void stop() {
                        // Playback is ended through the service, which resets the client and stops
                        // the service, before the wrapped player stops.
                        AudioPlayerService.this.onPlaybackEnded();
                        super.stop();
                    }
                };

                notificationManager.setPlayer(forwardingPlayer);

                // Only the play/pause and stop buttons are shown; skip and seek buttons are turned
                // off.
                notificationManager.setUseFastForwardAction(false);
                notificationManager.setUseNextAction(false);
                notificationManager.setUsePreviousAction(false);
                notificationManager.setUseRewindAction(false);
                notificationManager.setUsePlayPauseActions(true);
                notificationManager.setUseStopAction(true);
                // The notification stays attached to the forwarding player set above.
                notificationManager.setPlayer(forwardingPlayer);
                if (player != null) {
                    // The AudioPlayer's accent color tints the notification.
                    int color = player.getAccentColor();
                    // -1 means no color is set
                    if (color != -1) {
                        notificationManager.setColor(color);
                    }
                }
            }
        });

        // Called after the field is assigned, since onReady reads player as the description
        // adapter and for the accent color.
        player.initPlayer();
        return START_NOT_STICKY;
    }

    /**
     * Commands from the bound client; each one is ignored while no player exists.
     */
    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }


    /**
     * In-process binder; the client casts the IBinder it receives to this class to reach the
     * service instance.
     */
    public class LocalBinder extends Binder
    {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }
}
