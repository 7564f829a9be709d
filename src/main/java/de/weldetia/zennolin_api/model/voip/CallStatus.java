/*
 * Lists the states a call member can be in, each bound to the lowercase text the server sends, and
 * maps that text back to a constant.
 */
package de.weldetia.zennolin_api.model.voip;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum CallStatus {
    INITIALISING("initialising"),
    RINGING("ringing"),
    RINGING_TIMEOUT("ringing_timeout"),
    WAITING("waiting"),
    CONNECTING("connecting"),
    IN_PROGRESS("in_progress"),
    ON_HOLD("on_hold"),
    ERROR("error"),
    ENDED("ended"),
    BUSY("busy"),
    NOT_REACHABLE("not_reachable"),
    DECLINED("declined"),
    ACCEPTED_ON_OTHER_DEVICE("accepted_on_other_device"),
    UNKNOWN("unknown");

    /**
     * Text-to-constant index, filled once in the static block from values(). Each text is unique,
     * so no entry is overwritten.
     */
    private static final Map<String, CallStatus> map = new HashMap<>();
    private final String text;

    static {
        for (CallStatus reaction : CallStatus.values())
            map.put(reaction.text, reaction);
    }

    CallStatus(String text) {
        this.text = text;
    }

    /**
     * Needs an exact, case-sensitive match on the server text. Anything else, null included, is
     * logged and returns UNKNOWN, which CallMember.mergeMissingFromOld treats as missing.
     */
    public static CallStatus findByKey(String key) {
        if (!map.containsKey(key)) {
            LogUtils.errorTag(CallStatus.class.getSimpleName(), "%s not found in the keys map", key);
            return UNKNOWN;
        } else {
            return map.get(key);
        }
    }

    public String getText() {
        return text;
    }

}
