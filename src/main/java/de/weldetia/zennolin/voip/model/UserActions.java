package de.weldetia.zennolin.voip.model;

/**
 * Operations executable by the current logged in user in the VoIP call UI.
 */
public interface UserActions {

    void toggleVideo();

    void toggleMicrophone();

    void acceptCall();

    /**
     * CallViewModel implements this by switching the camera.
     */
    void stopCamera();

    void toggleSpeaker();

    void endCall();

    void switchCamera();
}
