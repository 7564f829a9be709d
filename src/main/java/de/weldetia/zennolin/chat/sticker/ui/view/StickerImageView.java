/*
 * Image view that shows a sticker either from a Sticker_Room entity or from a sticker name. The
 * two data-binding attributes map to those two setters. A name is resolved asynchronously through
 * StickerRepository, and the result is posted back to the UI thread. Glide then loads the
 * sticker's URI, or a tinted placeholder when no sticker is found.
 */
package de.weldetia.zennolin.chat.sticker.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.bumptech.glide.Glide;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.sticker.repository.StickerRepository;
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;

import kotlin.Unit;

/**
 * Lets layouts bind app:sticker and app:stickerName directly to the setters below.
 */
@BindingMethods({
        @BindingMethod(type = StickerImageView.class, attribute = "sticker", method = "setSticker"),
        @BindingMethod(type = StickerImageView.class, attribute = "stickerName", method = "setStickerName")
})
public class StickerImageView extends AppCompatImageView {

    public StickerImageView(Context context) {
        super(context);
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Returns Unit because the repository callback is a Kotlin function type. The callback may run
    // off the main thread, so the work is posted to the UI thread.
    private Unit postShowSticker(Sticker_Room sticker) {
        GUIUtils.runOnUiThread(() -> showSticker(sticker));
        return Unit.INSTANCE;
    }

    private void showSticker(Sticker_Room sticker) {
        if (sticker != null) {
            setSticker(sticker);
        } else {
            // No sticker was found for the name, so the placeholder tinted with the theme's
            // secondary text color is shown instead.
            Glide.with(this).load(getFallbackDrawable()).fallback(R.drawable.ic_image).into(this);
        }
    }


    @MainThread
    public void setSticker(@NonNull Sticker_Room sticker) {
        // Glide's fallback image is used when getUri returns null.
        Glide.with(this).load(sticker.getUri()).fallback(R.drawable.ic_image).into(this);
    }

    @AnyThread
    public void setStickerName(@NonNull String stickerName) {
        // Returns right away. The image is updated later through postShowSticker, which makes this
        // safe to call from any thread.
        StickerRepository.loadStickerByName(stickerName, this::postShowSticker);
    }

    @Nullable
    private Drawable getFallbackDrawable() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_image);
        if (drawable != null) {
            // mutate keeps the tint from changing the same drawable where it is used elsewhere in
            // the app.
            DrawableCompat.setTint(drawable.mutate(), ResourceUtils.getThemeColor(getContext(), R.attr.textColorSecondary));
        }
        return drawable;
    }
}
