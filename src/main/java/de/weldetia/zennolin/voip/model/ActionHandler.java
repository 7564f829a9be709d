/*
 * Adapts a UserActions implementation to Android click listeners. The constructor builds one
 * View.OnClickListener per user action, and each one is a lambda that captures the given object
 * and forwards to a static helper. That helper calls the matching UserActions method and ignores
 * the clicked View, so layouts can bind the public listener fields straight to their buttons.
 */
package de.weldetia.zennolin.voip.model;

import android.view.View;

import javax.annotation.Nonnull;

public class ActionHandler {

    public View.OnClickListener acceptCallListener;

    public View.OnClickListener endCallListener;

    public View.OnClickListener speakerListener;

    public View.OnClickListener stopCameraListener;

    public View.OnClickListener videoToggleListener;

    public View.OnClickListener microphoneListener;

    public View.OnClickListener switchCameraListener;

    /**
     * Each listener keeps a reference to the passed object for its whole lifetime. The fields are
     * public and non-final, so a caller can swap any single listener after construction without
     * touching the others.
     */
    public ActionHandler(@Nonnull UserActions viewModel) {
        acceptCallListener = v -> acceptCall(viewModel, v);
        endCallListener = v -> endCall(viewModel, v);
        speakerListener = v -> toggleSpeaker(viewModel, v);
        stopCameraListener = v -> stopCamera(viewModel, v);
        videoToggleListener = v -> toggleVideo(viewModel, v);
        microphoneListener = v -> toggleMicrophone(viewModel, v);
        switchCameraListener = v -> switchCamera(viewModel, v);
    }

    private static void acceptCall(UserActions viewModel, View v) {
        viewModel.acceptCall();
    }

    private static void endCall(UserActions viewModel, View v) {
        viewModel.endCall();
    }

    private static void toggleSpeaker(UserActions viewModel, View v) {
        viewModel.toggleSpeaker();
    }

    private static void stopCamera(UserActions viewModel, View v) {
        viewModel.stopCamera();
    }

    private static void toggleVideo(UserActions viewModel, View v) {
        viewModel.toggleVideo();
    }

    private static void toggleMicrophone(UserActions viewModel, View v) {
        viewModel.toggleMicrophone();
    }

    private static void switchCamera(UserActions viewModel, View v) {
        viewModel.switchCamera();
    }
}
