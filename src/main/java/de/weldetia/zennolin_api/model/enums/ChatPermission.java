package de.weldetia.zennolin_api.model.enums;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <b>Decription:</b> ChatPermission sets the different kinds of permissions for files and a {@link Channel}
 * This enum contains all permissions which are needed for server-request. It does not consists the File-permission-parsing.
 *
 * @see FilePermissionParser
 */

public enum ChatPermission {
    ALL("all"),
    SELECTED("selected"),
    MANAGER("manager"),
    NONE("none"),
    UNKNOWN("unknown"),
    UNSET("unset");


    private static final String TAG = ChatPermission.class.getSimpleName();
    private static final Map<String, ChatPermission> map = new HashMap<>();

    static {
        for (ChatPermission type : ChatPermission.values()) {
            map.put(type.getType(), type);
        }
    }

    @Nonnull
    private String type;

    ChatPermission(@Nonnull String type) {
        this.type = type;
    }

    @Nonnull
    @CanBeUnset
    public static ChatPermission findByKey(@Nullable String key) {
        // Null or empty is a normal case, logged at info level rather than as a warning.
        if (key == null || key.isEmpty()) {
            LogUtils.infoTag(TAG, "permission is empty/unset");
            return ChatPermission.UNSET;
        }

        ChatPermission result = map.get(key);
        if (result == null) {
            result = ChatPermission.UNKNOWN;
            LogUtils.warningTag(TAG, "No enum-type was found for type: %s", key);
        }
        return result;
    }

    @Nonnull
    public String getType() {
        return type;
    }

    /**
     * @return the ChatPermission in datatype needed for REST-Parameter creation
     */
    public String getTypeForParams() {
        if (this == UNSET || this == UNKNOWN) return null;
        return type;
    }
}
