package de.weldetia.zennolin.customs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line message shown across the top of an activity's content, see {@link StatusBarMessage}.
 */
public class StatusBarMessageView extends AppCompatTextView {

    private static final long ANIMATION_DURATION_MS = 250;

    public StatusBarMessageView(@NonNull Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setMessageBackgroundColor(@ColorInt int color) {
        setBackgroundColor(color);
    }

    /**
     * Slides the message down into view.
     */
    void animateIn() {
        post(slideIn);
    }

    private final Runnable slideIn = () -> {
        setTranslationY(-getHeight());
        animate().translationY(0).setDuration(ANIMATION_DURATION_MS);
    };

    /**
     * Slides the message up out of view and removes it from the activity.
     */
    public void animateOut(@NonNull Activity activity) {
        // A slide-in not yet started would cancel the slide-out and with it the removal.
        removeCallbacks(slideIn);
        activity.runOnUiThread(() -> animate()
                .translationY(-getHeight())
                .setDuration(ANIMATION_DURATION_MS)
                .withEndAction(this::remove));
    }

    void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        StatusBarMessage.onRemoved(this);
    }
}
