/*
 * Decodes the avatar stream fetched for a voice message into a circular bitmap and passes it to
 * the player's ImageListener. A failed download yields null, so playback preparation still goes
 * ahead.
 */
package de.weldetia.zennolin.media.player.audio;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.utils.BitmapUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;

class FileBitmapListener implements FileUtils.GetFileInputStreamListener {

    final AudioPlayer audioPlayer;
    final AudioPlayer.ImageListener imageListener;

    FileBitmapListener(final AudioPlayer audioPlayer, final AudioPlayer.ImageListener imageListener) {
        this.audioPlayer = audioPlayer;
        this.imageListener = imageListener;
    }

    /**
     * Reports null so that the player still prepares playback without an avatar.
     */
    @Override
    public void onFailure(@Nullable de.weldetia.zennolin_api.model.connection.Error error) {
        imageListener.onImageLoaded(null);

    }

    @Override
    public void onInputStream(@NonNull FileInputStream inputStream) {
        // Decodes using the context held by the owning player.
        Bitmap bitmap = BitmapUtils.decodeCircleStreamWithoutResize(AudioPlayer.getContextProvider(audioPlayer).getContext(), inputStream, false);
        // This listener closes the stream itself; a close failure is only logged and the decoded
        // bitmap is still delivered.
        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtils.warningTagWithThrowable(AudioPlayer.TAG, "failed to close the InputStream: ", e);
        }
        imageListener.onImageLoaded(bitmap);
    }
}
