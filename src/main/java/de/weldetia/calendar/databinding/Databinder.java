/*
 * Provides the "tint" binding adapter: a nonzero color resource id is resolved through
 * ContextCompat and applied with SRC_IN so the image keeps its shape but takes that color, while 0
 * removes any filter.
 */
package de.weldetia.calendar.databinding;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

public class Databinder {
    
    @BindingAdapter("tint")
    public static void setTint(ImageView iv, int color) {
        Context context = iv.getContext();
        if (color != 0) {
            iv.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        }
        else {
            iv.setColorFilter(null);
        }
    }
    
}
