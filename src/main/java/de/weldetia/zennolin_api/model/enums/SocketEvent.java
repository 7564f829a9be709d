/*
 * Maps socket event names received as text to enum constants through a lookup table built once in
 * a static block.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum SocketEvent {
    WATCHED("watched"),
    ANSWER_STORED("answer_stored"),
    UNKNOWN("unknown"),
    UNSET("unset");

    private static final String TAG = SocketEvent.class.getSimpleName();

    private String event;

    SocketEvent(String event) {
        this.event = event;
    }

    public String getText() {
        return event;
    }

    private static final Map<String, SocketEvent> map = new HashMap<>();

    static {
        for (SocketEvent foo : SocketEvent.values()) {
            map.put(foo.getText(), foo);
        }
    }

    /**
     * Lookup is exact and case-sensitive; any unmatched key, null included, returns UNKNOWN and
     * logs an info line, so "Watched" gives UNKNOWN.
     */
    public static SocketEvent findByKey(String key) {
        SocketEvent type = map.get(key);
        if (type == null) {
            type = SocketEvent.UNKNOWN;
            LogUtils.infoTag(TAG, "No enum-type was found for type: %s", key);
        }
        return type;
    }
}
