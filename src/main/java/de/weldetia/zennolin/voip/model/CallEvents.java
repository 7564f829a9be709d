/*
 * Declares the callbacks for call signalling. There is one method for each incoming RTCSignal
 * kind: offer, answer, the peer's answer receipt, candidates, ringing, accept, busy, decline and
 * quit. Further methods cover local events that carry no signal (hold, hold request, error) and
 * the moment a Call object becomes available. The offer, answer and both candidate handlers may
 * throw JSONException, so whoever dispatches those signals must handle it.
 */
package de.weldetia.zennolin.voip.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.model.voip.RTCSignal;

import org.json.JSONException;

public interface CallEvents {

    void onOfferReceived(@NonNull RTCSignal offerSignal) throws JSONException;

    void onQuitReceived(@NonNull RTCSignal quitSignal);

    void onDeclineReceived(@NonNull RTCSignal declineSignal);

    void onCandidateReceived(@NonNull RTCSignal candidateReceivedSignal) throws JSONException;

    void onLocalHold();

    void onErrorOccurred();

    void onAnswerReceived(@NonNull RTCSignal answerSignal) throws JSONException;

    void onRingingReceived(@NonNull RTCSignal ringingSignal);

    void onAnswerReceivedByPeer(@NonNull RTCSignal answerReceivedSignal);

    void onCallAvailable(@NonNull Call call);

    void onAcceptReceived(@NonNull RTCSignal acceptSignal);

    void onHoldRequested();

    void onBusyReceived(@NonNull RTCSignal busySignal);

    void onIceCandidateReceived(@NonNull RTCSignal candidateSignal) throws JSONException;
}
