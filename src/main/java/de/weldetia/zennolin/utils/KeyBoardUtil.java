/*
 * Installs a global layout listener on the activity's content view; on each layout pass it
 * compares the visible window frame with the root view's height and calls the given listener only
 * when the inferred state changes. Without a content view nothing is installed.
 */
package de.weldetia.zennolin.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports when the soft keyboard opens or closes, judged from how much of the activity's content
 * view the window still shows.
 */
public final class KeyBoardUtil {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private KeyBoardUtil() {
    }

    public static void addVisibilityListener(Activity activity, KeyboardVisibilityListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first layout pass, so the first pass always reports a state.
            private Boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int screenHeight = root.getRootView().getHeight();
                // A hidden share above 15% counts as visible: root 2000 px and frame bottom 1400
                // give 600 > 300.
                boolean visible = screenHeight - frame.bottom > screenHeight * 0.15;
                if (wasVisible == null || wasVisible != visible) {
                    wasVisible = visible;
                    listener.onVisibilityChanged(visible);
                }
            }
        });
    }
}
