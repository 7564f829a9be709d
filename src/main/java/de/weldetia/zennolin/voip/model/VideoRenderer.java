package de.weldetia.zennolin.voip.model;

import androidx.annotation.NonNull;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoTrack;

/**
 * A view that shows one video track of the call (the user's camera or the call partner's).
 */
public interface VideoRenderer {
    void releaseRenderer();

    void removeTrack(@NonNull VideoTrack videoTrack);

    void setEglBase(@NonNull EglBase eglBase);

    void setLoggingTag(@NonNull String tag);

    void setScalingType(RendererCommon.ScalingType scalingType);

    void setVideoMirror(boolean mirror);

    void setVideoSmallSize(boolean smallSize);

    void setVideoTrack(@NonNull VideoTrack videoTrack);

    void setVideoVisible(boolean visible);
}
