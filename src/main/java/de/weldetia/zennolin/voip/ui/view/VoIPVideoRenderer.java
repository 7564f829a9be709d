package de.weldetia.zennolin.voip.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.model.VideoRenderer;
import de.weldetia.zennolin.voip.util.CameraUtils;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * A customized {@linkplain SurfaceViewRenderer} to set up various WebRTC video displays.
 * <p>
 *     The renderer must be initialized with an {@linkplain EglBase} via {@linkplain #setEglBase(EglBase)}.
 *     Changes to the video size can be made via the {@linkplain #setScalingType(RendererCommon.ScalingType)} method and the small video size can be toggled via the {@linkplain #setVideoSmallSize(boolean)} method.
 * </p>
 */
@BindingMethods({
        // Exposes "scalingType" and "videoZOrderMediaOverlay" as data binding attributes that call
        // the setters below.
        @BindingMethod(type = VoIPVideoRenderer.class,
                attribute = "scalingType",
                method = "setScalingType"),
        @BindingMethod(type = VoIPVideoRenderer.class,
                attribute = "videoZOrderMediaOverlay",
                method = "setVideoZOrderMediaOverlay")
})
public class VoIPVideoRenderer extends SurfaceViewRenderer implements VideoRenderer {

    // Small preview size in dp along the fixed edge; the other edge is this times the front camera
    // aspect ratio.
    private final static int VIDEO_SIZE_DP = 120;
    private final static int MARGIN_DP = 24;

    // Not final: setLoggingTag appends to it. Calling it twice gives a name like base_a_b.
    private String loggingTag = VoIPVideoRenderer.class.getSimpleName();
    private boolean smallVideoSize;

    public VoIPVideoRenderer(Context context) {
        super(context);
    }

    public VoIPVideoRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the small preview after rotation, because width and height swap between
        // portrait and landscape.
        if (smallVideoSize) {
            updateVideoSize();
        }
    }

    @Override
    public void releaseRenderer() {
        release();
    }

    @Override
    public void removeTrack(@NonNull VideoTrack videoTrack) {
        videoTrack.removeSink(this);
    }

    /**
     * Initializes this renderer with the context of the given {@linkplain EglBase} to start displaying the stream.
     * @param eglBase The {@linkplain EglBase} to initialize this renderer with.
     */
    @Override
    public void setEglBase(@NonNull final EglBase eglBase) {
        // Passing null as the second argument means no RendererEvents listener is attached. This
        // must be called before frames arrive.
        init(eglBase.getEglBaseContext(), null);
    }

    /**
     * Appends the given tag to the logging tag.
     * @param tag The logging {@code tag}.
     */
    @Override
    public void setLoggingTag(@NonNull final String tag) {
        loggingTag += "_" + tag;
    }

    /**
     * Sets the {@linkplain RendererCommon.ScalingType} which specifies the rules for cropping and aspect ratio adjustments.
     * @param scalingType The given {@linkplain RendererCommon.ScalingType} to customize this renderer with.
     */
    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        super.setScalingType(scalingType);
    }

    /**
     * A setter to enable or disable mirroring during video rendering.
     * @param mirror Set to <code>true</code> for mirroring the video during rendering.
     */
    @Override
    public void setVideoMirror(boolean mirror) {
        setMirror(mirror);
    }

    @Override
    public void setVideoSmallSize(boolean smallSize) {
        smallVideoSize = smallSize;
        updateVideoSize();
    }

    /**
     * Adds this {@linkplain VoIPVideoRenderer} as sink to the given {@linkplain VideoTrack}.
     * @param videoTrack The current video track.
     */
    @Override
    public void setVideoTrack(@NonNull VideoTrack videoTrack) {
        videoTrack.addSink(this);
    }

    @Override
    public void setVideoVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoZOrderMediaOverlay(boolean onTop) {
        setZOrderMediaOverlay(onTop);
    }

    //region Private Methods

    private void updateVideoSize() {
        // Assumes the current layout params are MarginLayoutParams and not null, so this must run
        // after the view is attached to a parent that uses them.
        ViewGroup.MarginLayoutParams videoLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (smallVideoSize) {
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            float aspectRatio = CameraUtils.getAspectRatio(getContext(), CameraCharacteristics.LENS_FACING_FRONT);
            // Example: with aspect ratio 1.5 in portrait, the width is 120dp and the height is
            // 180dp; in landscape, the width is 180dp and the height is 120dp.
            videoLayoutParams.width = computeWidth(isLandscape, aspectRatio);
            videoLayoutParams.height = computeHeight(isLandscape, aspectRatio);
            // The top margin is 40dp (24 + 16) and the right margin is 16dp.
            videoLayoutParams.setMargins(0, GUIUtils.dpToPx(MARGIN_DP + 16), GUIUtils.dpToPx(16), 0);
            VoIPLogger.INSTANCE.debug(loggingTag, "setVideoSize() - Set local video to: %d x %d, aspect ratio %f, isLandscape %b", videoLayoutParams.width, videoLayoutParams.height, aspectRatio, isLandscape);
        } else {
            // Full size replaces the params with a new FrameLayout WRAP_CONTENT object, which
            // drops any earlier margins.
            videoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            VoIPLogger.INSTANCE.debug(loggingTag, "setVideoSize() - Set layout params - full - full");
        }

        final ViewGroup.MarginLayoutParams finalVideoLayoutParams = videoLayoutParams;
        // The size is computed on the calling thread, but setLayoutParams is always applied on the
        // main thread.
        runOnMainThread(() -> applyLayoutParams(finalVideoLayoutParams));
    }

    private int computeHeight(boolean isLandscape, float aspectRatio) {
        return isLandscape ? GUIUtils.dpToPx(VIDEO_SIZE_DP) : GUIUtils.dpFloatToPx(VIDEO_SIZE_DP * aspectRatio);
    }

    private int computeWidth(boolean isLandscape, float aspectRatio) {
        return isLandscape ? GUIUtils.dpFloatToPx(VIDEO_SIZE_DP * aspectRatio) : GUIUtils.dpToPx(VIDEO_SIZE_DP);
    }

    private void applyLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    /**
     * Utility method to run code on the main thread if not already on the main thread.
     */
    private void runOnMainThread(Runnable r) {
        // Comparing against the main looper's thread runs the change at once on the UI thread and
        // avoids an extra post, which would delay it by a frame.
        final Thread runThread = Thread.currentThread();
        final Thread mainThread = Looper.getMainLooper().getThread();
        if (runThread == mainThread) {
            r.run();
        } else {
            post(r);
        }
    }
    //endregion
}
