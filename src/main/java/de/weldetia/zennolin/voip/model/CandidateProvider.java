package de.weldetia.zennolin.voip.model;

import org.webrtc.IceCandidate;

import java.util.Map;

/**
 * Gives the local ICE candidates gathered so far, keyed by the id of the receiver they are for.
 */
public interface CandidateProvider {
    Map<String, IceCandidate> getLocalCandidates();
}
