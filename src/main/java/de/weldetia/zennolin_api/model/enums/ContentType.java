/*
 * Converts message content type strings into constants through a map filled once at class load.
 */
package de.weldetia.zennolin_api.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>Decription:</b> ContentType represents content type for an {@link Message}
 */

public enum ContentType {
    /**
     * NONE uses the empty string as its key, so findByKey("") returns NONE rather than UNKNOWN.
     */
    NONE(""),
    LOCATION("location"),
    LIVE_LOCATION("livelocation"),
    AUDIO("audio"),
    VIDEO("video"),
    TEXT("text"),
    STICKER("sticker"),
    UNKNOWN("unknown");

    private static final Map<String, ContentType> map = new HashMap<>();

    static {
        for (ContentType type : ContentType.values()) {
            map.put(type.getText(), type);
        }
    }

    private String text;

    ContentType(String text) {
        this.text = text;
    }

    /**
     * Null or unmatched keys return UNKNOWN without any logging.
     */
    public static ContentType findByKey(String key) {
        ContentType result = map.get(key);
        if (result == null) {
            result = UNKNOWN;
        }
        return result;
    }

    public String getText() {
        return text;
    }
}
