package de.weldetia.zennolin.voip.controller;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.weldetia.zennolin.voip.model.CameraCapturer;
import de.weldetia.zennolin.voip.util.CameraUtils;
import de.weldetia.zennolin.voip.util.Constants;
import de.jalvirio.zennolin.stashlog.LogLevel;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;

/**
 * Runs the camera capture of a video call: starts it at the resolution and frame rate of the front
 * camera (the one the capturer prefers), pauses or stops it, switches it to the next camera, and
 * frees the camera at the end.
 */
public class VideoCapturerWrapper implements CameraCapturer {
    private static final String TAG = Constants.TAG_PREFIX + VideoCapturerWrapper.class.getSimpleName();

    private final Context context;
    private final VideoCapturer videoCapturer;
    private boolean capturing;

    public VideoCapturerWrapper(@NonNull Context context, @NonNull VideoCapturer videoCapturer) {
        this.context = context.getApplicationContext();
        this.videoCapturer = videoCapturer;
    }

    @Override
    public synchronized void start() {
        if (capturing) {
            return;
        }
        int facing = CameraCharacteristics.LENS_FACING_FRONT;
        videoCapturer.startCapture(CameraUtils.getWidth(context, facing), CameraUtils.getHeight(context, facing), CameraUtils.getFrameRate(context, facing));
        capturing = true;
    }

    @Override
    public synchronized void stop() {
        if (!capturing) {
            return;
        }
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            VoIPLogger.INSTANCE.log(LogLevel.WARNING, TAG, "Stopping the capture was interrupted");
            Thread.currentThread().interrupt();
        }
        capturing = false;
    }

    /** Stops the capture but keeps the camera, so {@link #start()} resumes it. */
    @Override
    public void pauseCapture() {
        stop();
    }

    /** The capturer is the camera capturer that CameraUtils.createCameraCapturer made. */
    @Override
    public void switchCamera() {
        ((CameraVideoCapturer) videoCapturer).switchCamera(null);
    }

    @Override
    public void onDestroy() {
        stop();
        videoCapturer.dispose();
    }
}
