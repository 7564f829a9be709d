package de.weldetia.zennolin.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.file_provider.FileProvider;
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.util.encoders.Base64;

public class ThumbnailUtils {

    public static final String TAG = "ThumbnailUtils";

    /**
     * Creates a thumbnail of the given audio file, with the passed width.
     *
     * @param fileProvider FileProvider of the song for which to return the album cover.
     * @param width        Desired thumbnail width.
     * @return Thumbnail bitmap.
     */
    @Nullable
    public static Bitmap getAudioThumbnail(@NonNull FileProvider<?> fileProvider, final int width, @NonNull final Context context) throws IOException {
        // try-with-resources releases the retriever on every path. Runtime failures from a bad
        // source are rethrown as IOException, so callers only handle checked errors.
        try (CloseableMediaMetadataRetriever mmr = new CloseableMediaMetadataRetriever()) {
            mmr.setDataSource(fileProvider, context, (byte) 1);
            return mmr.getAudioThumbnail(width);
        } catch (RuntimeException e) {
            throw new IOException("Failed to create thumbnail", e);
        }
    }

    /**
     * Generates a base 64 string of the passed file.
     *
     * @param fileProvider FileProvider of the file to convert into a string.
     * @return Base64 string of the resources preview image
     */
    public static String getBase64Preview(@NonNull FileProvider<?> fileProvider, @NonNull final Context context) throws IOException {
        String base64String = null;
        final BitmapUtils.BitmapResult bitmapResult = getPreviewBitmapResult(fileProvider, context);
        if (bitmapResult != null) {
            // The format string from the bitmap result goes straight into the data-URI header,
            // e.g. "data:image/jpeg;base64,".
            base64String = "data:image/" + bitmapResult.b() + ";base64,";
            base64String += new String(Base64.encode(bitmapResult.d()));
            // The bitmap is recycled once its bytes are encoded, so it must not be used after this
            // call. If there is no result, the method returns null.
            bitmapResult.a().recycle();
        }
        return base64String;
    }

    /**
     * Generates a preview thumbnail of the passed Image/Video/Audio file.
     *
     * @param fileProvider FileProvider of the file to generate a thumbnail from.
     * @return Preview thumbnail image
     */
    @Nullable
    public static BitmapUtils.BitmapResult getPreviewBitmapResult(@NonNull FileProvider<?> fileProvider, @NonNull final Context context) throws IOException {
        BitmapUtils.BitmapResult bitmapResult = null;

        // This stream is used only for the image branch. For audio, video and other types it is
        // closed unused, since those paths return or build the result without touching it.
        final InputStream inputStream = fileProvider.i2(context, (byte) -1);
        if (inputStream == null) {
            LogUtils.L(TAG, "failed to get InputStream for preview of file: %s", fileProvider.getName(context));
            return null;
        }
        final FileTypeUtils.FileTypes fileType = FileTypeUtils.getFileTypeByExtension(fileProvider.M2(context));
        Bitmap bitmap = null;

        switch (fileType) {
            case GIF:
                // falls through
            case IMAGE:
                // The rotation is read from the first stream. Reading consumes that stream, so a
                // fresh one is opened to decode the bitmap itself.
                @BitmapUtils.Rotation int rotation = BitmapUtils.p(inputStream);
                inputStream.close();
                final InputStream inputStreamThumbnail = fileProvider.i2(context, (byte) -1);
                if (inputStreamThumbnail != null) {
                    // The decode targets 100, the same size passed to the audio and video
                    // thumbnails.
                    bitmapResult = BitmapUtils.u(inputStreamThumbnail, 100, rotation, false);
                    inputStreamThumbnail.close();
                }
                return bitmapResult;
            case AUDIO:
                inputStream.close();
                // getAudioThumbnail may return null when the file has no cover art. That null is
                // handed on to BitmapUtils.a below.
                bitmap = ThumbnailUtils.getAudioThumbnail(fileProvider, 100, context);
                break;
            case VIDEO:
                inputStream.close();
                bitmap = ThumbnailUtils.getVideoThumbnail(fileProvider, 100, context);
                break;
            default:
                inputStream.close();
                return bitmapResult;
        }

        // Audio and video frames are compressed at 75. Images return earlier and never reach this
        // line.
        bitmapResult = BitmapUtils.a(bitmap, 75, false);
        return bitmapResult;
    }

    /**
     * Creates a preview thumbnail of the given video file, with the passed width.
     *
     * @param fileProvider FileProvider of the file to generate a thumbnail from.
     * @param width        Desired thumbnail width.
     * @return Video preview bitmap.
     */
    @Nullable
    public static Bitmap getVideoThumbnail(@NonNull FileProvider<?> fileProvider, int width, @NonNull Context context) throws IOException {
        try (CloseableMediaMetadataRetriever mmr = new CloseableMediaMetadataRetriever()) {
            mmr.setDataSource(fileProvider, context, (byte) 1);
            return mmr.getVideoThumbnail(width);
        } catch (RuntimeException e) {
            throw new IOException("Failed to create thumbnail", e);
        }
    }
}
