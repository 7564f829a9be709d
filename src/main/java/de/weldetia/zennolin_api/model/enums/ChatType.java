package de.weldetia.zennolin_api.model.enums;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The kinds of chat a message, key or file can belong to.
 */
public enum ChatType {

    CHANNEL("channel"),
    CONVERSATION("conversation"),
    BROADCAST("broadcast"),
    THREAD("thread"),
    COMPANY_CHAT("company_chat"),
    NONE("none");

    private static final Map<String, ChatType> map = new HashMap<>();

    static {
        for (ChatType type : ChatType.values()) {
            map.put(type.getText(), type);
        }
    }

    @Nonnull
    private final String text;

    ChatType(@Nonnull String text) {
        this.text = text;
    }

    /**
     * Unknown and null keys give NONE.
     */
    @Nonnull
    public static ChatType findByKey(@Nullable String key) {
        ChatType result = map.get(key);
        return result != null ? result : NONE;
    }

    @Nonnull
    public String getText() {
        return text;
    }

    /**
     * The request parameter that carries a chat id of this type, e.g. "channel_id".
     */
    @Nonnull
    public String getParamsKey() {
        switch (this) {
            case BROADCAST:
                return "list_id";
            default:
                return text + "_id";
        }
    }

    /**
     * Threads are addressed by the room they live in.
     */
    public boolean hasRoomParams() {
        return this == THREAD;
    }

    @Nonnull
    public String getRoomParamsKey() {
        return "room_id";
    }
}
