/*
 * Drives playback of one AudioFileModel at a time through a bound playback service. load stores
 * the model, passes its audio type, source, position, seekable flag and sender id to
 * AudioPlayerUtils with a context from the provider, then binds. Once connected, the service gets
 * this object as its client and pushes playing state and position back, which are forwarded to the
 * model. Stopping first unbinds, which also detaches this client from the service, and then issues
 * the stop request. Every step that needs a context gives up when the provider returns none.
 */
package de.weldetia.zennolin.media.player.audio.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.chat.ui_models.audio.AudioFileModel;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.media.player.audio.AudioType;
import de.weldetia.zennolin.media.player.audio.service.AudioPlayerService;
import de.weldetia.zennolin.media.player.audio.service.ContextThemeWrapperProvider;
import de.weldetia.zennolin.media.player.audio.service.MediaPlayerService;
import de.weldetia.zennolin.media.util.AudioPlayerUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

public class AudioPlayerClient implements MediaPlayerClient, ServiceConnection
{
    public static final String TAG = "AudioPlayerClient";

    /**
     * True from the moment a bind is requested or the connection arrives, false after a successful
     * unbind or a disconnect; unbindFromService acts only while it is true.
     */
    private boolean          serviceBound;
    /**
     * Set only in onServiceConnected and cleared in unbindFromService; seeking reaches the service
     * only while it is set.
     */
    @Nullable
    private MediaPlayerService playerService;
    /**
     * The model last passed to load; the message and lifecycle callbacks act only on it, and
     * onDestroy clears it.
     */
    @Nullable
    private AudioFileModel   currentFile;
    /**
     * Supplies the context for starting, stopping, binding and unbinding; it is set to null in
     * onDestroy.
     */
    @NonNull
    private ContextThemeWrapperProvider contextProvider;

    public AudioPlayerClient(@NonNull ContextThemeWrapperProvider contextThemeWrapperProvider) {
        contextProvider = contextThemeWrapperProvider;
    }

    /**
     * Unlike onDestroy, this keeps currentFile, so a later load of the same instance skips its
     * reset.
     */
    @Override
    public void onStop() {
        stopPlayback();
        if (currentFile != null) {
            currentFile.onPlaybackChanged(false);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.debugTag(TAG, "onDestroy");
        // Must run before contextProvider is cleared below, because stopPlayback reads the context
        // from it.
        stopPlayback();
        currentFile = null;
        contextProvider = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.debugTag(TAG, "onServiceConnected()");
        serviceBound = true;
        // The cast relies on the service's onBind returning its LocalBinder; registering as client
        // lets the service push playing state and position changes here.
        playerService = ((AudioPlayerService.LocalBinder) service).getService();
        playerService.setClient(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.debugTag(TAG, "onServiceDisconnected()");
        serviceBound = false;
    }

    private void startPlayback() {
        if (currentFile == null) {
            LogUtils.errorTag(TAG, "AudioFileModel is null");
            return;
        }
        AudioType type = currentFile.getAudioType();
        FileSource source = currentFile.getAudioFileSource();
        long position = currentFile.getPosition();
        boolean withProgress = currentFile.isSeekable();
        long senderId = currentFile.getSenderId();

        ContextThemeWrapper context = contextProvider.getContextThemeWrapper();
        if (context == null) {
            return;
        }
        // The start request goes out before the bind, so binding attaches to playback that has
        // already been requested.
        AudioPlayerUtils.startPlayback(context, type, source, position, withProgress, senderId);

        bindToService();
    }

    private void stopPlayback() {
        ContextThemeWrapper context = contextProvider.getContextThemeWrapper();
        if (context == null) {
            return;
        }

        // Unbinding first removes this client from the service, so callbacks from the ending
        // playback no longer reach this object.
        unbindFromService();
        AudioPlayerUtils.stopPlayback(context);
    }

    @Override
    public void onMessageDeleted(long messageId) {
        if (currentFile == null) {
            return;
        }
        // Only a deleted message matching the loaded model's id stops playback; unlike
        // onMessageUpdated, the model's playing flag is left unchanged.
        if (currentFile.getMessageId() == messageId) {
            stopPlayback();
        }
    }

    @Override
    public void onMessageUpdated(long messageId) {
        if (currentFile == null) {
            return;
        }
        if (currentFile.getMessageId() == messageId) {
            stopPlayback();
            currentFile.onPlaybackChanged(false);
        }
    }

    @Override
    public void reset() {
        if (currentFile != null) {
            currentFile.reset();
        }
        unbindFromService();
    }

    @Override
    public void load(@NonNull AudioFileModel audioFileModel) {
        // A different model is reset before it is replaced; reloading the same instance skips the
        // reset, so startPlayback reads its current position.
        if (currentFile != null && currentFile != audioFileModel) {
            currentFile.reset();
        }
        this.currentFile = audioFileModel;
        startPlayback();
    }

    @Override
    public void onPlaybackComplete(@NonNull AudioFileModel audioFileModel) {
        // The model is marked stopped before stopPlayback unbinds and issues the stop request.
        setPlaying(false);
        stopPlayback();
    }

    @Override
    public void updateProgress(@NonNull AudioFileModel audioFileModel, long progressMS) {
        // The models are compared by identity, so progress from any model other than the loaded
        // one is ignored.
        if (currentFile != audioFileModel) {
            return;
        }
        if (playerService != null) {
            playerService.seekTo(progressMS);
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        if (currentFile == null) return;
        currentFile.onPlaybackChanged(playing);
    }

    @Override
    public void setPosition(long positionMS) {
        if (currentFile == null) return;
        currentFile.seekTo(positionMS);
    }

    public void bindToService() {
        LogUtils.debugTag(TAG, "Bind to AudioPlayerService...");
        Context context = contextProvider.getContextThemeWrapper();
        if (context == null) {
            LogUtils.warningTag(TAG, "Context is null");
            return;
        }
        Intent intent = new Intent(context, AudioPlayerService.class);
        // BIND_IMPORTANT raises the service's priority while bound; the result of bindService is
        // not checked, and serviceBound becomes true as soon as the bind is requested.
        context.bindService(intent, this, Context.BIND_IMPORTANT);
        serviceBound = true;
    }

    /**
     * Does nothing unless a bind has been requested. If no context is available, serviceBound
     * stays true while playerService is cleared, so a later call retries the unbind.
     */
    public void unbindFromService() {
        if (serviceBound) {
            try {
                LogUtils.debugTag(TAG, "Unbind from AudioPlayerService...");
                if (playerService != null) {
                    playerService.setClient(null);
                }
                Context context = contextProvider.getContextThemeWrapper();
                if (context != null) {
                    context.unbindService(this);
                    serviceBound = false;
                }
                playerService = null;
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(TAG, "AudioPlayerService unbind error", e);
            }
        }
    }

}
