package de.weldetia.zennolin.filter.model;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * ein {@link UserFilterType} repräsentiert den Typ des gewünschten Nutzerfilters
 */
public enum UserFilterType {
    CONTACTS("contacts"),
    NEW_CONVERSATION("new_conversation"),
    NEW_BROADCAST("new_broadcast"),
    INVITE("invite"),
    SHARE("share"),
    CALENDAR("calendar"),
    POLLS("polls")
    ;


    /**
     * Built once from every enum value, mapping each filter key to its type; keys must stay unique
     * or later values overwrite earlier ones.
     */
    private static final Map<String, UserFilterType> map;
    private String filterKey;

    static {
        map = new HashMap<>();
        for (UserFilterType filterType : UserFilterType.values()) {
            map.put(filterType.getFilterKey(), filterType);
        }
    }

    UserFilterType(String filterKey) {
        this.filterKey = filterKey;
    }

    /**
     * Sucht einen {@link UserFilterType} für das gegebene Objekt anhand des Filterkeys
     */
    @Nullable
    public static UserFilterType findByKey(String filterKey) {
        // Returns null for an unknown or null key.
        return map.get(filterKey);
    }


    public String getFilterKey() {
        return filterKey;
    }
}
