/*
 * Maps type strings such as "channel" or "chat" to constants via a static lookup map, falling back
 * to UNKNOWN with an error log.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public enum Type {
    Personal("personal"),
    NONE("none"),
    UNKNOWN("unknown"),
    PROFILE("profile"),
    COMPANY("company"),
    CHANNEL("channel"),
    CONVERSATION("conversation"),
    CHAT("chat");

    private final static String TAG = ChatPermission.class.getSimpleName();
    private final static Map<String, Type> map = new HashMap<>();

    static {
        for (Type mt : Type.values()) {
            map.put(mt.getText(), mt);
        }
    }

    @Nonnull
    private String text;

    Type(@Nonnull String text) {
        this.text = text;
    }

    /**
     * Never returns null: a missing or null key maps to UNKNOWN.
     */
    @Nonnull
    public static Type findByKey(final String key) {
        Type type = map.get(key);
        if (type == null) {
            type = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for type: %s", key);
        }
        return type;
    }

    /**
     * Looks up the string returned by the argument's getText(), so text with no matching constant
     * gives UNKNOWN; a null argument throws NullPointerException before the lookup.
     */
    public static Type findByMessageType(ChatType chatType) {
        Type type = map.get(chatType.getText());
        if (type == null) {
            type = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for type: %s", chatType.toString());
        }
        return type;
    }

    @Nonnull
    public String getText() {
        return text;
    }
}
