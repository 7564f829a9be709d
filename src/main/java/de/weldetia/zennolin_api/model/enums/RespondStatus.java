/*
 * Maps response status strings to constants through a map built in a static block, with UNKNOWN as
 * the fallback for unmatched keys.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public enum RespondStatus {
    DECLINED("declined"),
    ACCEPTED("accepted"),
    OPEN("open"),

    UNKNOWN("unknown"),
    UNSET("unset");

    private final static String TAG = RespondStatus.class.getSimpleName();
    private final static Map<String, RespondStatus> map = new HashMap<>();

    static {
        for (RespondStatus respondStatus : RespondStatus.values()) {
            map.put(respondStatus.getText(), respondStatus);
        }
    }

    @Nonnull
    private String type;

    RespondStatus(@Nonnull String type) {
        this.type = type;
    }

    public static RespondStatus findByKey(final String key) {
        RespondStatus respondStatus = map.get(key);
        if (respondStatus == null) {
            respondStatus = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for type: %s", key);
        }
        return respondStatus;
    }

    @Nonnull
    public String getText() {
        return type;
    }

    @Nullable
    public String getTextForParams() {
        return this == UNSET || this == UNKNOWN ? null : type;
    }
}
