/*
 * Wraps the BlendModeColorFilter constructor to build a tint filter from a colour and a blend
 * mode. That filter needs Android Q, so callers check the level first, for example with
 * BlendModeHelper.prepare.
 */
package de.weldetia.zennolin.customs.databinding;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Creates the colour filters used to tint drawables.
 */
public final class ColorFilterHelper {

    private ColorFilterHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    @NonNull
    public static BlendModeColorFilter createBlendModeColorFilter(@ColorInt int color, @NonNull BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
