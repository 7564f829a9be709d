package de.weldetia.zennolin_api.model.user;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sort orders for user lists. Each order maps to the text sent to or read from the server.
 */
public enum UserSorting {
    ID_ASC("id_asc"),
    ID_DESC("id_desc"),
    FIRST_NAME_ASC("first_name_asc"),
    FIRST_NAME_DESC("first_name_desc"),
    LAST_NAME_ASC("last_name_asc"),
    LAST_NAME_DESC("last_name_desc"),
    UNKNOWN("unknown");

    private String sorting;

    UserSorting(String sort) {
        sorting = sort;
    }

    private static final Map<String, UserSorting> map;
    private static final String TAG = UserSorting.class.getSimpleName();

    static {
        map = new HashMap<>();
        for (UserSorting v : values()) {
            map.put(v.getText(), v);
        }
    }

    /**
     * Liefert ein UserSorting objekt zuruch, welches den Übergebenen String beinhaltet.
     * @param key Zeichenfolge des enums
     * @return UserSorting Objekt, welches der String beinhaltet
     */
    public static UserSorting findByKey(String key) {
        UserSorting ret = map.get(key);
        if (ret == null) {
            ret = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for type: %s", key);
        }
        return ret;
    }


    /**
     * Die in der enum beinhaltete Zeichenkette
     * @return gibt einen String zuruch, welcher im enum Kodiert ist
     */
    public String getText() {
        return this.sorting;
    }
}
