/*
 * Names what a call is attached to, a channel or a conversation, and maps the server's text for it
 * back to a constant, with UNKNOWN for anything else.
 */
package de.weldetia.zennolin_api.model.voip;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum CallTarget {
    CHANNEL("channel"),
    CONVERSATION("conversation"),
    UNKNOWN("unknown");

    private static final Map<String, CallTarget> map = new HashMap<>();

    static {
        for (CallTarget reaction : CallTarget.values())
            map.put(reaction.text, reaction);
    }

    CallTarget(String text) {
        this.text = text;
    }

    /**
     * Unmatched keys, null included, are logged and give UNKNOWN, which Call.mergeMissingFromOld
     * replaces with the older call's target.
     */
    public static CallTarget findByKey(String key) {
        if (!map.containsKey(key)) {
            LogUtils.errorTag(CallTarget.class.getSimpleName(), "%s not found in the keys map", key);
            return UNKNOWN;
        } else {
            return map.get(key);
        }
    }

    private String text;

    public String getText() {
        return text;
    }

}
