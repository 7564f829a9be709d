/*
 * Notified by VoIPService as the first step of shutting the service down.
 */
package de.weldetia.zennolin.voip.service;

public interface CallbacksClient {
  void onServiceStopping();
}
