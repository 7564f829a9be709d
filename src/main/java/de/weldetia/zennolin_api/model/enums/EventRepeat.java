/*
 * Converts event repetition strings into constants and back, with UNSET and UNKNOWN as
 * placeholders that getTextForParams turns into null.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public enum EventRepeat {

    NONE("none"),
    DAILY("daily"),
    WEEKLY("weekly"),
    MONTHLY("monthly"),
    YEARLY("yearly"),
    UNKNOWN("unknown"),
    UNSET("unset");

    private static final String TAG = EventRepeat.class.getSimpleName();
    private static final Map<String, EventRepeat> map = new HashMap<>();

    static {
        for (EventRepeat type : EventRepeat.values()) {
            map.put(type.getText(), type);
        }
    }

    @Nonnull
    private String text;

    EventRepeat(@Nonnull String text) {
        this.text = text;
    }

    /**
     * No empty check comes first, so null and "" both end up as UNKNOWN with an error logged; only
     * the literal "unset" yields UNSET.
     */
    public static EventRepeat findByKey(String key) {
        EventRepeat result = map.get(key);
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
     * Returns null for the two placeholders, so only real repeat values such as "weekly" come back
     * as text.
     */
    @Nullable
    public String getTextForParams() {
        if (this == UNSET || this == UNKNOWN) {
            return null;
        }
        return text;
    }
}
