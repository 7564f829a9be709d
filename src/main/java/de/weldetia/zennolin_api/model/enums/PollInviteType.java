package de.weldetia.zennolin_api.model.enums;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Whom a poll invites: single users or whole channels.
 */
public enum PollInviteType {

    USERS("users"),
    CHANNELS("channels"),
    UNSET("unset");

    @Nonnull
    private final String typeString;

    PollInviteType(@Nonnull String typeString) {
        this.typeString = typeString;
    }

    /**
     * Unknown and null keys give UNSET.
     */
    @Nonnull
    public static PollInviteType findByKey(@Nullable String key) {
        for (PollInviteType type : values()) {
            if (type.typeString.equals(key)) {
                return type;
            }
        }
        return UNSET;
    }

    @Nonnull
    public String getTypeString() {
        return typeString;
    }
}
