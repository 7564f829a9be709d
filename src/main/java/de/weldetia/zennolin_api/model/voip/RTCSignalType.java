/*
 * Lists the kinds of signalling messages exchanged while setting up and controlling a call, each
 * with its wire text, and resolves received text back to a constant.
 */
package de.weldetia.zennolin_api.model.voip;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum RTCSignalType {

    OFFER("offer"),
    ANSWER("answer"),
    ANSWER_RECEIVED("answer_received"),
    CANDIDATE("candidate"),
    CANDIDATE_RECEIVED("candidate_received"),
    ACCEPT("accept"),
    DECLINE("decline"),
    QUIT("quit"),
    RINGING("ringing"),
    /**
     * The wire text is "occupied", not "busy", so findByKey("busy") gives UNKNOWN.
     */
    BUSY("occupied"),
    UNKNOWN("unknown");

    private static final Map<String, RTCSignalType> map = new HashMap<>();

    static {
        for (RTCSignalType reaction : RTCSignalType.values())
            map.put(reaction.text, reaction);
    }

    RTCSignalType(String text) {
        this.text = text;
    }

    /**
     * Anything unmatched, null included, is logged and returns UNKNOWN, which RTCSignal's JSON
     * constructor then stores as the type.
     */
    public static RTCSignalType findByKey(String key) {
        if (!map.containsKey(key)) {
            LogUtils.errorTag(CallType.class.getSimpleName(), "%s not found in the keys map", key);
            return UNKNOWN;
        } else {
            return map.get(key);
        }
    }

    private final String text;

    public String getText() {
        return text;
    }

}
