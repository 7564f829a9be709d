/*
 * Shows the caller's chat image, loaded through an asynchronous FileUtils download that returns a
 * FileInputStream. The stream is decoded to a Bitmap, blurred when blurEnabled is set at that
 * moment, and then set on the UI thread. setImageChat skips the work when the chat id and download
 * URL match the last request. Otherwise it clears the view and starts a new load. loadGeneration
 * is shared between the setters and the load callbacks: each new request or clear increments it,
 * and a callback only shows its bitmap if the generation it captured is still current.
 * forceImageDownload is read from the XML attribute or its setter and only stored here.
 */
package de.weldetia.zennolin.voip.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.bumptech.glide.Glide;
import com.ms_square.etsyblur.Blur;
import com.ms_square.etsyblur.BlurConfig;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.utils.BitmapUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.jalvirio.zennolin.stashlog.LogLevel;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * A custom ImageView which loads the chat image of the caller.
 * A property to enable or disable the blurring of the chat image can be set via {@link #setBlur(boolean)}.
 */
@BindingMethods({
        @BindingMethod(type = VoIPCallerImageView.class,
                attribute = "imageChat",
                method = "setImageChatBinding"),
        @BindingMethod(type = VoIPCallerImageView.class,
                attribute = "blur",
                method = "setBlur")
})
public class VoIPCallerImageView extends AppCompatImageView {
    public static final String TAG = "VoIP_" + VoIPCallerImageView.class.getSimpleName();
    private static final boolean DEBUG = false;

    // Read when a bitmap has been decoded, not when the request starts, so a change between those
    // two moments applies to that load.
    boolean blurEnabled;

    // -1 marks that no chat is shown, as set after a null binding.
    long chatId = -1;
    boolean forceImageDownload = false;

    // Download URL of the last requested image, or null when no source was found or the view was
    // cleared.
    private String imageKey = null;

    // Counts image requests; a finished load only shows its bitmap if no newer request was made.
    private int loadGeneration = 0;

    public VoIPCallerImageView(Context context) {
        super(context);
    }

    public VoIPCallerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public VoIPCallerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the attribute-taking constructors run this, so a view built from code alone keeps
        // the default scale type and forceImageDownload false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoIPCallerImageView, defStyleAttr, 0);
        try {
            forceImageDownload = a.getBoolean(R.styleable.VoIPCallerImageView_voip_force_img_download, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // throws.
            a.recycle();
        }
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Sets or removes the blurring of the image.
     * @param blur Set to true for blurring of the image, otherwise false.
     */
    public void setBlur(boolean blur) {
        // Does not re-process the image already shown; only later decoded bitmaps are affected.
        blurEnabled = blur;
    }

    /**
     * A setter for {@code forceImageDownload}.
     * @param forceImageDownload Set to true to force the download of the image, otherwise false.
     */
    public void setForceImageDownload(boolean forceImageDownload) {
        this.forceImageDownload = forceImageDownload;
    }

    /**
     * Tries to download and display the chat image of the caller.
     * @param chat The chat with all chat information.
     */
    public void setImageChat(@NonNull BaseChat chat) {
        FileSource cis = ImageFileUtils.getChatImageSource(chat);

        if (cis != null) {
            String chatImgKey = cis.getDownloadURL();
            // The skip needs a non-null source. For example, chat 42 bound again with an unchanged
            // URL returns here and keeps the current image, while a chat without a source always
            // clears.
            if (chatId ==  chat.getId() && Objects.equals(imageKey, chatImgKey)) {
                return;
            }
        }

        chatId = chat.getId();
        // Incremented before clearing, so a load still in flight for an earlier request sees a
        // mismatch and drops its bitmap.
        loadGeneration++;

        Glide.with( this)
                .clear(this);
        // Blanks the old image at once; it stays blank if the new load fails or there is no
        // source.
        setImageDrawable(null);

        if (cis != null) {
            loadImage(cis);
        }

        // Recorded after the load starts, so the next call can compare against this request.
        imageKey = (cis != null ? cis.getDownloadURL() : null);
    }

    public boolean isBlur() {
        return blurEnabled;
    }

    private void loadImage(@Nullable final FileSource file) {
        // Captures the generation for this request; the callbacks compare it against the field
        // when they finish.
        final int generation = loadGeneration;
        DownloadProperties downloadProperties = new DownloadProperties.DownloadPropertiesBuilder()
                .showNotification(false)
                .exportFile(false)
                .returnInputStream(true)
                .openFile(false)
                .listener(new FileUtils.GetFileInputStreamListener() {
                    @Override
                    public void onFailure(@Nullable de.weldetia.zennolin_api.model.connection.Error error) {

                    }

                    @Override
                    public void onInputStream(@NonNull FileInputStream inputStream) {
                        // The stream is closed after decoding whether or not a bitmap was
                        // produced; a close error is only logged.
                        Bitmap bitmap = BitmapUtils.decodeStream(inputStream);

                        try {
                            inputStream.close();
                        } catch (final IOException e) {
                            VoIPLogger.INSTANCE.log(LogLevel.ERROR, TAG, "failed to close the InputStream: ", e);
                        }

                        if(bitmap == null) {
                            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "First attempt: Bitmap image is null!");
                            return;
                        }

                        // Blurs with radius 20 and hands the result to onBlurFinished, which moves
                        // to the UI thread.
                        if (isBlur()) {
                            BlurConfig blurConfig = new BlurConfig.Builder()
                                    .radius(20)
                                    .build();
                            Blur blurTool = new Blur(getContext(), blurConfig);
                            blurTool.execute(bitmap, true, blur -> {
                                onBlurFinished(blurTool, blur);
                            });
                        } else {
                            // The view is only updated on the UI thread, since this callback gives
                            // no guarantee about which thread it runs on.
                            GUIUtils.runOnUiThread(() -> setPlainImage(bitmap));
                        }
                    }
                    private void setPlainImage(Bitmap bitmap) {
                        // For example, request A captures 1 and request B raises the field to 2;
                        // when A's bitmap arrives, 1 ≠ 2, so it is discarded.
                        if (generation == loadGeneration) {
                            VoIPCallerImageView.this.setImageBitmap(bitmap);
                        }
                    }

                    private void onBlurFinished(Blur blurTool, Bitmap blur) {
                        GUIUtils.runOnUiThread(() -> setBlurredImage(blur, blurTool));
                    }

                    private void setBlurredImage(Bitmap bitmap, Blur blurTool) {
                        if (generation == loadGeneration) {
                            VoIPCallerImageView.this.setImageBitmap(bitmap);
                        }
                        // The blur tool is destroyed even when the stale result is discarded.
                        blurTool.destroy();
                    }
                }).build();
        FileUtils.loadFileAsyncWithProperties(getContext(), file, downloadProperties);
    }

    //region BindingAdapters

    public void setImageChatBinding(@Nullable BaseChat chat) {
        // A null chat resets the view to its fresh state and bumps the generation, so any pending
        // load is ignored.
        if (chat != null) {
            setImageChat(chat);
        } else {
            Glide.with( this).clear( this);
            setImageDrawable(null);
            imageKey = null;
            chatId = -1;
            loadGeneration++;
        }
    }
}
