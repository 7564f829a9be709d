package de.weldetia.zennolin.voip.model;

import de.weldetia.zennolin_api.model.voip.CallStatus;

import javax.annotation.Nullable;

/**
 * Listener to get notified about status changes of the VoIP-Call
 */
public interface CallStatusListener {

    /**
     * Called when the call status changes of a voip call<p>
     *
     * @param callStatus {@link CallStatus} of the voip call
     */
    void onCallStatusChanged(@Nullable CallStatus callStatus);
}
