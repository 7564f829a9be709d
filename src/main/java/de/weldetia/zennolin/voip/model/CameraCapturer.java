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
     * Final cleanup; the capturer is not meant to be reused after this.
     */
    void onDestroy();
}
