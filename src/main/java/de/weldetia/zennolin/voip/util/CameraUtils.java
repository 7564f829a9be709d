/*
 * Picks a WebRTC camera capturer and derives capture width, height, frame rate and aspect ratio
 * for a lens facing from the camera2 CameraManager. Width, height and frame rate each resolve a
 * camera id through findCameraId and read the CamcorderProfile that CameraView's CamcorderProfiles
 * returns for it. They fall back to fixed values when the CameraManager or a matching camera is
 * missing. The public getters fetch the CameraManager and repeat the lookup on every call, so
 * getAspectRatio and adaptOutputFormat query the cameras several times.
 */
package de.weldetia.zennolin.voip.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.internal.CamcorderProfiles;
import com.otaliastudios.cameraview.size.Size;

import de.weldetia.zennolin.utils.MathUtils;
import de.weldetia.zennolin.voip.logger.VoIPLogger;
import de.jalvirio.zennolin.stashlog.LogLevel;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

public class CameraUtils {

    public static final String logTag = Constants.TAG_PREFIX + CameraUtils.class.getSimpleName();

    /**
     * Returns the first capturer the enumerator creates, trying front-facing devices before all
     * others. A device whose createCapturer returns null is skipped, and null comes back when no
     * device yields a capturer.
     */
    public static VideoCapturer createCameraCapturer(@NonNull CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        VoIPLogger.INSTANCE.debug(logTag, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                VoIPLogger.INSTANCE.debug(logTag, "Creating front facing camera capturer.");
                // No events handler is passed, so capturer events are not reported to this code.
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        VoIPLogger.INSTANCE.debug(logTag, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VoIPLogger.INSTANCE.debug(logTag, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    public static float getAspectRatio(@NonNull Context ctx, int cameraFacing) {
        // Width and height come from two separate calls, each resolving the camera again, and the
        // pair is handed to MathUtils.calculateRatio.
        return MathUtils.calculateRatio(getWidth(ctx, cameraFacing), getHeight(ctx, cameraFacing));
    }

    public static int getFrameRate(@NonNull Context ctx, int cameraFacing) {
        CameraManager camManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);

        if (camManager != null) {
            return getFrameRateForFacing(camManager, cameraFacing);
        } else {
            return DEFAULT_FRAME_RATE;
        }
    }

    public static int getHeight(@NonNull Context ctx, int cameraFacing) {
        CameraManager camManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);

        if (camManager != null) {
            return getResolution(camManager, cameraFacing).getHeight();
        } else {
            return DEFAULT_HEIGHT;
        }
    }

    public static int getWidth(@NonNull Context ctx, int cameraFacing) {
        CameraManager camManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);

        if (camManager != null) {
            return getResolution(camManager, cameraFacing).getWidth();
        } else {
            return DEFAULT_WIDTH;
        }
    }

    public static void adaptOutputFormat(@NonNull Context ctx, @NonNull VideoSource videoSource) {
        // Always uses the back-facing lens values, whatever camera captures. For example, with no
        // CameraManager the source is adapted to 1080 by 1920 at 30 frames per second.
        videoSource.adaptOutputFormat(getWidth(ctx, CameraCharacteristics.LENS_FACING_BACK),
                getHeight(ctx, CameraCharacteristics.LENS_FACING_BACK),
                getFrameRate(ctx, CameraCharacteristics.LENS_FACING_BACK));
    }

    public static String findCameraId(CameraManager camManager, int cameraFacing) {
        try {
            for (String camId : camManager.getCameraIdList()) {
                CameraCharacteristics characteristics = camManager.getCameraCharacteristics(camId);
                // The Integer is unboxed here, so a missing LENS_FACING value throws a
                // NullPointerException. The catch below logs it and null is returned without
                // checking the remaining cameras.
                int cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING);

                // cameraFacing is compared with the CameraCharacteristics.LENS_FACING_ constants,
                // and the first matching id in list order wins.
                if (cOrientation == cameraFacing) {
                    return camId;
                }
            }
        } catch (CameraAccessException | NullPointerException e) {
            VoIPLogger.INSTANCE.log(LogLevel.ERROR, logTag, "Camera exception:", e);
        }

        return null;
    }

    public static int getFrameRateForFacing(@NonNull CameraManager camManager, int cameraFacing) {
        String cameraId = findCameraId(camManager, cameraFacing);

        if (cameraId != null) {
            // Setting both dimensions to Integer.MAX_VALUE passes the largest possible size limit
            // to CamcorderProfiles.get.
            Size maxSize = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
            CamcorderProfile camcorderProfile = CamcorderProfiles.get(cameraId, maxSize);
            return camcorderProfile.videoFrameRate;
        }

        return DEFAULT_FRAME_RATE;
    }

    public static Size getResolution(@NonNull CameraManager camManager, int cameraFacing) {
        String cameraId = findCameraId(camManager, cameraFacing);

        if (cameraId != null) {
            Size maxSize = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
            CamcorderProfile camcorderProfile = CamcorderProfiles.get(cameraId, maxSize);

            return new Size(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
        }

        // With a CameraManager but no matching camera the result is 1024 by 1024, so
        // getAspectRatio gets a square here but 1080 by 1920 when the CameraManager itself is
        // missing.
        return new Size(1024, 1024);
    }

    /**
     * These width and height defaults apply only when the CameraManager lookup returns null.
     * DEFAULT_FRAME_RATE also covers a missing camera.
     */
    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 1920;
    public static final int DEFAULT_FRAME_RATE = 30;
}
