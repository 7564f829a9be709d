/*
 * Lists the reactions a user can give to a call, each tied to its wire text, with a lookup from
 * text back to the constant that falls back to UNKNOWN.
 */
package de.weldetia.zennolin_api.model.voip;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum CallReaction {
    ACCEPT("accept"),
    DECLINE("decline"),
    HANGUP("hangup"),
    UNKNOWN("unknown");

    private static final Map<String, CallReaction> map = new HashMap<>();


    static {
        for (CallReaction reaction : CallReaction.values())
            map.put(reaction.text, reaction);
    }

    /**
     * This is an instance method, so it needs a constant to be called on, but the result does not
     * depend on which one. Unmatched keys, null included, are logged and give UNKNOWN.
     */
    public CallReaction findByKey(String key) {
        if (!map.containsKey(key)) {
            LogUtils.errorTag(CallType.class.getSimpleName(), "%s not found in the keys map", key);
            return UNKNOWN;
        } else {
            return map.get(key);
        }
    }

    private String text;

    CallReaction(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
