/*
 * Lists the sort orders for groups, each tied to a text key. It also maps a key back to its
 * constant, returning UNKNOWN for any key not listed.
 */
package de.weldetia.zennolin_api.model.groups;

import de.weldetia.zennolin_api.model.enums.StringEnum;

import java.util.HashMap;
import java.util.Map;

public enum GroupSorting implements StringEnum {
    ID_ASC("id_asc"),
    ID_DESC("id_desc"),
    NAME_ASC("name_asc"),
    NAME_DESC("name_desc"),
    UNKNOWN("unknown");

    /**
     * Filled once when the class loads, keyed by each constant's text value. The keys are
     * distinct, so no entry is overwritten.
     */
    private static final Map<String, GroupSorting> map = new HashMap<>();

    static {
        for (GroupSorting sorting : values()) {
            map.put(sorting.getTextValue(), sorting);
        }
    }

    private String sorting;

    GroupSorting(String sorting) {

        this.sorting = sorting;
    }

    /**
     * A null or unmatched key yields UNKNOWN. For example, "name_asc" gives NAME_ASC and "size"
     * gives UNKNOWN.
     */
    public static GroupSorting findByKey(String found) {
        GroupSorting ret = map.get(found);

        if (ret == null) {
            return UNKNOWN;
        }

        return ret;
    }

    @Override
    public String getTextValue() {
        return sorting;
    }
}
