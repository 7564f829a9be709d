package de.weldetia.zennolin.voip.model;

/**
 * Controls the camera input handling.
 */
public interface CameraCapturer {

    /**
     * Starts capturing from the camera.
     */
    void start();

    void stop();

    void pauseCapture();

    /**
     * Switches the capture to the phone's next camera.
     */
    void switchCamera();

    /**
     * Final cleanup; the capturer is not meant to be reused after this.
     */
    void onDestroy();
}
