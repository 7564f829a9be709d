/*
 * Lets a call screen drive the call service. The screen reads the CallViewModel and ActionHandler,
 * registers a CallbacksClient, hands over a VideoRendererProvider, and reports its lifecycle and
 * picture-in-picture changes. VoIPService implements it.
 */
package de.weldetia.zennolin.voip.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.voip.model.ActionHandler;
import de.weldetia.zennolin.voip.model.CallViewModel;
import de.weldetia.zennolin.voip.model.VideoRendererProvider;

public interface ActivityCallbacks {

  CallViewModel getCallViewModel();

  void setCallbacksClient(@Nullable CallbacksClient callbacksClient);

  void onUIReady();

  void setVideoRendererProvider(@NonNull VideoRendererProvider videoRendererProvider);

  void onUiStopped();

  void setPictureInPictureActive(boolean pictureInPictureActive);

  void onOffer2();

  void onCallViewStopped();

  void onCallViewClosed();

  ActionHandler getActionHandler();

}
