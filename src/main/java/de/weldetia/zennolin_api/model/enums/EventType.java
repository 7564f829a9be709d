/*
 * Converts event kind strings (personal, company, channel) into constants through a map built once
 * at class load, and gives UNSET and UNKNOWN no parameter text.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <b>Decription:</b> EventType represents the kind of an {@link Event}
 */

public enum EventType {

    PERSONAL("personal"),
    COMPANY("company"),
    CHANNEL("channel"),
    UNKNOWN("unknown"),
    UNSET("unset");

    private static final String TAG = EventType.class.getSimpleName();
    private static final Map<String, EventType> map = new HashMap<>();

    static {
        for (EventType type : EventType.values()) {
            map.put(type.getText(), type);
        }
    }

    @Nonnull
    private String text;

    EventType(@Nonnull String text) {
        this.text = text;
    }

    /**
     * Never returns null: null, "" and unmatched keys all become UNKNOWN with a logged error,
     * while "unset" maps to UNSET.
     */
    @Nonnull
    public static EventType findByKey(String key) {
        EventType result = map.get(key);
        if (result == null) {
            result = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for type: %s", key);
        }
        return result;
    }

    @Nonnull
    public String getText() {
        return text;
    }

    /**
     * Returns null for UNSET and UNKNOWN and the server string otherwise; for example, CHANNEL
     * gives "channel".
     */
    @Nullable
    public String getTextForParams() {
        if (this == UNSET || this == UNKNOWN) return null;
        return text;
    }
}
