package de.weldetia.zennolin.voip.model;

/**
 * Callbacks of the WebRTCController for the session events of a call; CallViewModel implements
 * them.
 */
public interface WebRTCListener {

  void onRingingStarted();

  void onOfferingStarted();

  void onConnectionEstablished();

  void onOfferingTimeout();

  void onRingingTimeout();
  void onRenegotiationNeeded();

  void onAnswerTimeout();

  void onConnectionFailed();
}
