package de.weldetia.calendar.ui.util;

import android.content.Context;
import android.util.TypedValue;

public class TextUtils {

    /**
     * A text size in sp, in pixels of the context's display.
     */
    public static float getScaledTextSize(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
