/*
 * Tells audio calls from video calls and turns the server's type text into a constant, falling
 * back to UNKNOWN with a logged error.
 */
package de.weldetia.zennolin_api.model.voip;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum CallType {
    AUDIO("audio"),
    VIDEO("video"),
    UNKNOWN("unknown");

    private static final Map<String, CallType> map = new HashMap<>();


    static {
        for (CallType reaction : CallType.values())
            map.put(reaction.text, reaction);
    }

    /**
     * The lookup is exact and case-sensitive, so "Audio" or null both give UNKNOWN.
     */
    public static CallType findByKey(String key) {
        if (!map.containsKey(key)) {
            LogUtils.errorTag(CallType.class.getSimpleName(), "%s not found in the keys map", key);
            return UNKNOWN;
        } else {
            return map.get(key);
        }
    }

    private String text;

    CallType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
