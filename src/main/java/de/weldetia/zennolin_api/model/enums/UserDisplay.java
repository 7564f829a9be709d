/*
 * Maps the name-order strings "firstlast" and "lastfirst" to constants through a static lookup
 * map, giving UNKNOWN for anything else.
 */
package de.weldetia.zennolin_api.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum UserDisplay implements StringEnum {
    FIRST_LAST("firstlast"),
    LAST_FIRST("lastfirst"),
    UNKNOWN("unknown");

    private final static Map<String, UserDisplay> map = new HashMap<>();

    static {
        for (UserDisplay o : UserDisplay.values()) {
            map.put(o.getTextValue(), o);
        }
    }

    private String userDisplay;

    UserDisplay(String display) {
        this.userDisplay = display;
    }

    /**
     * Unlike the logging lookups, an unmatched or null key silently returns UNKNOWN here.
     */
    public static UserDisplay findByKey(final String key) {
        UserDisplay o = map.get(key);
        return o != null ? o : UNKNOWN;
    }

    @Override
    public String getTextValue() {
        return userDisplay;
    }
}
