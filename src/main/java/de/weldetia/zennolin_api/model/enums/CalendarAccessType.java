/*
 * Converts calendar access strings into constants through a map filled once at class load.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum CalendarAccessType {
    RW("rw"),
    RO("ro"),
    UNKNOWN("unknown");

    private static final String TAG = RespondStatus.class.getSimpleName();
    private static final Map<String, CalendarAccessType> map = new HashMap<>();

    static {
        for (CalendarAccessType type : CalendarAccessType.values()) {
            map.put(type.getText(), type);
        }
    }

    private String text;

    CalendarAccessType(String text) {
        this.text = text;
    }

    /**
     * Exact, case-sensitive lookup: "rw" gives RW, while "RW" or null gives UNKNOWN and logs an
     * error; "unknown" itself maps to UNKNOWN without logging.
     */
    public static CalendarAccessType findByKey(String key) {
        CalendarAccessType result = map.get(key);
        if (result == null) {
            result = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for type: %s", key);
        }
        return result;
    }

    public String getText() {
        return text;
    }
}
