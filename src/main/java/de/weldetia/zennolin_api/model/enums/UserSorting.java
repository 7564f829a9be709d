/*
 * Maps the sorting strings "firstlast" and "lastfirst" to constants through a static lookup map,
 * with UNKNOWN for unmatched keys.
 */
package de.weldetia.zennolin_api.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum UserSorting implements StringEnum {
    FIRST_LAST("firstlast"),
    LAST_FIRST("lastfirst"),
    UNKNOWN("unknown");

    private final static Map<String, UserSorting> map = new HashMap<>();

    static {
        for (UserSorting o : UserSorting.values()) {
            map.put(o.getTextValue(), o);
        }
    }

    private String userSorting;

    UserSorting(String sorting) {
        this.userSorting = sorting;
    }

    /**
     * Returns UNKNOWN without logging when the key, null included, has no entry; "unknown" itself
     * also maps to UNKNOWN.
     */
    public static UserSorting findByKey(final String key) {
        UserSorting o = map.get(key);
        return o != null ? o : UNKNOWN;
    }

    @Override
    public String getTextValue() {
        return userSorting;
    }
}
