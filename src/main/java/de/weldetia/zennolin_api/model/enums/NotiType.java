/*
 * Maps notification type strings to constants through a map filled by a static block from each
 * constant's string. findByKey returns UNKNOWN and logs a warning when no string matches.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum NotiType {
    INVITE("invite"),
    MESSAGE("message"),
    CHANNEL("channel"),
    SYSTEM("system"),
    MARKER_OPEN("marker_open"),
    MARKER_HISTORY("marker_history"),
    MARKER_CLEAR("marker_clear"),
    KEY_REQUEST("key_request"),
    NEW_DEVICE("new_device"),
    @Deprecated
    EVENT_CREATED("event_created"),
    EVENT_INVITE("event_invite"),
    EVENT_INVITE_RESPONSE("event_invite_response"),
    MEMBERSHIP_REQUEST("membership_request"),
    MEMBERSHIP_GRANTED("membership_granted"),
    POLL_ANSWERED("poll_answered"),
    POLL_INVITED("poll_invited"),
    POLL_EDITED("poll_edited"),
    MEMBERSHIP_EXPIRES("membership_expires"),
    UNKNOWN(""),

    PLACEHOLDER_LOAD_MORE("placeholder");

    private final static String TAG = NotiType.class.getSimpleName();
    private final static Map<String, NotiType> map = new HashMap<>();

    static {
        for (NotiType mt : NotiType.values()) {
            map.put(mt.getType(), mt);
        }
    }

    private String type;

    NotiType(String type) {
        this.type = type;
    }

    /**
     * Only a warning is logged here, unlike the error that the other lookups log; a null key also
     * yields UNKNOWN.
     */
    public static NotiType findByKey(final String key) {
        NotiType notiType = map.get(key);
        if (notiType == null) {
            notiType = UNKNOWN;
            LogUtils.warningTag(TAG, "No enum-type was found for type: %s", key);
        }
        return notiType;
    }

    public String getType() {
        return type;
    }
}
