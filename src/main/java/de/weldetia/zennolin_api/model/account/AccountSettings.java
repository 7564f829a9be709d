/*
 * Reads a user's account settings from a server JSON object, all in the constructor: the email,
 * five boolean flags, a sorting and a display value resolved by key, and an optional nested user
 * filter built as AccountUserFilter. The email and flags are final. Sorting, display and the
 * filter are not final but have no setters here, so every value is read-only through its getter.
 */
package de.weldetia.zennolin_api.model.account;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.enums.UserDisplay;
import de.weldetia.zennolin_api.model.enums.UserSorting;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The AccountSettings class for parsing the settings data given by server
 */

public class AccountSettings {
    private final String email;
    private final boolean newsletter;
    private final boolean notifications;
    private final boolean deviceNotifications;
    private final boolean readStatus;
    private final boolean onlineStatus;
    @Nonnull
    private UserSorting sorting;
    @Nonnull
    private UserDisplay display;
    @Nullable
    private AccountUserFilter userFilter;

    @Nullable
    public AccountUserFilter getUserFilter() {
        return userFilter;
    }

    public String getEmail() {
        return email;
    }

    @Nonnull
    public UserDisplay getDisplay() {
        return display;
    }

    @Nonnull
    public UserSorting getSorting() {
        return sorting;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public boolean isDeviceNotifications() {
        return deviceNotifications;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    @Keep
    public AccountSettings(ServerJsonObject jsonObject) {
        email = jsonObject.optString("email");
        newsletter = jsonObject.optBoolean("newsletter");
        notifications = jsonObject.optBoolean("notifications");
        // The server keys are snake_case, so each field reads its own key, e.g.
        // deviceNotifications comes from "device_notifications".
        deviceNotifications = jsonObject.optBoolean("device_notifications");
        readStatus = jsonObject.optBoolean("read_status");
        onlineStatus = jsonObject.optBoolean("online_status");
        sorting = UserSorting.findByKey(jsonObject.optString("user_sorting"));
        display = UserDisplay.findByKey(jsonObject.optString("user_display"));
        // The nested "search_filter" object becomes an AccountUserFilter; the getter is @Nullable,
        // so callers must handle a missing filter.
        userFilter = jsonObject.optObject("search_filter", AccountUserFilter.class);
    }
}
