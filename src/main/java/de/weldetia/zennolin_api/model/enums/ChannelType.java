/*
 * Maps channel type strings to constants, each carrying whether a channel of that kind can be
 * encrypted. findByKey separates an absent value (null or empty, giving UNSET) from an
 * unrecognised one (giving UNKNOWN with a logged warning), and getTypeStringForParams returns null
 * for those two placeholders instead of their text.
 */
package de.weldetia.zennolin_api.model.enums;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <b>Decription:</b> ChannelType sets the different kinds of a {@link Channel}
 */
@SuppressWarnings("unused")
@Keep
public enum ChannelType {

    /**
     * The second argument is canBeEncrypted; only CLOSED and ENCRYPTED pass true.
     */
    PUBLIC("public", false),
    CLOSED("closed", true),
    PASSWORD("password", false),
    COMPANY("company", false),
    CONTACT_GROUP("contact_group", false),
    ENCRYPTED("encrypted", true),
    UNSET("unset", false),
    UNKNOWN("unknown", false);

    private static final Map<String, ChannelType> map = new HashMap<>();

    static {
        for (ChannelType type : ChannelType.values()) {
            map.put(type.getTypeString(), type);
        }
    }

    @Nonnull
    private final String typeString;
    private final boolean canBeEncrypted;

    ChannelType(@Nonnull String name, boolean canBeEncrypted) {
        this.typeString = name;
        this.canBeEncrypted = canBeEncrypted;
    }

    @Nonnull
    @CanBeUnset
    public static ChannelType findByKey(String key) {
        // Checked before the map lookup, so no warning is logged for a missing value; the text
        // "unset" also reaches UNSET through the map.
        if (key == null || key.isEmpty()) {
            return ChannelType.UNSET;
        }

        ChannelType result = map.get(key);
        if (result == null) {
            result = UNKNOWN;
            LogUtils.warningTag(ChannelType.class.getSimpleName(), "No enum-type was found for type: %s", key);
        }
        return result;
    }

    public boolean canBeEncrypted() {
        return canBeEncrypted;
    }

    /**
     * Independent of canBeEncrypted: CLOSED can be encrypted but not federated, while PUBLIC and
     * PASSWORD can be federated but not encrypted.
     */
    public boolean canBeFederated() {
        switch (this) {
            case PUBLIC:
            case PASSWORD:
            case ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    @Nonnull
    public String getTypeString() {
        return typeString;
    }

    @Nullable
    public String getTypeStringForParams() {
        if (this == UNSET || this == UNKNOWN) {
            return null;
        }
        return typeString;
    }

}
