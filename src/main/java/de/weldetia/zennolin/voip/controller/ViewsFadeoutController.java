package de.weldetia.zennolin.voip.controller;

import android.os.Handler;
import android.os.Looper;

import de.weldetia.zennolin_api.model.voip.CallStatus;

/**
 * Hides the controls of a video call after a few seconds and shows them again on request. Every
 * change is reported to the {@link FadeListener}, which re-evaluates the view visibilities.
 */
public class ViewsFadeoutController {

    public interface FadeListener {
        void updateVideoBindings();
    }

    private static final long FADEOUT_DELAY_MILLIS = 3000;

    private final FadeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fadeOutRunnable = () -> setFadedOut(true);
    private boolean fadedOut;

    public ViewsFadeoutController(FadeListener listener) {
        this.listener = listener;
    }

    public boolean isFadedOut() {
        return fadedOut;
    }

    /**
     * Shows the views. While the call is in progress they fade out again after the delay, unless
     * they should stay visible.
     */
    public void showViews(CallStatus callStatus, boolean stayVisible, boolean fadeOutAgain) {
        handler.removeCallbacks(fadeOutRunnable);
        setFadedOut(false);
        if (callStatus == CallStatus.IN_PROGRESS && !stayVisible && fadeOutAgain) {
            startFadeout(false);
        }
    }

    /**
     * Fades the views out, at once or after the delay.
     */
    public void startFadeout(boolean immediately) {
        handler.removeCallbacks(fadeOutRunnable);
        if (immediately) {
            setFadedOut(true);
        } else {
            handler.postDelayed(fadeOutRunnable, FADEOUT_DELAY_MILLIS);
        }
    }

    private void setFadedOut(boolean fadedOut) {
        if (this.fadedOut == fadedOut) return;
        this.fadedOut = fadedOut;
        listener.updateVideoBindings();
    }
}
