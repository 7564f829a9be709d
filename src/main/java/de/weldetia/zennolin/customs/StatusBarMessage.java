/*
 * Tracks the one status message on screen in a static field that the builder and the view share.
 * show() first removes any message still tracked, then adds the new view to the activity's content
 * frame, starts its slide-in and records it. The view reports its own removal through onRemoved,
 * which clears the field.
 */
package de.weldetia.zennolin.customs;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Shows a {@link StatusBarMessageView} over the top of an activity's content, one at a time.
 */
public final class StatusBarMessage {

    @Nullable
    private static StatusBarMessageView currentView;

    private StatusBarMessage() {
    }

    /**
     * Whether a message is shown right now.
     */
    public static boolean isCurrentShown() {
        return currentView != null;
    }

    static void onRemoved(@NonNull StatusBarMessageView view) {
        // Comparing identities means an older view removed late, such as at the end of its
        // slide-out after a newer message replaced it, leaves the record of the newer one in
        // place.
        if (currentView == view) {
            currentView = null;
        }
    }

    public static class Builder {

        private final Activity activity;
        @StringRes
        private int textResId;
        @Nullable
        private Integer textColor;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
        }

        public Builder setTextResId(@StringRes int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Adds the message to the activity's content and slides it in; a message shown before is
         * replaced.
         */
        @NonNull
        public StatusBarMessageView show() {
            if (currentView != null) {
                currentView.remove();
            }
            StatusBarMessageView view = new StatusBarMessageView(activity);
            // A resource id of 0 and a null colour are the field defaults when the setters were
            // not called; the view then keeps its own text and colour.
            if (textResId != 0) view.setText(textResId);
            if (textColor != null) view.setTextColor(textColor);
            // Added last to the content frame, the view is drawn over the activity's layout.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.animateIn();
            currentView = view;
            return view;
        }
    }
}
