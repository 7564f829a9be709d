package de.weldetia.zennolin.voip.model;

/**
 * Callbacks for WebRTC session events; the shown code declares them but never implements or calls
 * them.
 */
public interface WebRTCListener {

  void onStreamAdded();

  void onStreamRemoved();

  void onIceGatheringComplete();

  void onDataChannelOpen();

  void onSessionClosed();
  void onRenegotiationNeeded();

  void onVideoTrackReceived();

  void onConnectionFailed();
}
