/*
 * Carries one WebRTC ICE candidate, meaning its candidate line, media id and media line index, and
 * converts it to and from server JSON under fixed keys.
 */
package de.weldetia.zennolin_api.model.voip;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

import javax.annotation.Nullable;

import org.json.JSONException;

public class Candidate {
    private static final String SDP_MID_KEY = "sdpMid";
    private static final String SDP_M_LINE_INDEX_KEY = "sdpMLineIndex";
    private static final String CANDIDATE_KEY = "candidate";

    private String candidate;
    private int sdpMLineIndex;
    private String sdpMid;

    @Keep
    public Candidate(@Nullable final ServerJsonObject json) {
        // A null object leaves every field at its default: both strings null and the index 0.
        if (json == null) return;
        this.sdpMid = json.optString(SDP_MID_KEY);
        this.sdpMLineIndex = json.optInt(SDP_M_LINE_INDEX_KEY);
        this.candidate = json.optString(CANDIDATE_KEY);
    }

    public String getCandidate() {
        return candidate;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    /**
     * A JSONException is printed and not rethrown, so the returned object may hold only the keys
     * put before the failure.
     */
    public ServerJsonObject toJson() {
        ServerJsonObject json = new ServerJsonObject();
        try {
            json.put(SDP_MID_KEY, sdpMid);
            json.put(SDP_M_LINE_INDEX_KEY, sdpMLineIndex);
            json.put(CANDIDATE_KEY, candidate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Candidate(String candidate, String sdpMid, int sdpMLineIndex) {
        this.candidate = candidate;
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
    }
}
