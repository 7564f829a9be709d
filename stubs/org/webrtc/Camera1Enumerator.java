/*
 * Stand-in for stream-webrtc-android's org.webrtc (its native library does not load on a desktop
 * JVM): the members the app calls, without media.
 */
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/** The phone's cameras through android.hardware.Camera, named as "Camera N, Facing front|back". */
public class Camera1Enumerator implements CameraEnumerator {

    public Camera1Enumerator() {
    }

    /**
     * captureToTexture is ignored; the library uses it to choose texture or byte-buffer frames.
     */
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // The library's names go on with the camera's orientation; here they end in the
            // facing, which isFrontFacing and isBackFacing test as a suffix.
            names.add("Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back"));
        }
        return names.toArray(new String[0]);
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return deviceName.endsWith("front");
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return deviceName.endsWith("back");
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // The events handler is ignored, so it gets none of the opening, error or close calls the
        // library makes.
        return new Capturer(deviceName);
    }

    static int index(String deviceName) {
        return Integer.parseInt(deviceName.substring("Camera ".length(), deviceName.indexOf(",")));
    }

    /** Opens the named camera while capturing; hands on no frames. */
    private final class Capturer implements CameraVideoCapturer {
        private String deviceName;
        private CapturerObserver observer;
        private Camera camera;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext, CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (camera == null) {
                camera = Camera.open(index(deviceName));
            }
            // Size and frame rate are ignored, and the observer never gets frames.
            observer.onCapturerStarted(camera != null);
        }

        @Override
        public synchronized void stopCapture() {
            if (camera != null) {
                camera.release();
                camera = null;
                observer.onCapturerStopped();
            }
        }

        @Override
        public void changeCaptureFormat(int width, int height, int framerate) {
        }

        @Override
        public void dispose() {
            stopCapture();
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            String[] names = getDeviceNames();
            if (names.length < 2) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError("No camera to switch to");
                }
                return;
            }
            int next = 0;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(deviceName)) {
                    next = (i + 1) % names.length;
                }
            }
            switchCamera(switchEventsHandler, names[next]);
        }

        @Override
        public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName) {
            boolean capturing = camera != null;
            if (capturing) {
                camera.release();
                camera = Camera.open(index(cameraName));
            }
            deviceName = cameraName;
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(isFrontFacing(cameraName));
            }
        }
    }
}
